/*
 * Stores and loads GroupItem levels in the LevelItems table through LevelDatabase, and marks
 * groups as test groups in LevelGroups. Text columns pass through DataManager.encode on save and
 * DataManager.decode on load. Each save first deletes any row with the item's ID and then inserts
 * a full new row, so a save replaces the row with that ID. The two save methods differ only in the
 * IsLocked flag and the score they write.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class LevelRepository
{
	public LevelDatabase database;
	
	public LevelRepository(Context context)
	{
		database = new LevelDatabase(context, AppStorage.getStorageDir() + AppStorage.databaseName);
	}
	
	public final ArrayList<GroupItem> getLevelItems()
	{
		ArrayList<GroupItem> result = new ArrayList<GroupItem>();

		// Rows come back ordered by ID, so the list is in ID order.
		Cursor cursor = database.query("LevelItems", "", "", "ID");
		// The cursor already sits on its first row, so the do-while reads that row before
		// moveToNext. A count of zero skips the loop and gives an empty list.
		if(cursor != null && cursor.getCount()>0){
			do{
				GroupItem levelItem = new GroupItem();
				levelItem.id = cursor.getInt(cursor.getColumnIndex("ID"));
				levelItem.groupId = cursor.getInt(cursor.getColumnIndex("GroupID"));
				// If a decode throws, this item stops being filled but is still added, with the
				// fields after the failure left at their initial values.
				try {
					levelItem.mainWord = DataManager.decode(cursor.getString(cursor.getColumnIndex("MainWord")));
					levelItem.word1 = DataManager.decode(cursor.getString(cursor.getColumnIndex("Word1")));
					levelItem.wordHelp1 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WordHelp1")));
					levelItem.word2 = DataManager.decode(cursor.getString(cursor.getColumnIndex("Word2")));
					levelItem.wordHelp2 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WordHelp2")));
					levelItem.word3 = DataManager.decode(cursor.getString(cursor.getColumnIndex("Word3")));
					levelItem.wordHelp3 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WordHelp3")));
					levelItem.word4 = DataManager.decode(cursor.getString(cursor.getColumnIndex("Word4")));
					levelItem.wordHelp4 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WordHelp4")));
					levelItem.word5 = DataManager.decode(cursor.getString(cursor.getColumnIndex("Word5")));
					levelItem.wordHelp5 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WordHelp5")));
					levelItem.wrongWord1 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WrongWord1")));
					levelItem.wrongWord2 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WrongWord2")));
					levelItem.wrongWord3 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WrongWord3")));
					levelItem.wrongWord4 = DataManager.decode(cursor.getString(cursor.getColumnIndex("WrongWord4")));
					// IsLocked is stored as an integer, and only exactly 1 counts as locked.
					if(cursor.getInt(cursor.getColumnIndex("IsLocked")) == 1)
						levelItem.isLocked = true;
					else
						levelItem.isLocked = false;
					levelItem.score = DataManager.decode(cursor.getString(cursor.getColumnIndex("Score")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				

				result.add(levelItem);
			} while(cursor.moveToNext());
		}
		if(cursor != null)
			cursor.close();
		
		return result;
	}
	
	/**
	 * Saves an unlocked item, writing IsLocked 0 and the item's own score.
	 */
	public final void saveLevelItem(GroupItem item)
	{
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("ID");
		columns.add("GroupID");
		columns.add("MainWord");
		columns.add("Word1");
		columns.add("WordHelp1");
		columns.add("Word2");
		columns.add("WordHelp2");
		columns.add("Word3");
		columns.add("WordHelp3");
		columns.add("Word4");
		columns.add("WordHelp4");
		columns.add("Word5");
		columns.add("WordHelp5");
		columns.add("WrongWord1");
		columns.add("WrongWord2");
		columns.add("WrongWord3");
		columns.add("WrongWord4");
		columns.add("IsLocked");
		columns.add("Score");
		
		// values has to line up with columns by position: two Integers, then fifteen encoded
		// strings, then the IsLocked Integer, then the encoded score.
		ArrayList values = new ArrayList();
		values.add(Integer.valueOf(item.id));
		values.add(Integer.valueOf(item.groupId));
		try {
			values.add(DataManager.encode(item.mainWord));
			values.add(DataManager.encode(item.word1));
			values.add(DataManager.encode(item.wordHelp1));
			values.add(DataManager.encode(item.word2));
			values.add(DataManager.encode(item.wordHelp2));
			values.add(DataManager.encode(item.word3));
			values.add(DataManager.encode(item.wordHelp3));
			values.add(DataManager.encode(item.word4));
			values.add(DataManager.encode(item.wordHelp4));
			values.add(DataManager.encode(item.word5));
			values.add(DataManager.encode(item.wordHelp5));
			values.add(DataManager.encode(item.wrongWord1));
			values.add(DataManager.encode(item.wrongWord2));
			values.add(DataManager.encode(item.wrongWord3));
			values.add(DataManager.encode(item.wrongWord4));
			values.add(Integer.valueOf(0));
			values.add(DataManager.encode(item.score));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Deleting by ID first makes the insert replace any existing row, so saving the same id
		// twice leaves a single row.
		database.deleteRows("LevelItems", "ID='" + item.id + "'");
		database.insertRow("LevelItems", columns, values);
	}
	
	/**
	 * Returns true only when the first row found for groupid has the title testHp. When no row is
	 * found it returns false.
	 */
	public final boolean isTestGroup(int groupid)
	{
		ArrayList<LevelGroup> groups = new ArrayList<LevelGroup>();
		Cursor cursor = database.query("LevelGroups", "", "ID='" + groupid + "'", "");
		if(cursor!=null && cursor.getCount()>0){
			do{
				LevelGroup group = new LevelGroup();
				cursor.getInt(cursor.getColumnIndex("ID"));
				group.title = cursor.getString(cursor.getColumnIndex("Title"));
				groups.add(group);
			}while(cursor.moveToNext());
		}
		if(cursor != null)
			cursor.close();
		
		// A null Title in that row would make equals throw NullPointerException.
		if(groups.size()>0 && groups.get(0).title.equals("testHp"))
			return true;
		else
			return false;
	}
	
	/**
	 * Adds a LevelGroups row titled testHp, after which isTestGroup(id) returns true. Nothing is
	 * deleted first, so a second call with the same id attempts another insert with that ID.
	 */
	public final void insertTestGroup(int id)
	{
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("ID");
		columns.add("Title");
		
		ArrayList values = new ArrayList();
		values.add(Integer.valueOf(id));
		values.add("testHp");
		
		database.insertRow("LevelGroups", columns, values);
	}
	
	/**
	 * Works like saveLevelItem but writes IsLocked 1 and the encoded text 0.0 as the score,
	 * ignoring item.score. getLevelItems later reports the item as locked.
	 */
	public final void saveLockedLevelItem(GroupItem item)
	{
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("ID");
		columns.add("GroupID");
		columns.add("MainWord");
		columns.add("Word1");
		columns.add("WordHelp1");
		columns.add("Word2");
		columns.add("WordHelp2");
		columns.add("Word3");
		columns.add("WordHelp3");
		columns.add("Word4");
		columns.add("WordHelp4");
		columns.add("Word5");
		columns.add("WordHelp5");
		columns.add("WrongWord1");
		columns.add("WrongWord2");
		columns.add("WrongWord3");
		columns.add("WrongWord4");
		columns.add("IsLocked");
		columns.add("Score");
		
		ArrayList values = new ArrayList();
		values.add(Integer.valueOf(item.id));
		values.add(Integer.valueOf(item.groupId));
		try {
			values.add(DataManager.encode(item.mainWord));
			values.add(DataManager.encode(item.word1));
			values.add(DataManager.encode(item.wordHelp1));
			values.add(DataManager.encode(item.word2));
			values.add(DataManager.encode(item.wordHelp2));
			values.add(DataManager.encode(item.word3));
			values.add(DataManager.encode(item.wordHelp3));
			values.add(DataManager.encode(item.word4));
			values.add(DataManager.encode(item.wordHelp4));
			values.add(DataManager.encode(item.word5));
			values.add(DataManager.encode(item.wordHelp5));
			values.add(DataManager.encode(item.wrongWord1));
			values.add(DataManager.encode(item.wrongWord2));
			values.add(DataManager.encode(item.wrongWord3));
			values.add(DataManager.encode(item.wrongWord4));
			values.add(Integer.valueOf(1));
			values.add(DataManager.encode("0.0"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		database.deleteRows("LevelItems", "ID='" + item.id + "'");
		database.insertRow("LevelItems", columns, values);
	}

	/**
	 * Removes the row by ID using a bound argument, opening and closing the writable database
	 * directly rather than going through deleteRows.
	 */
	public final void delete(GroupItem item)
	{
		SQLiteDatabase db = database.getWritableDatabase();
		db.delete("LevelItems", "ID=?", new String[] { "" + item.id });
		db.close();
	}
}
