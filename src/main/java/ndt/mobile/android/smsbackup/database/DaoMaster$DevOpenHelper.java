package ndt.mobile.android.smsbackup.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ndt.mobile.android.smsbackup.util.Logger;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {

    public DaoMaster$DevOpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("greenDAO", "Upgrading schema from version " + oldVersion
                + " to " + newVersion + " by dropping all tables");
        // Any version change drops both tables and recreates them empty, with no rows migrated. IF
        // EXISTS keeps a missing table from failing the drop.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

}
