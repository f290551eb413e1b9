// Stand-in for the phone's SMS provider (content://sms), which Robolectric lacks: messages kept in
// an in-memory SQLite table. The start and the tests register it under authority "sms"; it is not
// in the app's manifest.
package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SmsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                + " address TEXT, person TEXT, date INTEGER, date_sent INTEGER, protocol INTEGER,"
                + " read INTEGER, status INTEGER, type INTEGER, reply_path_present INTEGER,"
                + " subject TEXT, body TEXT, service_center TEXT, locked INTEGER, error_code INTEGER,"
                + " seen INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("sms", null, values));
    }

    /** content://sms/conversations/N deletes the messages of thread N. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().size() == 2 && "conversations".equals(uri.getPathSegments().get(0))) {
            return db.delete("sms", "thread_id = ?", new String[] {uri.getLastPathSegment()});
        }
        return db.delete("sms", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("sms", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android-dir/mms-sms";
    }
}
