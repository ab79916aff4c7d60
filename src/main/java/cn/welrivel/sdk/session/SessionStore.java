/*
 * Keeps saved login accounts in a SQLite table named session in the user_db database, through one
 * shared instance that opens a writable connection once. User names and passwords go through
 * StringCodec.encode on the way in and StringCodec.decode on the way out, so any lookup by user
 * name must encode its argument to match stored values. Each save stamps last_login_time with the
 * current time. The single-record and full-list queries sort by that column in descending order,
 * so the most recently saved account comes first.
 */
package cn.welrivel.sdk.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.util.StringCodec;
import cn.welrivel.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionStore {
	private static final String TABLE_NAME = "session";
	private static final String COLUMN_MOBILE = "mobile";
	private static final String COLUMN_USER_ID = "user_id";
	private static final String COLUMN_USER_NAME = "user_name";
	private static final String COLUMN_PASSWORD = "password";
	private static final String COLUMN_EMAIL = "email";
	private static final String COLUMN_MONEY = "money";
	private static final String COLUMN_OLD_ID = "old_id";
	private static final String COLUMN_AUTO_LOGIN = "auto_login";
	private static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";

	private static SessionStore instance;
	/**
	 * Writable connection opened once in the constructor and kept for the life of the instance.
	 */
	private SQLiteDatabase db;

	private SessionStore(Context context) {
		SessionDbHelper dbh = new SessionDbHelper(context);
		db = dbh.getWritableDatabase();
	}

	/**
	 * Only the Context from the first call builds the database helper; later calls return the
	 * existing instance and ignore their Context.
	 */
	public static SessionStore getInstance(Context context) {
		if (instance == null) {
			instance = new SessionStore(context);
		}
		return instance;
	}

	/**
	 * A null name returns null without a query; otherwise the encoded name is matched, and the
	 * most recently saved matching row is returned.
	 */
	public SavedAccount findByUserName(String userName) {
		if (userName == null)
			return null;

		return querySession(COLUMN_USER_NAME + "=?",
				new String[] { StringCodec.encode(userName) });
	}

	/**
	 * Auto-login is an integer flag, so this returns the newest account whose flag is 1, or null
	 * if no account has it set.
	 */
	public SavedAccount findAutoLogin() {
		return querySession(COLUMN_AUTO_LOGIN + "=?",
				new String[] { "1" });
	}

	/**
	 * Maps only the first row of the newest-first result and returns null when there is no
	 * connection or no match. Callers that filter on user_name must pass encoded values.
	 */
	public SavedAccount querySession(String selection, String[] selectionArgs) {
		if (db == null)
			return null;
		SavedAccount acc = null;
		Cursor query = db.query(TABLE_NAME, null, selection, selectionArgs,
				null, null, LAST_LOGIN_TIME_SORT_DSC);

		if (query.moveToFirst()) // 如果游标不为空
		{
			if (!query.isAfterLast()) {
				acc = readSession(query);
			}
		}
		query.close();
		LogUtil.debug("getSessionBySeletion");
		return acc;

	}

	/**
	 * The row count alone decides the answer, so two rows with the same name still give true.
	 */
	public boolean hasUser(String userName) {
		if (db == null)
			return false;
		LogUtil.debug("string" + userName);
		Cursor query = db.query(TABLE_NAME, null, COLUMN_USER_NAME + "=?",
				new String[] { StringCodec.encode(userName) }, null, null, LAST_LOGIN_TIME_SORT_DSC);
		int count = query.getCount();
		query.close();
		LogUtil.debug("query.getCount()" + count);
		return count >= 1;
	}

	/**
	 * 获得保存的用户列表信息 这边只取出用户名、密码、资产和邮箱，没有数据时返回null
	 */
	public List<SavedAccount> listBriefUsers() {
		// The distinct flag merges rows that are equal in these four columns, and no order is
		// requested, so the list order is not by login time.
		Cursor query = db
				.query(true, TABLE_NAME, new String[] { COLUMN_USER_NAME,
						COLUMN_PASSWORD, COLUMN_MONEY, COLUMN_EMAIL }, null,
						null, null, null, null, null);

		List<SavedAccount> users = new ArrayList<SavedAccount>();
		SavedAccount u;
		if (query.moveToFirst()) // 如果游标不为空
		{
			while (!query.isAfterLast()) {
				u = readBrief(query);
				users.add(u);
				query.moveToNext();
			}
		}
		query.close();
		if (users.size() > 0)
			return users;

		LogUtil.debug("数据" + query.getCount());
		return null;

	}

	/**
	 * 获取完整的用户Session列表，按最后登录时间倒序
	 */
	public List<SavedAccount> listSessions() {
		// Unlike listBriefUsers, an empty table gives an empty list here instead of null.
		Cursor query = db.query(TABLE_NAME, null, null, null, null, null,
				LAST_LOGIN_TIME_SORT_DSC);

		List<SavedAccount> users = new ArrayList<SavedAccount>();
		SavedAccount u;
		if (query.moveToFirst()) // 如果游标不为空
		{
			while (!query.isAfterLast()) {
				u = readSession(query);
				users.add(u);
				query.moveToNext();
			}
		}
		query.close();
		return users;
	}

	/**
	 * 用于储存用户信息 有用户ID时以ID标识，否则以用户名标识，未更新到记录时插入新记录
	 */
	public boolean save(SavedAccount account) {
		if (account == null)
			return false;
		if (db == null)
			return false;
		long result = 0;

		// toValues sets last_login_time to now, so every successful save moves this account to the
		// front of the newest-first queries.
		ContentValues values = toValues(account);

		if (TextUtils.isEmpty(account.getUserId())) {
			// update returns the number of changed rows, so 0 falls through to insert; insert
			// returns the new row ID or -1 on error, which makes the final result > 0 false.
			// Example: an account with an empty ID and the name alice rewrites every row with the
			// encoded alice.
			result = db.update(TABLE_NAME, values, COLUMN_USER_NAME + "=?",
					new String[] { StringCodec.encode(account.getUserName()) });
			if (result <= 0) {
				result = db.insert(TABLE_NAME, null, values);
			}
		} else {

			// user_id is compared unencoded, matching how toValues stores it.
			result = db.update(TABLE_NAME, values, COLUMN_USER_ID + "=?",
					new String[] { account.getUserId() });

			if (result <= 0) {
				result = db.insert(TABLE_NAME, null, values);
			}
		}

		return result > 0;

	}

	/**
	 * 删除指定的用户信息 以用户ID标识
	 */
	public boolean deleteByUserId(String userId) {
		if (db == null)
			return false;

		// Matches user_id as stored and returns false when no row had that ID.
		int result = db.delete(TABLE_NAME, COLUMN_USER_ID + "=?",
				new String[] { userId });
		return result > 0;

	}

	/**
	 * 清空所有保存的用户信息
	 */
	public boolean clear() {
		if (db == null)
			return false;
		// An already empty table also returns false, because zero rows are deleted.
		int result = db.delete(TABLE_NAME, null, null);
		return result > 0;

	}

	/**
	 * Cursor的数据转到SavedAccount对象
	 */
	private SavedAccount readSession(Cursor query) {

		SavedAccount info = new SavedAccount();
		// Only the user name and password are decoded, because they are the only two fields
		// toValues encodes.
		info.setUserId(query.getString(query.getColumnIndex(COLUMN_USER_ID)));
		info.setUserName(StringCodec.decode(query.getString(query
				.getColumnIndex(COLUMN_USER_NAME))));
		info.setPassword(StringCodec.decode(query.getString(query
				.getColumnIndex(COLUMN_PASSWORD))));

		info.setOldId(query.getString(query.getColumnIndex(COLUMN_OLD_ID)));
		info.setMobile(query.getString(query.getColumnIndex(COLUMN_MOBILE)));
		
		info.setMoney(query.getDouble(query.getColumnIndex(COLUMN_MONEY)));
		info.setEmail(query.getString(query.getColumnIndex(COLUMN_EMAIL)));
		info.setAutoLogin(query.getInt(query.getColumnIndex(COLUMN_AUTO_LOGIN)));
		info.setLastLoginTime(query.getLong(query.getColumnIndex(COLUMN_LAST_LOGIN_TIME)));
		
		return info;
	}

	/**
	 * 读取简单用户信息 
	 */
	private SavedAccount readBrief(Cursor query) {

		SavedAccount info = new SavedAccount();
		// The cursor from listBriefUsers carries only these four columns, so this must not read
		// any other column.
		info.setUserName(StringCodec.decode(query.getString(query
				.getColumnIndex(COLUMN_USER_NAME))));
		info.setPassword(StringCodec.decode(query.getString(query
				.getColumnIndex(COLUMN_PASSWORD))));
		
		info.setMoney(query.getDouble(query.getColumnIndex(COLUMN_MONEY)));
		info.setEmail(query.getString(query.getColumnIndex(COLUMN_EMAIL)));
		return info;
	}

	/**
	 * 将SavedAccount对象转换到ContentValues 以用于 插入或更新数据库时使用
	 */
	private ContentValues toValues(SavedAccount in) {
		if (in == null)
			return null;
		ContentValues v = new ContentValues();
		// The account's own last-login value is never written; the stored time is always the
		// current clock.
		v.put(COLUMN_USER_ID, in.getUserId());
		v.put(COLUMN_USER_NAME, StringCodec.encode(in.getUserName()));
		v.put(COLUMN_PASSWORD, StringCodec.encode(in.getPassword()));
		v.put(COLUMN_MOBILE, in.getMobile());
		v.put(COLUMN_MONEY, in.getMoney());
		v.put(COLUMN_OLD_ID, in.getOldId());
		v.put(COLUMN_EMAIL, in.getEmail());
		v.put(COLUMN_AUTO_LOGIN, in.getAutoLogin());
		v.put(COLUMN_LAST_LOGIN_TIME, System.currentTimeMillis());
		return v;
	}

	private static final String LAST_LOGIN_TIME_SORT_DSC = COLUMN_LAST_LOGIN_TIME
			+ " desc ";

	/**
	 * Because this is a non-static inner class, each helper keeps a reference to the SessionStore
	 * that created it.
	 */
	class SessionDbHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "user_db";
		private static final int DB_VERSION = 1;

		public SessionDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is the autoincrement key. user_id has no unique constraint, so only save's
			// update-then-insert keeps one row per ID.
			String sql = "create table if not exists " + TABLE_NAME + " ( "
					+ BaseColumns._ID + " integer primary key autoincrement , "
					+ COLUMN_MOBILE + " String, " + COLUMN_USER_ID
					+ " String, " + COLUMN_USER_NAME + " String, "
					+ COLUMN_OLD_ID + " String, " + COLUMN_PASSWORD
					+ " String , " + COLUMN_EMAIL + " String , "
					+ COLUMN_MONEY + " integer, " + COLUMN_AUTO_LOGIN
					+ " integer, " + COLUMN_LAST_LOGIN_TIME + " long" + " );";

			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it empty, so raising DB_VERSION
			// erases every saved account.
			Log.d("android__log", "Upgrading database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
