/*
 * Serves read-only queries over a prebuilt SQLite database that is shipped as an app asset.
 * getReadableDatabase is overridden: when SQLiteOpenHelper reports a version change through
 * onUpgrade, it closes the connection, deletes the file, writes the asset copy in its place and
 * reopens it. The cursor methods return open cursors already moved to the first row. The list
 * methods walk those cursors, build plain lists and close them. onCreate creates nothing, so every
 * table comes from the copied asset.
 */
package com.galbevio.chehelhadis;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class HadisDatabase extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 3;
	// Database Name
	private static final String DATABASE_NAME = "data.db";
	/**
	 * Used to resolve the database file path and to open the asset in copyDatabaseFromAssets.
	 */
	Context context;
	// Set by onUpgrade, so getReadableDatabase replaces the file once that connection is closed.
	boolean upgradePending = false;
	
	public HadisDatabase(Context context) {
		// Raising DATABASE_VERSION above the installed one triggers onUpgrade, after which
		// getReadableDatabase replaces the file with the asset copy.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	// Returns hadis list cursor for selected masoom id
	public Cursor getHadisCursor(int masoomId){
		// This calls the override below, so a pending asset swap finishes before the query runs.
		SQLiteDatabase db = this.getReadableDatabase();
		// The cursor stays open, and the caller must close it.
		Cursor cursor = 
				db.rawQuery("SELECT * FROM tblHadis WHERE Masoom_Id="+masoomId, null);
		cursor.moveToFirst();
        return cursor;
	}
	
	// Copies the bundled database from assets over the app database file
	public void copyDatabaseFromAssets()
	{
		// The file is opened with append set to false, so an existing data.db is truncated and
		// overwritten, not merged.
		String pathToNewDb = context.getDatabasePath(DATABASE_NAME).getPath();
		File fileToNewDb = new File(pathToNewDb);
		
		try {
			
			//Assure dir is there
			String pathToDb = context.getDatabasePath(DATABASE_NAME).getPath().replace(DATABASE_NAME, "");
			File dir = new File(pathToDb);
			dir.mkdir();

			// The asset has its own name, but its bytes are always written under DATABASE_NAME.
			InputStream isOldDb = context.getAssets().open("chehelhadis.db");

		    OutputStream osNewDb = new FileOutputStream(fileToNewDb, false);  
		  
		    // Read Bytes  
		    byte[] buffer = new byte[1024];
		    
		    int length;  
		    // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte
		    // asset is written in chunks of 1024, 1024 and 452 bytes.
		    while ((length = isOldDb.read(buffer)) > 0) {  
		      osNewDb.write(buffer, 0, length);  
		    }  
		    
			isOldDb.close();
		    osNewDb.flush();  
		    osNewDb.close();  
		} 
		catch (FileNotFoundException e) {
		      // Errors are logged and swallowed, so the caller returns normally whether or not the
		      // copy succeeded.
		      e.printStackTrace();
		}
		catch (IOException ioE) {
	          Log.v("TAG", "IO Exeption in sqlite create");
	          ioE.printStackTrace();
	   }

		
	}
	
	// Returns masoom list cursor
	public Cursor getMasoomCursor(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = 
				db.rawQuery("SELECT * FROM tblMasoom", null);
		cursor.moveToFirst();
        return cursor;
	}

	// Returns hadis list for selected masoom id
	public List<HadisItem> getHadisList(int masoomId){
		Cursor cursor = getHadisCursor(masoomId);
		List<HadisItem> hadisList = new ArrayList<HadisItem>();
		
		// getHadisCursor has already moved to the first row. This second moveToFirst returns false
		// for a masoom with no rows, which gives an empty list.
		if(cursor.moveToFirst())
		{
			do{
				// Columns are read by position: 1 to 3 as blobs turned into strings with the
				// platform default charset, and 4 as an int. Column 0 is skipped.
				hadisList.add(new HadisItem(new String(cursor.getBlob(1)), new String(cursor.getBlob(2)), new String(cursor.getBlob(3)), cursor.getInt(4)));
			}while(cursor.moveToNext());

		}
		cursor.close();
		
		return hadisList;
	}
	
	
	// Returns masoom titles list
	public List<String> getTitleList(){
		Cursor cursor = getMasoomCursor();
		List<String> nameList = new ArrayList<String>();
		
		if(cursor.moveToFirst())
		{
			do{
				Log.d("DatabaseHelper",cursor.getString(1));
				// Column 1 is the title. Callers index this list by masoomId-1, so its order must
				// follow the row order of tblMasoom.
				nameList.add(cursor.getString(1));
			}while(cursor.moveToNext());

		}
		cursor.close();
		
		return nameList;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This only sets a flag, because the connection being upgraded is still open inside
		// super.getReadableDatabase and the file cannot be swapped from here.
		upgradePending = true;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// super runs onCreate or onUpgrade as needed, and that may set upgradePending.
		SQLiteDatabase db = super.getReadableDatabase();
		if (upgradePending) {
		   // The flag is cleared before the copy, so the reopen at the end does not repeat the
		   // swap, even if the copy fails.
		   upgradePending = false;
		   // The helper's connection is closed before its file is deleted and rewritten.
		   close();
		   try{
		       String pathToOldDb = context.getDatabasePath(DATABASE_NAME).getPath();  
			   new File(pathToOldDb).delete();  
			   copyDatabaseFromAssets();
		       } catch (Exception exception){
		           Log.v("TAG", "Exeption in sqlite upgrade");
		           exception.printStackTrace();
		         }
		   // The returned connection is the new one opened on the copied file.
		   db = super.getReadableDatabase();
		}
		return db;
	}

}
