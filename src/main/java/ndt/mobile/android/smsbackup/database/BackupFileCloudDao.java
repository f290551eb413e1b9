/*
 * Maps BackupFileCloud entities to the BACKUP_FILE_CLOUD SQLite table for greenDAO, keyed by the
 * Drive id string rather than a row id. createTable and dropTable manage the schema. bindValues
 * writes an entity's three fields into an insert or update statement, and the two readEntity
 * methods and readKey read them back from a cursor at a given column offset.
 */
package ndt.mobile.android.smsbackup.database;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

public class BackupFileCloudDao extends AbstractDao<BackupFileCloud, String> {

	public static final String TABLENAME = "BACKUP_FILE_CLOUD";

	/**
	 * Ordinals 0 to 2 must match the column order in createTable.
	 */
	public static class Properties {
	    public final static Property DriveId = new Property(0, String.class, "driveId", true, "DRIVE_ID");
	    public final static Property Name = new Property(1, String.class, "name", false, "NAME");
	    public final static Property LastModifyDate = new Property(2, Date.class, "lastModifyDate", false, "LAST_MODIFY_DATE");
	}

	public BackupFileCloudDao(de.greenrobot.dao.internal.DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, BackupFileCloud entity) {
		stmt.clearBindings();

		// Bind indexes start at 1 while Property ordinals start at 0, so ordinal n goes to index
		// n+1. All three fields must be non-null to match the NOT NULL columns; bindString does
		// not accept null, and a missing date fails on getTime.
		stmt.bindString(1, entity.getDriveId());
		stmt.bindString(2, entity.getName());
		// Dates are stored as epoch milliseconds: new Date(1500) is written as 1500, and
		// readEntity turns 1500 back into an equal Date.
		stmt.bindLong(3, entity.getLastModifyDate().getTime());
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'DRIVE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: driveId
				"'NAME' TEXT NOT NULL ," + // 1: name
				"'LAST_MODIFY_DATE' INTEGER NOT NULL );"); // 2: lastModifyDate
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected String updateKeyAfterInsert(BackupFileCloud entity, long rowId) {
		return entity.getDriveId();
	}

	@Override
	protected BackupFileCloud readEntity(Cursor cursor, int offset) {
		return new BackupFileCloud(cursor.getString(offset), cursor.getString(offset + 1), new Date(cursor.getLong(offset + 2)));
	}

	@Override
	protected void readEntity(Cursor cursor, BackupFileCloud entity, int offset) {
		entity.setDriveId(cursor.getString(offset));
		entity.setName(cursor.getString(offset + 1));
		entity.setLastModifyDate(new Date(cursor.getLong(offset + 2)));
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.getString(offset);
	}

	@Override
	protected String getKey(BackupFileCloud entity) {
		return entity != null ? entity.getDriveId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
