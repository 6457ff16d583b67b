package br.com.bradafen.framework.conn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public abstract class ORMLiteDBConnection extends OrmLiteSqliteOpenHelper {

	protected Context _context;
	
	public ORMLiteDBConnection(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		_context = context;
	}
	
	@Override
	public final void close(){
		
		try{
			// Closes only the raw database; errors, including a null database, are swallowed.
			getDataBase().close();
		}
		catch (Exception e) {}
	}
	
	public <T> void deleteAll(Class<T> clazz) throws Exception{
		Dao<T, Integer> dao = getDao(clazz);
		dao.delete(dao.deleteBuilder().prepare());
	}
	
	/**
	 * busca todos os elementos da classe passada
	 * @param clazz
	 */
	
	public <T> ArrayList<T> getAllElements(Class<T> clazz) throws Exception{
		return new ArrayList<T>(getDao(clazz).queryForAll());
	}

	/** 
	 * busca objeto pelo id do mesmo
	 * @param element - objeto a ser procurado. OBS: a classe do objeto passado como parametro serve pra identificar o tipo de objeto
	 * @return objetod do tipo e id informado ou null se nao for encontrado
	 * @throws Exception
	 */
	
	public <T> T getElementById(T element) throws Exception{
		// The id is extracted from the element and passed to queryForId.
		Dao<T, Object> dao = getDao((Class<T>) element.getClass());
		return dao.queryForId(dao.extractId(element));
	}

	/**
	 * monta uma query com base nos campos informados; ainda retorna sempre null
	 * @param fieldsName nome dos campos
	 * @param values valor dos campos (devem estar no mesmoindex do nome do campo na fieldsName)
	 * @param operacoes operacoe que devem ser relizadas durante a query (0 = igual a)
	 * @param clazz
	 * @return null
	 * @throws Exception
	 */
	
	public <T> ArrayList<T> getElements(ArrayList<String> fieldsName, ArrayList<Object> values, ArrayList<Integer> operacoes, Class<T> clazz) throws Exception{

		Dao<T, Integer> dao = getDao(clazz);
		StatementBuilder<T, Integer> builder = dao.queryBuilder();
		
		// Only operation 0 (equals) is handled; fieldsName, values and operacoes must share
		// indexes.
		for (int i=0; i < operacoes.size(); i++){
			
			if (operacoes.get(i).intValue() == 0){
				builder.where().eq(fieldsName.get(i), values.get(i));
			}
		}
		
		return null;
	}
	
	public abstract SQLiteDatabase getDataBase();
    public abstract void setDataBase(SQLiteDatabase database);
    public abstract Class<?>[] getDataClasses();

	/** 
	 * insere elemento na base do sqlite
	 * @param element - objeto a ser inserido
	 * @return 1 se sucesso e 0 se falha
	 * @throws Exception
	 */
	
    public <T> int insertElement(T element) throws Exception{
		return getDao((Class<T>) element.getClass()).create(element);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		
		// Each table is created on its own; a failure is swallowed so the rest are still created.
		for (Class<?> clazz : getDataClasses()){
			try {
				TableUtils.createTable(cs, clazz);
			} catch (Exception e) {
				// engole
			}
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion,
			int newVersion) {
	
		Class<?>[] classes = getDataClasses();
		
		// Drops in reverse declaration order, ignoring errors, then recreates everything, so
		// upgrades lose all data.
		for (int i=classes.length-1; i >= 0 ; i--){
			try {
				TableUtils.dropTable(cs, classes[i], true);
			} catch (SQLException e) {
				// engole
			}
		}
		
		onCreate(db, cs);
	}
	
	public void open(){
		if (getDataBase() == null || !getDataBase().isOpen())
			setDataBase(getWritableDatabase());		
	}
	
	/**
	 * remove um elemento da base de dados baseado nas informacoes do id deste
	 * @param element - elemento a ser removido. OBS: so ira remover se o id deste ja estiver preenchido
	 * @return 1 se remover ou 0 se nao
	 * @throws Exception
	 */
	
	public <T> int removeElement(T element) throws Exception{
		return getDao((Class<T>) element.getClass()).delete(element);
	}

	/**
	 * salva uma lista inteira no banco
	 * @param list
	 * @throws Exception
	 */
	
	public <T> void saveList(ArrayList<T> list, Class<T> clazz) throws Exception{
		
		Dao<T, Integer> dao = getDao(clazz);
		
		// Inserts one by one; failed rows are skipped silently, so the list may be saved
		// partially.
		for (T e : list){
			try{
				dao.create(e);
			}catch (Exception ex) {
				// engolir
			}
		}
	}

	/**
	 * salva um elemento no banco
	 * @param element - elemento a ser salvo, deve ter o id preenchido
	 * @return 1 se atualizado e 0 se nao
	 * @throws Exception
	 */
	
	public <T> int updateElement(T element) throws Exception{
		return getDao((Class<T>) element.getClass()).update(element);
	}
}
