package br.com.bradafen.tabelas.tools.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.bradafen.framework.conn.database.DBConnection;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMDescriptor;
import br.com.bradafen.tabelas.tools.cbhpm.PorteData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only access to the bundled library database. The handle is static, so every instance shares
 * the one most recently set through setDataBase.
 */
public class LibraryDbConnection extends DBConnection
{
  private static SQLiteDatabase	_db;
  protected static final int DATABASE_VERSION = 1;
  protected static final String DATABASE_NAME = "library.db";

  /**
   * Construtor. Já recebe um Context, que um estado do sistema no Android e então abre o
   * BD para conexão nessa construção
   */
  public LibraryDbConnection(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    // Opens during construction, so the query methods expect _db to be set once the constructor
    // returns.
    open();
  }

  /**
   * Copia o banco de dados para dentro da pasta do aplicativo
   * @throws IOException
   */
  @Override
  public void copyDataBase() throws IOException
  {
    InputStream myInput = null;
    OutputStream myOutput = null;

    // The finally block always closes both streams and the connection, even when the copy fails
    // partway.
    try
    {
      // Open your local db as the input stream
      myInput = _context.getAssets().open(DATABASE_NAME);

      // Path to the just created empty db
      String dbPath =  _context.getDatabasePath(DATABASE_NAME).getPath();
      File f = new File(dbPath);
      // On a fresh install the databases directory may not exist yet, and FileOutputStream fails
      // without its parent directory.
      if (!f.getParentFile().exists())
      {
      	f.getParentFile().mkdirs();
      }

      // Open the empty db as the output stream
      myOutput = new FileOutputStream(dbPath);

      // Transfer bytes from the inputfile to the outputfile
      byte[] buffer = new byte[1024];
      int length;
      // read returns -1 at end of stream. A return of 0 would also end the loop, which is fine for
      // asset streams.
      while ((length = myInput.read(buffer))>0){
          myOutput.write(buffer, 0, length);
      }

      // Close the streams
      myOutput.flush();
      // Opening the database after the copy registers the copied file as the current handle before
      // close() runs.
      setDataBase(getWritableDatabase());
    }
    finally {
    	if (myOutput != null)
    	{
        myOutput.close();
    	}

    	if (myInput != null)
    	{
        myInput.close();
    	}
      //fecha a conexão com o banco
      close();
    }
  }

  /**
   * pega todos os valores do descritor recebido
   * @throws Exception
   */
  public List<ToolsData> getAllElements(TableDescriptor tdesc) throws Exception
  {
    // A null element sends getList down its no-arguments branch, so the descriptor's where clause
    // must then have no placeholders.
    List<ToolsData> list = getList(tdesc, null);
    return list;
  }

  public List<PorteData> getAllPorteData(TableDescriptor tdesc)
  {
      ArrayList<PorteData> list = new ArrayList<PorteData>();
      String[] columns = tdesc.getColumns();
      // No selection args are passed, so clausulaWhere must have no '?' placeholders. The distinct
      // query drops duplicate rows.
      Cursor cursor = _db.query(true, tdesc.nomeTabela, columns, tdesc.clausulaWhere, null, null, null, null, null);

      if (cursor.moveToFirst())
      {
      	do {
      		PorteData data = new PorteData();
          // An index of -1 means the descriptor has no such column, and that field stays unset.
          // Indexes refer to positions in getColumns(), not in the table.
          if (tdesc.indexDescricao > -1)
          {
            data.setDescricao(cursor.getString(tdesc.indexDescricao));
          }
          if (tdesc.indexCodigo > -1)
          {
            data.setCodigo(cursor.getString(tdesc.indexCodigo));
          }
          if (tdesc.indexID > -1)
          {
            data.setId(cursor.getString(tdesc.indexID));
          }
          list.add(data);
        } while (cursor.moveToNext());
      }
      return list;
  }

  @Override
  public SQLiteDatabase getDataBase()
  {
    return _db;
  }

  /**
   * Retorna o elemento com a descrição, id e código correspondentes de acordo com a tabela descrita no TableDescriptor
   * recebida
   * @param tdesc Descritor de tabela que estamos usando
   * @param te Elemento cujo id é usado na busca e que recebe os dados encontrados
   * @return O próprio elemento recebido, preenchido se encontrado
   * @throws Exception
   */
  public ToolsData getElement(TableDescriptor tdesc, ToolsData te) throws Exception
  {
    String[] columns = tdesc.getColumns();
    // The where clause must have exactly one '?', which is bound to the element's id.
    String[] selectionArgs = {te.getId()};

    Cursor cursor = _db.query(true, tdesc.nomeTabela, columns, tdesc.clausulaWhere, selectionArgs, null, null, null, null);

    // Only the first row is used. If nothing matches, te is returned unchanged, so callers cannot
    // tell a miss from a hit by the return value.
    if (cursor.moveToFirst())
    {
      te.fillObject(cursor);
    }
    return te;
  }

  /*
   * Executa a query recebida usando o id do elemento como argumento e preenche o elemento
   * com o primeiro resultado, se houver
   */
  public ToolsData getElement(String query , ToolsData te) throws Exception
  {
    String[] selectionArgs = {te.getId()};

    Cursor cursor = _db.rawQuery(query, selectionArgs);

    if (cursor.moveToFirst())
    {
      te.fillObject(cursor);
    }
    return te;
  }

