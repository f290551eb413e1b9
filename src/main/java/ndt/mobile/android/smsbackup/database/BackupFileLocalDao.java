package ndt.mobile.android.smsbackup.database;

import a.a.a.a_2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class BackupFileLocalDao extends a_2<BackupFileLocal, String> {

	public static final String TABLENAME = "BACKUP_FILE_LOCAL";
	
	public BackupFileLocalDao(a.a.a.b.a_2 config,
			DaoSession daoSession) {
		super(config, daoSession);
		
	}

	@Override
	protected void a(SQLiteStatement stmt, BackupFileLocal entity) {
		// Bind indexes 1 to 3 follow the NAME, PATH, LAST_MODIFY_DATE column order used in
		// createTable.
		stmt.clearBindings();

		stmt.bindString(1, entity.getName());
		stmt.bindString(2, entity.getPath());
		// The date is stored as epoch milliseconds. A null name, path or date throws here,
		// matching the NOT NULL columns.
		stmt.bindLong(3, entity.getLastModifyDate().getTime());
	}
	
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: name
				"'PATH' TEXT NOT NULL ," + // 1: path
				"'LAST_MODIFY_DATE' INTEGER NOT NULL );"); // 2: lastModifyDate
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}
	
	@Override
	protected String a(BackupFileLocal entity, long rowId) {
		return entity.getName();
	}

}
