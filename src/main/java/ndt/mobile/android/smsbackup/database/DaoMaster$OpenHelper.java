package ndt.mobile.android.smsbackup.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ndt.mobile.android.smsbackup.util.Logger;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {

	public DaoMaster$OpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory) {
		// Passing SCHEMA_VERSION makes SQLiteOpenHelper call onUpgrade when the stored version is
		// lower.
		super(context, name, factory, DaoMaster.SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.info("greenDAO", "Creating tables for schema version "
				+ DaoMaster.SCHEMA_VERSION);
		// This runs only on a fresh database, so IF NOT EXISTS is not needed.
		DaoMaster.createAllTables(db, false);
	}

}