  /**
   * Executa a query recebida usando o id do elemento como argumento e preenche o elemento com o resultado
   * @param rawQuery Query que é executada nesse get
   * @param te Elemento cujo id é usado na query e que recebe os dados
   * @return O próprio elemento recebido, preenchido
   * @throws Exception
   */
  public ToolsData getElements(String rawQuery, ToolsData te) throws Exception
  {
    String[] selectionArgs = {te.getId()};
    Cursor c = _db.rawQuery(rawQuery, selectionArgs);

    // Unlike getElement, the cursor is not moved first, so fillObject receives it positioned
    // before the first row.
    te.fillObject(c);

    return te;
  }

  /**
   * Retorna a lista de resultados, com a descrição, id e código correspondentes de acordo com a tabela descrita no TableDescriptor
   * recebida e pegando somente os elementos que atendam à cláusula where do descritor
   * @param tdesc Descritor de tabela que estamos usando
   * @return Lista de elementos da tabela usada
   * @throws Exception
   */
  public List<ToolsData> getFilteredList(TableDescriptor tdesc) throws Exception
  {
    List<ToolsData> list = new ArrayList<ToolsData>();
    String[] columns = tdesc.getColumns();

    // Unlike getList, this query is not distinct, so duplicate rows show up in the result.
    Cursor cursor = _db.query(tdesc.nomeTabela, columns, tdesc.clausulaWhere, null, null, null, tdesc.getOrderBy());
    if (cursor.moveToFirst())
    {
      do {
          ToolsData data = new ToolsData();
          if (tdesc.indexDescricao > -1)
          {
            data.setDescricao(cursor.getString(tdesc.indexDescricao));
          }
          if (tdesc.indexCodigo > -1)
          {
            data.setCodigo(cursor.getString(tdesc.indexCodigo));
          }
          if (tdesc.indexID > -1)
          {
            data.setId(cursor.getString(tdesc.indexID));
          }
          list.add(data);
        } while (cursor.moveToNext());
    }
    return list;
  }

  /**
   * Retorna a lista de resultados, com a descrição, id e código correspondentes de acordo com a tabela descrita no TableDescriptor
   * recebida
   * @param tdesc Descritor de tabela que estamos usando
   * @param te Elemento cujo id é usado como argumento da busca; se nulo, busca sem argumentos
   * @return Lista de elementos da tabela usada
   * @throws Exception
   */
  public List<ToolsData> getList(TableDescriptor tdesc, ToolsData te) throws Exception
  {
    List<ToolsData> list = new ArrayList<ToolsData>();
    String[] columns = tdesc.getColumns();
    Cursor cursor;
    try
    {
      // Relies on the NullPointerException from te.getId() when te is null to fall back to the
      // query without arguments. An NPE thrown inside query itself would also take that path.
      String[] selectionArgs = { te.getId() };
      cursor = _db.query(true, tdesc.nomeTabela, columns, tdesc.clausulaWhere, selectionArgs, null, null, tdesc.getOrderBy(), null);
    }
    catch (NullPointerException npe)
    {
      cursor = _db.query(tdesc.nomeTabela, columns, tdesc.clausulaWhere, null, null, null, tdesc.getOrderBy());
    }
    if (cursor.moveToFirst())
    {
      do {
          ToolsData data = new ToolsData();
          if (tdesc.indexDescricao > -1)
          {
            data.setDescricao(cursor.getString(tdesc.indexDescricao));
          }
          if (tdesc.indexCodigo > -1)
          {
            data.setCodigo(cursor.getString(tdesc.indexCodigo));
          }
          if (tdesc.indexID > -1)
          {
            data.setId(cursor.getString(tdesc.indexID));
          }
          list.add(data);
        } while (cursor.moveToNext());
    }
    return list;
  }

  /**
   * Returns null when no porte row matches the code. The anesthetic flag chooses both the
   * descriptor and which porte code of the CBHPM entry is looked up.
   */
  public PorteData getPorte(CBHPMDescriptor desc, CBHPMData cbhpm, boolean isAnestesico) throws Exception
  {
    PorteData data = null;
    TableDescriptor tdesc;
    String porteCode;
    if (isAnestesico)
    {
      tdesc = desc.getPorteAnestesicoDescriptor();
      
      porteCode = cbhpm.getPorteAnestesico();
    }
    else
    {
      tdesc = desc.getPorteDescriptor();
      porteCode = cbhpm.getPorte();
    }
    String[] columns = tdesc.getColumns();
    String[] selectionArgs = {porteCode};

    // The porte descriptor's where clause must contain exactly one '?' for the porte code.
    Cursor cursor = _db.query(true, tdesc.nomeTabela, columns, tdesc.clausulaWhere, selectionArgs, null, null, null, null);

    if (cursor.moveToFirst())
    {
      data = new PorteData();
      if (tdesc.indexDescricao > -1)
      {
        data.setDescricao(cursor.getString(tdesc.indexDescricao));
      }
      if (tdesc.indexCodigo > -1)
      {
        data.setCodigo(cursor.getString(tdesc.indexCodigo));
      }
      if (tdesc.indexID > -1)
      {
        data.setId(cursor.getString(tdesc.indexID));
      }
    }
    return data;
  }

  /**
   * Retorna o valor da UCO contido no CBHPM
   * @param desc
   * @return O valor da UCO, ou null se não houver registro
   * @throws Exception
   */
  public String getUCO(CBHPMDescriptor desc) throws Exception
  {
    String tableName = desc.getUCOTableName();
    String[] columns = {"Valor_UCO"};
    // Only the first row's Valor_UCO is read, and no ordering is applied.
    Cursor cursor = _db.query(tableName, columns, null, null, null, null, null, null);
    if (cursor.moveToFirst())
    {
      return cursor.getString(0);
    }
    else
    {
      return null;
    }
  }

  @Override
  public void setDataBase(SQLiteDatabase database)
  {
    _db = database;
  }
}
