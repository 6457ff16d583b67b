/*
 * Keeps per-user favorite and recently viewed list items through ORMLite DAOs over one SQLite
 * handle shared by all instances. The constructor opens the database at once. Favorites are
 * filtered by the logged-in user's id, and recents by user and area with the newest first.
 * insertRecente refreshes an existing recent in place. Otherwise it creates a new one, first
 * evicting the oldest when ten or more already exist for that user and area.
 */
package br.com.bradafen.framework.conn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.model.GenericListItem;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenericDBConnection extends ORMLiteDBConnection {

	/**
	 * Cap on recents per user and area, checked in insertRecente.
	 */
	private static final long NUM_TOTAL_RECENTES = 10;
	
	/**
	 * Static, so every instance shares one handle, and open() fetches a new one only when it is
	 * null or closed.
	 */
	private static SQLiteDatabase _db;
	
	protected static final int DATABASE_VERSION = 1;
	protected static final String DATABASE_NAME = "db.db";
	
	/**
	 * Entity classes whose tables the base creates on first open and drops in reverse order on
	 * upgrade.
	 */
	private static Class<?>[] _classes = new Class<?>[]{GenericListItem.class, GenericListItemRecente.class};

	public GenericDBConnection(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		open();
	}
	
	@Override
	public SQLiteDatabase getDataBase() {
		return _db;
	}

	@Override
	public Class<?>[] getDataClasses() {
		return _classes;
	}

	public List<GenericListItem> getFavoritos() throws Exception{
		
		Dao<GenericListItem, Integer> dao = getDao(GenericListItem.class);
		QueryBuilder<GenericListItem, Integer> qb = dao.queryBuilder();
		
		qb.where().eq("IdPacienteLogado", FrameworkApp.getLoggedUserId());

		return qb.query();
	}
	
	public List<GenericListItem> getRecentes(String area) throws Exception{
		
		Dao<GenericListItemRecente, Integer> dao = getDao(GenericListItemRecente.class);
		QueryBuilder<GenericListItemRecente, Integer> qb = dao.queryBuilder();
		
		qb.where().eq("IdPacienteLogado", FrameworkApp.getLoggedUserId())
			.and().eq("Area", area);
		
		// false sorts descending, so the largest timestamp comes first.
		qb.orderBy("timestamp", false);

		// Copying widens the element type from the subclass rows to GenericListItem.
		return new ArrayList<GenericListItem>(qb.query());
	}
	
	public int insertRecente(GenericListItem  element, String area)  throws Exception{
		
		Dao<GenericListItemRecente, Integer> dao = getDao(GenericListItemRecente.class);
		
		// Counts the logged-in user's rows for the area.
		long total = dao.countOf(dao.queryBuilder().setCountOf(true)
				.where().eq("Area", area)
				.and().eq("IdPacienteLogado", FrameworkApp.getLoggedUserId()).prepare());

		GenericListItemRecente recente = new GenericListItemRecente(element, System.currentTimeMillis());
		
		// An update matching an existing id rewrites that row with the new timestamp and returns
		// 1, so viewing an item again never evicts anything.
		if (dao.update(recente) > 0)
			return 1;
		
		// With 9 rows a new item is created, giving 10. With 10 rows the else branch deletes the
		// oldest first, so the total stays 10.
		if (total < NUM_TOTAL_RECENTES){

			try{
				// A failed create is reported as 0 instead of being thrown.
				return dao.create(recente);
			}catch (Exception e) {
				return 0;
			}
		}
		else{

			// Ascending timestamp with limit 1 selects the single oldest row for this user and
			// area.
			dao.delete(dao.query(dao.queryBuilder().limit(1L)
					.orderBy("timestamp", true)
					.where().eq("Area", area)
					.and().eq("IdPacienteLogado", FrameworkApp.getLoggedUserId()).prepare()));
			
			try{
				return dao.create(recente);
			}catch (Exception e) {
				return 0;
			}
		}
	}

	public boolean isFavorito(GenericListItem item) throws Exception{
		// queryForId returns null when no row has that id, which means the item is not a favorite.
		return this.<Dao<GenericListItem, String>, GenericListItem>getDao(GenericListItem.class).queryForId(item.getIdBanco()) != null;
	}
	
	@Override
	public void setDataBase(SQLiteDatabase database) {
		_db = database;
	}
	
	@DatabaseTable
	public static class GenericListItemRecente extends GenericListItem{
		
		private static final long serialVersionUID = 6746678718308428795L;
		
		/**
		 * Milliseconds from System.currentTimeMillis, used both for ordering and for getTime.
		 */
		@DatabaseField
		long timestamp;
		
		/**
		 * ORMLite needs a no-argument constructor to build rows read from queries.
		 */
		public GenericListItemRecente() {
			super();
		}
		
		public GenericListItemRecente(GenericListItem genericListItem , long timestamp) {
			this.Acoes = genericListItem.Acoes;
			this.Dados = genericListItem.Dados;
			// The owner is the current logged-in user, not the source item's IdPacienteLogado.
			this.IdPacienteLogado = FrameworkApp.getLoggedUserId();
			this.Grupos = genericListItem.Grupos;
			this.Id = genericListItem.Id;
			this.Area = genericListItem.Area;
			this.timestamp = timestamp;
		}
		
		@Override
		public String getTime() {
			
			// The quoted label is literal text, followed by the day, month and year with
			// zero-padded day and month.
			return DateFormat.format("'Última visualização em ' dd/MM/yyyy", 
					new Date(timestamp)).toString();
		}
	}

}
