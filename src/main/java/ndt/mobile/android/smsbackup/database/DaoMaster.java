package ndt.mobile.android.smsbackup.database;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends AbstractDaoMaster {
	
	/**
	 * Raising this makes the dev open helper drop and recreate every table, which loses the stored
	 * rows.
	 */
	public static final int SCHEMA_VERSION = 11;
	
	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(BackupFileCloudDao.class);
		registerDaoClass(BackupFileLocalDao.class);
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

	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session,
				daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
