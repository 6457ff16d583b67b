/*
 * Stores each doctor's favorite and recently viewed items through ORMLite DAOs over two mapped
 * classes: ToolsData for favorites and ToolsDataRecente, which adds a timestamp, for recents.
 * Every read filters by the logged-in doctor's id and the area, and recents come back newest
 * first. insertRecente first tries to update an existing recent; otherwise it creates one,
 * deleting that doctor's oldest entry in the area when the limit is reached. The SQLiteDatabase
 * handle is a static field, so every instance shares whatever setDataBase last stored.
 */
package br.com.bradafen.tabelas.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import br.com.bradafen.framework.conn.database.ORMLiteDBConnection;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.tabelas.tools.ToolsData;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolsDBConnection extends ORMLiteDBConnection
{
  /**
   * Limit of recents per area and doctor. It is checked before inserting, so the count stays at
   * or below 10 only when inserts go through this method.
   */
  private static final long NUM_TOTAL_RECENTES = 10;
  public static final int DATABASE_VERSION = 1;
  protected static final String DATABASE_NAME = "favsrecs_tools.db";
  /**
   * Entity classes handed to the superclass through getDataClasses; the subclass holds recents and
   * the base class holds favorites.
   */
  private static Class<?>[] _classes = {
    ToolsData.class,
    ToolsDataRecente.class
  };
  /**
   * Static and shared by all instances; getDataBase returns null until setDataBase has been
   * called.
   */
  private static SQLiteDatabase _db;

  public ToolsDBConnection(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public SQLiteDatabase getDataBase()
  {
    return _db;
  }

  @Override
  public Class<?>[] getDataClasses()
  {
    return _classes;
  }

  /*
   * OBTER FAVORITOS
   */
  public List<ToolsData> getFavoritos(String area, String idMedicoLogado) throws Exception
  {
    Dao<ToolsData, String> dao = getDao(ToolsData.class);
    QueryBuilder<ToolsData, String> queryBuilder = dao.queryBuilder();

    Where<ToolsData, String> where = queryBuilder.where();

    where.eq("IdMedicoLogado", idMedicoLogado)
    .and()
    .eq("Area", area);

    return queryBuilder.query();
  }

  /*
   * OBTER RECENTES
   */
  public List<ToolsData> getRecentes(String area, String idMedicoLogado) throws Exception
  {
    Dao<ToolsDataRecente, String> dao = getDao(ToolsDataRecente.class);
    QueryBuilder<ToolsDataRecente, String> queryBuilder = dao.queryBuilder();
    Where<ToolsDataRecente, String> where = queryBuilder.where();

    where.eq("IdMedicoLogado", idMedicoLogado)
    .and()
    .eq("Area", area);

    // Passing false sorts descending, so the most recent view comes first.
    queryBuilder.orderBy("timestamp", false);
    // Copying into a new list widens the element type from ToolsDataRecente to ToolsData, which
    // the return type requires.
    List<ToolsData> recentes = new ArrayList<ToolsData>(queryBuilder.query());
    return recentes;
  }

  public int insertRecente(ToolsData data, String area, String idMedicoLogado) throws Exception
  {
    int retInt = 0;

    @SuppressWarnings("unchecked")
    Dao<ToolsDataRecente, String> dao = (Dao<ToolsDataRecente, String>) getDao(ToolsDataRecente.class);

    // Counts the logged-in doctor's rows for the area.
    long countRecentes = dao.countOf(dao.queryBuilder().setCountOf(true).where().eq("Area", area).and().eq("IdMedicoLogado", idMedicoLogado).prepare());
    ToolsDataRecente mtd = new ToolsDataRecente(data, System.currentTimeMillis(), idMedicoLogado);
    // update returns the number of rows changed; a positive count means a row with the same key
    // already existed and now carries the new timestamp, so the total does not grow and no limit
    // check is needed.
    if (dao.update(mtd) > 0)
    {
      retInt = 1;
    }
    else
    {
      // With 9 rows the count is 9, below 10, so the new row is simply created and the total
      // becomes 10; with 10 rows the else branch evicts one row first.
      if (countRecentes < NUM_TOTAL_RECENTES)
      {
        try
        {
          // create returns the number of rows inserted; any failure is turned into 0 instead of
          // being thrown.
          retInt = dao.create(mtd);
        }
        catch (Exception e)
        {
          retInt = 0;
        }
      }
      else
      {
        // Oldest first with limit 1 selects the doctor's single least recent entry in the area.
        List<ToolsDataRecente> recentes =
            dao.query(
                dao.queryBuilder()
                .limit(1l)
                .orderBy("timestamp", true)
                .where()
                .eq("Area", area)
                .and()
                .eq("IdMedicoLogado", idMedicoLogado)
                .prepare());

        dao.delete(recentes);

        try
        {
          retInt = dao.create(mtd);
        }
        catch (Exception e)
        {
          retInt = 0;
        }
      }
    }
    return retInt;
  }

  public boolean isFavorito(ToolsData data, String idMedicoLogado) throws Exception
  {
    ToolsData tdata = new ToolsData();
    try
    {
      Dao<ToolsData, String> dao = getDao(ToolsData.class);
      QueryBuilder<ToolsData, String> queryBuilder = dao.queryBuilder();

      Where<ToolsData, String> where = queryBuilder.where();

      where.eq("IdMedicoLogado", idMedicoLogado)
      .and()
      .eq("id", data.getId())
      .and()
      .eq("Area", data.Area);

      // queryForFirst returns null when no row matches the doctor, id and area, which makes the
      // result false.
      tdata = queryBuilder.queryForFirst();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return tdata != null;
  }

  public void removeFavorito(ToolsData data)
  {
    try
    {
      Dao<ToolsData, String> dao = getDao(ToolsData.class);
      QueryBuilder<ToolsData, String> queryBuilder = dao.queryBuilder();

      Where<ToolsData, String> where = queryBuilder.where();

      where.eq("IdMedicoLogado", data.IdMedicoLogado)
      .and()
      .eq("id", data.getId());

      // The match uses only the doctor and id, not the area, so the first favorite with that id in
      // any area is the one deleted.
      ToolsData toRemove = queryBuilder.queryForFirst();
      dao.delete(toRemove);
      Utils.log(Log.INFO, data.getDescricao() + " usuario " + data.IdMedicoLogado + " removido dos favoritos.");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void setDataBase(SQLiteDatabase database)
  {
    _db = database;
  }

  public List<ToolsData> getFavoritos(String area, String pattern, String idMedicoLogado) throws Exception
  {
    Dao<ToolsData, String> dao = getDao(ToolsData.class);
    QueryBuilder<ToolsData, String> queryBuilder = dao.queryBuilder();

    Where<ToolsData, String> where = queryBuilder.where();

    where.and(
        where.eq("IdMedicoLogado", idMedicoLogado),
        where.eq("Area", area),
        where.or(
            where.like("descricao", "%" + pattern + "%"),
            where.like("codigo", "%" + pattern + "%")
            ));

    queryBuilder.setWhere(where);

    return queryBuilder.query();
  }

  @DatabaseTable
  public static class ToolsDataRecente extends ToolsData
  {
    private static final long serialVersionUID = 6746678718308428795L;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public ToolsDataRecente()
    {
    }

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in insertRecente; it
     * drives the ordering in getRecentes and the eviction choice.
     */
    @DatabaseField
    long timestamp;

    @Override
    public String getTime()
    {
      // Formats the stored timestamp as day/month/year after a fixed Portuguese prefix.
      return DateFormat.format("'\u00daltima visualiza\u00e7\u00e3o em ' dd/MM/yyyy", new Date(timestamp)).toString();
    }

    /**
     * Copies the identifying fields of the given item but takes the doctor id from the parameter
     * rather than from the item.
     */
    public ToolsDataRecente(ToolsData data, long timestamp, String idMedicoLogado)
    {
      this.id = data.getId();
      this.codigo = data.codigo;
      this.descricao = data.getDescricao();
      this.IdMedicoLogado = idMedicoLogado;
      this.Area = data.Area;
      this.timestamp = timestamp;
    }
  }
}
