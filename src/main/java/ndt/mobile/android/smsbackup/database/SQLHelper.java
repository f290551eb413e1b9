/*
 * Lazily opens one writable database and one DaoMaster and keeps them in static fields for the
 * whole process. The DbName passed on the first successful call is the one used from then on. If
 * opening throws, the stack trace is printed, null is returned, and the next call tries again.
 */
package ndt.mobile.android.smsbackup.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLHelper {
	public final static String DB_NAME = "backup.db";
	private static DaoMaster daoMaster = null;
	private static SQLiteDatabase db = null;

	/**
	 * get daoMaster singleton instance
	 */
	public static DaoMaster getDaoMaster(Context context, String DbName) {
		if (daoMaster == null) {
			try {
				daoMaster = new DaoMaster(getDatabase(context, DbName));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return daoMaster;
	}

	/**
	 * get db Object single instance
	 */
	public static SQLiteDatabase getDatabase(Context context, String DbName) {
		if (db == null) {
			try {

				DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
						context, DbName, null);
				db = helper.getWritableDatabase();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return db;
	}
}
