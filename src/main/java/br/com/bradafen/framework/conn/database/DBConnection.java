package br.com.bradafen.framework.conn.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public abstract class DBConnection extends SQLiteOpenHelper{
	
	protected static final String DATABASE_NAME = "mctoolsdb";
	protected Context _context;
	
	public DBConnection(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		_context = context;
	}
	
	public void close(){
		
		try{
			getDataBase().close();
			setDataBase(null);
		}
		catch (Exception e) {}
	}
	
	private boolean creating;
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Only flags creation; open() then fills the new file via copyDataBase().
		creating = true;
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Drops a table named after DATABASE_NAME, then recreates, which only sets the flag again.
		db.execSQL("DROP TABLE IF EXISTS "+DATABASE_NAME);
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		
		// Forces rollback journaling on every open.
		db.disableWriteAheadLogging();
	}
	
	/**
	 * sobrecarga do abri database
	 * usar esta quando usar o sistema de copia da base
	 * @throws SQLException
	 */
	
	public final void open() throws SQLException {
		
		if (getDataBase() == null || !getDataBase().isOpen()){
			
			setDataBase(getWritableDatabase());

			// After copying, the database is reopened so the copied file is the one used; a failed
			// copy deletes the file, so the next open() creates and copies it again.
			if (creating){

				try {
					copyDataBase();
					setDataBase(getWritableDatabase());
				} catch (IOException ioe) {
					close();
					_context.deleteDatabase(getDatabaseName());
				}

				creating = false;
			}
		}
	}
	
	public abstract void copyDataBase() throws IOException;
	public abstract SQLiteDatabase getDataBase();

    public abstract void setDataBase(SQLiteDatabase database);
}
