package ndt.mobile.android.smsbackup.database;

import a.a.a.a.d;
import a.a.a.b.a_2;
import a.a.a.c;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends c {

	private final a_2 backupFileCloudIdentityScope;
	private final a_2 backupFileLocalIdentityScope;

	private final BackupFileCloudDao backupFileCloudDao;
	private final BackupFileLocalDao backupFileLocalDao;

	/**
	 * This builds one DAO per entity. daoConfigMap must hold an entry for both DAO classes;
	 * otherwise get returns null and the constructor throws.
	 */
	public DaoSession(SQLiteDatabase db, d identityScopeType,
			Map<Class<? extends a.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
		super(db);

		backupFileCloudIdentityScope = daoConfigMap
				.get(BackupFileCloudDao.class).a();
		// Both DAOs get the same identityScopeType that the caller passed in.
		backupFileCloudIdentityScope.a(identityScopeType);

		backupFileLocalIdentityScope = daoConfigMap
				.get(BackupFileLocalDao.class).a();
		backupFileLocalIdentityScope.a(identityScopeType);

		backupFileCloudDao = new BackupFileCloudDao(
				backupFileCloudIdentityScope, this);
		backupFileLocalDao = new BackupFileLocalDao(
				backupFileLocalIdentityScope, this);

		a(BackupFileCloud.class, backupFileCloudDao);
		a(BackupFileLocal.class, backupFileLocalDao);
	}

	public BackupFileCloudDao getBackupFileCloudDao() {
		return backupFileCloudDao;
	}

	public BackupFileLocalDao getBackupFileLocalDao() {
		return backupFileLocalDao;
	}

}
