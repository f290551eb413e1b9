/*
 * Entry point to the greenDAO schema: it registers the two DAO classes against one database,
 * creates or drops both tables in a fixed order, and hands out DaoSession objects built from its
 * per-DAO configuration map. OpenHelper creates the tables when the database file is new.
 * DevOpenHelper handles any version change by dropping both tables and recreating them, so stored
 * rows do not survive a change of SCHEMA_VERSION.
 */
package ndt.mobile.android.smsbackup.database;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ndt.mobile.android.smsbackup.util.Logger;

public class DaoMaster extends AbstractDaoMaster {
	
	/**
	 * Passed to both AbstractDaoMaster and SQLiteOpenHelper; raising it makes the next open run
	 * onUpgrade.
	 */
	public static final int SCHEMA_VERSION = 11;
	
	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(BackupFileCloudDao.class);
		registerDaoClass(BackupFileLocalDao.class);
	}
	
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		BackupFileCloudDao.createTable(db, ifNotExists);
		BackupFileLocalDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		BackupFileCloudDao.dropTable(db, ifExists);
		BackupFileLocalDao.dropTable(db, ifExists);
	}

	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session,
				daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, DaoMaster.SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Logger.info("greenDAO", "Creating tables for schema version "
					+ DaoMaster.SCHEMA_VERSION);
			// No IF NOT EXISTS here, since SQLiteOpenHelper calls onCreate only for a newly
			// created database.
			DaoMaster.createAllTables(db, false);
		}

	}

	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Logger.info("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			DaoMaster.dropAllTables(db, true);
			onCreate(db);
		}

	}

}
