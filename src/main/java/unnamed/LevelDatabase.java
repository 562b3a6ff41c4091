/*
 * Wraps a SQLite database file at a given path for plain selects, deletes and inserts. The open
 * helper reports schema version 3, but its create and upgrade hooks do nothing, so the tables have
 * to exist in the file already. Each method opens the writable database itself and closes it
 * before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class LevelDatabase extends SQLiteOpenHelper {
	public LevelDatabase(Context context, final String dbname)
	{
		super(context, dbname, null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
	
	/**
	 * Builds the SELECT by concatenation: empty columns means *, and an empty where or orderBy
	 * leaves that clause out. For example, ("LevelItems", "", "", "ID") gives SELECT * FROM
	 * LevelItems ORDER BY ID. No argument may be null, since length() is called on each one.
	 */
	public final Cursor query(String table, String columns, String where, String orderBy){
		
		SQLiteDatabase database = this.getWritableDatabase();
		
		
		
		String query = "";
		if(columns.length() == 0)
			query = "SELECT * FROM " + table;
		else
			query = "SELECT " + columns + " FROM " + table;
		if(where.length() > 0)
			query += " WHERE " + where;
		if(orderBy.length() > 0)
			query += " ORDER BY " + orderBy;
		
		
		final Cursor cursor = database.rawQuery(query, null);
		// Leaves the cursor on its first row. Callers rely on this by reading that row before they
		// call moveToNext.
		cursor.moveToFirst();
		database.close();
		
		return cursor;
		
	}
	
	public final void deleteRows(final String table, final String where){
		
		SQLiteDatabase database = this.getWritableDatabase();
		
		// No selection arguments are passed, so any values have to be written into where itself. A
		// null where deletes every row, as SQLiteDatabase.delete does.
		database.delete(table, where, null);
		
		database.close();
		
	}
	
	/**
	 * columns and values are paired by index, and values is read only up to columns.size().
	 */
	public final void insertRow(final String table, final ArrayList<String> columns, final ArrayList values){
		
		SQLiteDatabase database = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		for(int i=0; i<columns.size(); i++)
		{
			
			// A value of any other type, and null, matches no branch, so that column is left out
			// of the insert.
			if(values.get(i) instanceof String)
				cv.put(columns.get(i), (String)values.get(i));
			else if(values.get(i) instanceof Integer)
				cv.put(columns.get(i), (Integer)values.get(i));
			else if(values.get(i) instanceof Double)
				cv.put(columns.get(i), (Double)values.get(i));
			else if(values.get(i) instanceof Boolean)
				cv.put(columns.get(i), (Boolean)values.get(i));
			else if(values.get(i) instanceof byte[])
				cv.put(columns.get(i), (byte[])values.get(i));
			else if(values.get(i) instanceof Long)
				cv.put(columns.get(i), (Long)values.get(i));
			
		}

		database.insert(table, null, cv);
		database.close();
		
	}
}
