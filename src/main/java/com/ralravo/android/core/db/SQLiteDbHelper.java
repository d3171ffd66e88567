/*
 * Seeds the app's SQLite database by copying a same-named asset over the database path on first
 * construction, then offers simple insert, delete, update and query calls on one shared read-write
 * handle. getInstance builds the object only once. The constructor probes for an existing file
 * with checkDataBase and, if none is found, lets the framework create an empty file before
 * copyDataBase overwrites it. Each CRUD method opens mDb lazily through openDataBase when it is
 * null, and close clears mDb so the next call reopens it. onCreate and onUpgrade are empty, so the
 * schema comes only from the copied asset.
 */
package com.ralravo.android.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Helper class for SQLite database. Has basic CRUD which supposed to be used on
 * tables that do not require more often data retrieval
 *
 */

public class SQLiteDbHelper extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.ralravo.android.meathouse/databases/";

	private static String DB_NAME = "beeonicsdb";
	private static final int DB_VERSION = 1;
	private SQLiteDatabase mDb;
	private final Context mContext;
	public static SQLiteDbHelper instance = null;

	/**
	 * Creates the shared instance under the class lock, so the constructor's copy step runs at
	 * most once per process; later calls ignore their context argument and return the first
	 * instance.
	 */
	public static synchronized SQLiteDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SQLiteDbHelper(context);
		}
		return instance;
	}

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	private SQLiteDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.mContext = context;
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// Opening through the framework first creates the databases directory and an empty
			// file at the path that the copy then overwrites.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// A failed copy is turned into an Error, so construction and getInstance fail
				// instead of returning a helper with no data.
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening read-only only tests whether a valid database file exists; any
			// SQLiteException, such as from a missing file, leaves checkDB null and reports false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		return checkDB != null ? true : false;
	}

	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, and the loop also stops on 0; each pass writes exactly
		// the bytes read, so a 2500-byte asset is copied as 1024, 1024, then 452 bytes with no
		// padding.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {

		// Open the database
		
		String myPath = DB_PATH + DB_NAME;
		
		// Opens the same path that the copy writes to; the CRUD methods call this lazily whenever
		// mDb is null.
		mDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

	}
	


	@Override
	public synchronized void close() {

		// Closes the handle opened by openDataBase before SQLiteOpenHelper closes its own, then
		// nulls it so a later CRUD call reopens lazily.
		if (mDb != null)
			mDb.close();

		mDb = null;
		super.close();

	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Inserts data into database
	 * @param table
	 * @param values
	 * @return row id of the inserted row
	 * @throws Exception
	 */
	public long insertData(String table, ContentValues values) throws Exception{
		if(mDb==null){
			openDataBase();
		}

		// insertOrThrow raises SQLException on a failed insert, such as a constraint violation,
		// instead of returning -1, so a returned value is always the new row id.
		long id = mDb.insertOrThrow(table, null, values);

		return id;		
	}

	/**
	 * delete data from the table setting where criteria
	 * 
	 * @param table
	 *            - table name
	 * @param where
	 *            - where clause (sqlite) "id = 4" 
	 */
	public void deleteData(String table, String where) {
		if(mDb==null){
			openDataBase();
		}

		// where is passed raw with no bound arguments, so it must be a complete SQLite condition
		// like "id = 4"; a null where deletes every row, which deleteAll relies on.
		mDb.delete(table, where, null);

	}

	/**
	 * delete all data from the table
	 * @param table
	 */
	public void deleteAll(String table) {
		if(mDb==null){
			openDataBase();
		}

		mDb.delete(table, null,null);

	}
	/**
	 * Update data to the table settings the where criteria
	 * @param table
	 * @param values
	 *            -ContentValues which wraps values to insert
	 * @param where statement
	 *             -sqlite statement "id = 4"
	 * @return number of rows affected
	 */

	public int updateData(String table, ContentValues values, String where)
	{
		if(mDb==null){
			openDataBase();
		}

		// A where that matches nothing returns 0 and is not treated as an error.
		int rows_affected = mDb.update(table, values, where, null);
		return rows_affected;
	}

	/**
	 * Queries table for the given columns (null selects all) and filter, and returns each row as a
	 * map from column name to its value read as text. Query errors are logged and yield the rows
	 * gathered so far, possibly none. The cursor is always closed.
	 */
	public List<Map<String,Object>> fetchData(String table, String[] command, String whereClause){

		if(mDb==null){
			openDataBase();
		}
		List<Map<String,Object>> ret = new ArrayList<Map<String,Object>>();
		Cursor c = null;
		try{
			c = mDb.query(table, command, whereClause, null,null,null,null);
			int numRows = c.getCount();
			// On an empty result getCount is 0, so the loop body never runs even though
			// moveToFirst has nothing to move to.
			c.moveToFirst();
			for (int i=0;i<numRows;i++){
				Map<String,Object> rowData = new HashMap<String,Object>();
				int numOfCols = c.getColumnCount();
				String[] colNames = c.getColumnNames();
				for(int cnt=0;cnt<numOfCols;cnt++){
					int colIdx = c.getColumnIndex(colNames[cnt]);
					// Every column is read with getString, so numbers come back in their text form
					// and SQL NULL comes back as a null map value.
					String val = c.getString(colIdx); 
					rowData.put(colNames[cnt], val);
				}			
				ret.add(rowData);
				c.moveToNext();
			}
		}
		catch(SQLException e){
			// Only SQLException is caught; the caller receives an empty or partial list instead of
			// the exception.
			Log.e("Exception on query", e.toString());			
		}
		finally{
			if(c!=null)
				c.close();
		}		
		return ret;

	}

	public void showAllTables(){
	}

}
