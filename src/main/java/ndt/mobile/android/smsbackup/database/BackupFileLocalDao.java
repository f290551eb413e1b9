/*
 * Maps BackupFileLocal to the BACKUP_FILE_LOCAL table for greenDAO. Table creation, insert binding
 * and cursor reads all use the same column order 0..2. The file name doubles as the primary key,
 * so rows are identified by name and not by SQLite row id.
 */
package ndt.mobile.android.smsbackup.database;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

public class BackupFileLocalDao extends AbstractDao<BackupFileLocal, String> {

	public static final String TABLENAME = "BACKUP_FILE_LOCAL";

	public static class Properties {
	    /**
	     * Property ordinals must match the CREATE TABLE column order and the bind and cursor
	     * offsets below; the true flag marks Name as the primary key.
	     */
	    public final static Property Name = new Property(0, String.class, "name", true, "NAME");
	    public final static Property Path = new Property(1, String.class, "path", false, "PATH");
	    public final static Property LastModifyDate = new Property(2, Date.class, "lastModifyDate", false, "LAST_MODIFY_DATE");
	}
	
	public BackupFileLocalDao(de.greenrobot.dao.internal.DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
		
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, BackupFileLocal entity) {
		stmt.clearBindings();

		// SQLite bind indexes start at 1, so column 0 binds at index 1.
		stmt.bindString(1, entity.getName());
		stmt.bindString(2, entity.getPath());
		// The date is stored as epoch milliseconds in an INTEGER column and rebuilt with new
		// Date(long) when read.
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
	protected String updateKeyAfterInsert(BackupFileLocal entity, long rowId) {
		return entity.getName();
	}

	@Override
	protected BackupFileLocal readEntity(Cursor cursor, int offset) {
		return new BackupFileLocal(cursor.getString(offset), cursor.getString(offset + 1), new Date(cursor.getLong(offset + 2)));
	}

	@Override
	protected void readEntity(Cursor cursor, BackupFileLocal entity, int offset) {
		entity.setName(cursor.getString(offset));
		entity.setPath(cursor.getString(offset + 1));
		entity.setLastModifyDate(new Date(cursor.getLong(offset + 2)));
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.getString(offset);
	}

	@Override
	protected String getKey(BackupFileLocal entity) {
		return entity != null ? entity.getName() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
