/*
 * Robolectric tests of the restore page. Each test seeds backup files or SMS rows, starts the app
 * through AppTestSupport, reaches the restore fragment through BackupFragmentTest.restorePage, and
 * drives its ListView and buttons through Robolectric shadows. setUp stores key_auto_sync as false
 * before every test so each test starts from the same setting. The helpers build the shared
 * states. backUpAndEmptyThePhone makes a real backup with the app's own button, clears the
 * provider and selects the newest backup, and longPressByTouch sends a down/up pair far enough
 * apart in time to count as a long press. The tests cover listing and ordering, restoring when the
 * app already is or first becomes the default SMS app, the alert shown with no selection, and
 * deleting a backup only after confirmation.
 */
package ndt.mobile.android.smsbackup.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import ndt.mobile.android.smsbackup.AppTestSupport;
import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.activity.MainAcitivity;
import ndt.mobile.android.smsbackup.database.SQLHelper;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class RestoreFragmentTest {

    /**
     * Every direct read, count and delete of messages in these tests goes through this URI.
     */
    private static final Uri SMS = Uri.parse("content://sms");
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepareHost();
        context = RuntimeEnvironment.getApplication();
        // Stored under the ActivityPropertyFile preferences with key key_auto_sync.
        PreferenceHelper.saveBoolean(context, "ActivityPropertyFile", "key_auto_sync", false);
    }

    /**
     * Writes content into the backup folder under name and backdates it. The modification time
     * decides the list order and is the date a row shows, as listsNonEmptyBackupsNewestFirst
     * checks.
     */
    private static File backupFile(String name, String content, long modified) throws Exception {
        File file = new File(AppTestSupport.backupDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
        file.setLastModified(modified);
        return file;
    }

    private int countSms() {
        Cursor cursor = context.getContentResolver().query(SMS, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Backs up the provider's messages with the app's own button, then empties the provider. */
    private RestoreFragment backUpAndEmptyThePhone() throws Exception {
        // One inbox message (type 1) and one sent message (type 2). Their dates, 1000000 and
        // 2000000 ms, make a date ASC query return "first" before "second".
        AppTestSupport.addSms("+15550001", "first", 1000000L, 1);
        AppTestSupport.addSms("+15550002", "second", 2000000L, 2);
        MainAcitivity activity = AppTestSupport.startApp().get();
        // Taps the backup button and lets the app settle, so a backup file exists before the
        // provider is emptied.
        BackupFragmentTest.backupPage(activity).getView().findViewById(R.id.backup_button).performClick();
        AppTestSupport.settle();
        // Removes every message, so any row found after a restore must have come from the backup.
        context.getContentResolver().delete(SMS, null, null);
        RestoreFragment fragment = BackupFragmentTest.restorePage(activity);
        // populateItems lays out the rows so performItemClick has a child view to click. The
        // second call after the click redraws the rows with their new selected state.
        shadowOf(fragment.listView).populateItems();
        // Row 0 is the newest backup, the one just made; later restore clicks act on this
        // selection.
        shadowOf(fragment.listView).performItemClick(0);
        shadowOf(fragment.listView).populateItems();
        return fragment;
    }

    /** A finger's long press on a row: down, held past the long-press timeout, then up. */
    private static void longPressByTouch(ListView list, int position) {
        // Touch point is the row's centre in list coordinates; for example, a row with top 0 and
        // height 100 gives y = 50.
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // idleFor advances the paused main-looper clock, running the callbacks the list posted on
        // ACTION_DOWN: first the tap timeout, then the long-press one. The extra 100 ms keeps the
        // wait past both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // The ACTION_UP keeps the same downTime so the list sees it as the end of the same
        // gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the release posted, then lays the rows out again so later getChildAt calls
        // see current views.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).populateItems();
    }

    @Test
    public void listsNonEmptyBackupsNewestFirst() throws Exception {
        // Both backups hold an empty JSON array, while the third backup holds zero bytes.
        // notes.txt lacks the .ndtbak ending and is dated newest of all, so it would top the list
        // if it were shown.
        File older = backupFile("sms_20260101000000000.ndtbak", "[]", 1700000000000L);
        File newer = backupFile("sms_20260201000000000.ndtbak", "[]", 1710000000000L);
        File empty = backupFile("sms_20260301000000000.ndtbak", "", 1720000000000L);
        backupFile("notes.txt", "x", 1730000000000L);

        RestoreFragment fragment = BackupFragmentTest.restorePage(AppTestSupport.startApp().get());
        ListView list = fragment.listView;
        shadowOf(list).populateItems();

        // The zero-length backup must be deleted from disk, not just hidden, and notes.txt must
        // not be listed, which leaves 2 rows.
        assertFalse(empty.exists());
        assertEquals(2, list.getAdapter().getCount());
        // Rows show names without the .ndtbak ending, newest first: 1710000000000 ms sorts before
        // 1700000000000 ms.
        assertEquals("sms_20260201000000000", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("sms_20260101000000000", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The second line of a row is the modification time. It is formatted here with the same
        // pattern and the default locale, so the check holds in any locale or time zone.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault()).format(new Date(newer.lastModified())),
                ((TextView) list.getChildAt(0).findViewById(R.id.path)).getText().toString());
        // Listing must leave exactly 2 rows in BACKUP_FILE_LOCAL of backup.db, the same count as
        // the listed backups.
        Cursor rows = SQLHelper.getDatabase(context, "backup.db").rawQuery("SELECT NAME FROM BACKUP_FILE_LOCAL", null);
        assertEquals(2, rows.getCount());
        rows.close();

        // Clicking row 1 and then row 0 checks single selection: the later click must clear the
        // earlier one.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0);
        shadowOf(list).populateItems();
        assertTrue(fragment.backupFiles.get(0).isSelected());
        assertFalse(fragment.backupFiles.get(1).isSelected());
        // backupFiles must keep the list's newest-first order, so its index 1 is the older file.
        assertEquals(older.getPath(), fragment.backupFiles.get(1).getFile().getPath());
    }

    @Test
    public void restoresTheSelectedBackupAsDefaultSmsApp() throws Exception {
        RestoreFragment fragment = backUpAndEmptyThePhone();
        // The shadow reports this app as the default SMS app, so restore may write to the provider
        // without asking first.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());

        fragment.getView().findViewById(R.id.restore_button).performClick();
        AppTestSupport.settle();

        // Sorted by date ASC, so the first row is the message dated 1000000.
        Cursor cursor = context.getContentResolver().query(SMS, null, null, null, "date ASC");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("first", cursor.getString(cursor.getColumnIndex("body")));
        assertEquals("+15550001", cursor.getString(cursor.getColumnIndex("address")));
        assertEquals(1000000L, cursor.getLong(cursor.getColumnIndex("date")));
        // The restored row must carry a date_sent of 999000, which is 1000 ms below its date.
        assertEquals(999000L, cursor.getLong(cursor.getColumnIndex("date_sent")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("type")));
        cursor.moveToNext();
        assertEquals("second", cursor.getString(cursor.getColumnIndex("body")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("type")));
        cursor.close();
    }

    @Test
    public void asksToBecomeDefaultSmsAppAndRestoresOnceAccepted() throws Exception {
        RestoreFragment fragment = backUpAndEmptyThePhone();
        // Another package is the default here, so restore has to request the default role instead
        // of writing.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");

        fragment.getView().findViewById(R.id.restore_button).performClick();
        AppTestSupport.settle();

        Activity activity = fragment.getActivity();
        // The request must be an ACTION_CHANGE_DEFAULT activity started for a result, naming this
        // app in EXTRA_PACKAGE_NAME, and nothing may be written before it is answered.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, request.getAction());
        assertEquals(context.getPackageName(), request.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        assertEquals(0, countSms());

        // The default package is switched before the result arrives, which is what accepting the
        // request would do. Delivering RESULT_OK must then carry out the restore of both messages.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        AppTestSupport.settle();
        assertEquals(2, countSms());
    }

    @Test
    public void restoreWithoutASelectedBackupSaysSo() throws Exception {
        // A backup is listed but no row is clicked, so pressing restore must show the
        // msg_no_item_sellected alert instead of restoring.
        backupFile("sms_20260101000000000.ndtbak", "[]", 1700000000000L);
        RestoreFragment fragment = BackupFragmentTest.restorePage(AppTestSupport.startApp().get());

        fragment.getView().findViewById(R.id.restore_button).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.msg_no_item_sellected), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void longPressDeletesABackupOnlyWhenConfirmed() throws Exception {
        File kept = backupFile("sms_20260101000000000.ndtbak", "[]", 1700000000000L);
        RestoreFragment fragment = BackupFragmentTest.restorePage(AppTestSupport.startApp().get());
        ListView list = fragment.listView;
        // The row is clicked once before the long press, and after the long press it must read as
        // not selected.
        shadowOf(list).performItemClick(0);
        shadowOf(list).populateItems();

        // releasing the long press must not select the row again
        longPressByTouch(list, 0);
        assertFalse(fragment.backupFiles.get(0).isSelected());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the backup without its .ndtbak ending.
        assertEquals("Delete the backup sms_20260101000000000?", shadowOf(dialog).getMessage().toString());
        // Declining closes the dialog and leaves both the file on disk and its row in the list.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle();
        assertFalse(dialog.isShowing());
        assertTrue(kept.exists());
        assertEquals(1, list.getAdapter().getCount());

        // The second long press calls the listener directly instead of by touch. Confirming with
        // the positive button must remove both the file and its row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertFalse(kept.exists());
        assertEquals(0, list.getAdapter().getCount());
        // Removing the last backup must leave an empty backupFiles, not a null one.
        assertNotNull(fragment.backupFiles);
    }
}
