/*
 * Holds one DAO per entity for a single session. Each config taken from DaoMaster's map is cloned
 * before its identity scope is set up, so entity caches belong to this session and are not shared
 * with other sessions built from the same map. The getters return the same DAO instances for the
 * life of the session.
 */
package ndt.mobile.android.smsbackup.database;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig backupFileCloudDaoConfig;
	private final DaoConfig backupFileLocalDaoConfig;

	private final BackupFileCloudDao backupFileCloudDao;
	private final BackupFileLocalDao backupFileLocalDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType,
			Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		backupFileCloudDaoConfig = daoConfigMap
				.get(BackupFileCloudDao.class).clone();
		backupFileCloudDaoConfig.initIdentityScope(identityScopeType);

		backupFileLocalDaoConfig = daoConfigMap
				.get(BackupFileLocalDao.class).clone();
		backupFileLocalDaoConfig.initIdentityScope(identityScopeType);

		backupFileCloudDao = new BackupFileCloudDao(
				backupFileCloudDaoConfig, this);
		backupFileLocalDao = new BackupFileLocalDao(
				backupFileLocalDaoConfig, this);

		// Registration lets the base session route generic entity operations to the matching DAO
		// by entity class.
		registerDao(BackupFileCloud.class, backupFileCloudDao);
		registerDao(BackupFileLocal.class, backupFileLocalDao);
	}

	public BackupFileCloudDao getBackupFileCloudDao() {
		return backupFileCloudDao;
	}

	public BackupFileLocalDao getBackupFileLocalDao() {
		return backupFileLocalDao;
	}

}
