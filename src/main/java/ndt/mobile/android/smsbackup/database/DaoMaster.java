package ndt.mobile.android.smsbackup.database;

import a.a.a.a.d;
import a.a.a.b_2;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends b_2 {
	
	/**
	 * Raising this makes the dev open helper drop and recreate every table, which loses the stored
	 * rows.
	 */
	public static final int SCHEMA_VERSION = 11;
	
	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		a(BackupFileCloudDao.class);
		a(BackupFileLocalDao.class);
	}
	
	/**
	 * Every DAO listed here must also be listed in dropAllTables.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		BackupFileCloudDao.createTable(db, ifNotExists);
		BackupFileLocalDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		BackupFileCloudDao.dropTable(db, ifExists);
		BackupFileLocalDao.dropTable(db, ifExists);
	}

	public DaoSession a() {
		return new DaoSession(a_3, d.Session,
				c);
	}

}
