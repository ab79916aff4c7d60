/*
 * Opens a SQLite database at version 1 and creates the single table that holds download records:
 * an auto-increment id plus user, task, url, path, name and size columns. The second constructor
 * lets callers pick the name, cursor factory and version.
 */
package cn.welrivel.sdk.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
	private static final String databaseName = "qxdownload";
	private static final int databaseVersion = 1;
	public static final String tableName = "downloadinfo";
	/**
	 * A null factory makes SQLite use its default cursors.
	 */
	private static SQLiteDatabase.CursorFactory cursorFactory = null;

	public DownloadDatabaseHelper(Context context) {
		super(context, databaseName, cursorFactory, databaseVersion);
	}

	public DownloadDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
		super(context, databaseName, cursorFactory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps a rerun harmless. Sizes are VARCHAR, so callers convert them to
		// numbers themselves.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , userID VARCHAR, taskID VARCHAR, url VARCHAR, filePath VARCHAR, fileName VARCHAR, fileSize VARCHAR, downLoadSize VARCHAR )";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
