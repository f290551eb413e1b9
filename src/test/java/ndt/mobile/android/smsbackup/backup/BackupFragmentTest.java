/*
 * Drives the Backup page through its views in a Robolectric-hosted MainAcitivity and checks what
 * reaches disk, the app database, shared preferences, the alarm manager and the Restore page. Each
 * test starts from prepareHost, adds the messages it needs before startApp, and acts through
 * clicks or the time listener. It then calls settle so the queued AsyncTasks finish and their
 * results are posted back before any assertion. Drive sync is switched off in setUp so no sync
 * task competes with the backup tasks under test.
 */
package ndt.mobile.android.smsbackup.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Calendar;

import ndt.mobile.android.smsbackup.AppTestSupport;
import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.activity.MainAcitivity;
import ndt.mobile.android.smsbackup.database.SQLHelper;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepareHost();
        context = RuntimeEnvironment.getApplication();
        // the Drive sync has its own tests
        PreferenceHelper.saveBoolean(context, "ActivityPropertyFile", "key_auto_sync", false);
    }

    /**
     * The pager keeps the Backup page at position 0 and the Restore page at 1; the casts fail if
     * that order changes.
     */
    static BackupFragment backupPage(MainAcitivity activity) {
        return (BackupFragment) AppTestSupport.page(activity, 0);
    }

    static RestoreFragment restorePage(MainAcitivity activity) {
        return (RestoreFragment) AppTestSupport.page(activity, 1);
    }

    @Test
    public void backupNowWritesEveryMessageOldestFirst() throws Exception {
        // Messages go in out of date order, so the order in the file can only come from sorting by
        // date.
        AppTestSupport.addSms("+15550002", "second", 2000000L, 2);
        AppTestSupport.addSms("+15550001", "first", 1000000L, 1);
        AppTestSupport.addSms("+15550003", "third", 3000000L, 1);
        MainAcitivity activity = AppTestSupport.startApp().get();

        backupPage(activity).getView().findViewById(R.id.backup_button).performClick();
        // The progress dialog is already showing when the click returns, before the task has run;
        // settle lets the task close it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File[] files = AppTestSupport.backupDir().listFiles();
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name is sms_, seventeen digits and .ndtbak, and it must be the only file in the
        // emptied folder.
        assertTrue(name, name.matches("sms_\\d{17}\\.ndtbak"));

        JsonArray json = JsonParser.parseString(BackupUtils.readFile(files[0].getPath())).getAsJsonArray();
        // Sorting the provider's rows by ascending date lines them up with the JSON array index by
        // index, and each column of each row is compared with the field of the same name.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms"), null, null, null, "date ASC");
        assertEquals(cursor.getCount(), json.size());
        for (int row = 0; cursor.moveToNext(); row++) {
            JsonObject sms = json.get(row).getAsJsonObject();
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                String value = cursor.isNull(column) ? null : cursor.getString(column);
                String field = cursor.getColumnName(column);
                if (value == null) {
                    // A null column may be absent from the JSON or written as 0, since the Sms
                    // class uses primitives for its numbers.
                    assertTrue(field, !sms.has(field) || sms.get(field).getAsString().equals("0"));
                } else {
                    assertEquals(field, value, sms.get(field).getAsString());
                }
            }
        }
        assertEquals("first", json.get(0).getAsJsonObject().get("body").getAsString());

        // The backup also records its name and full path as a row in BACKUP_FILE_LOCAL.
        Cursor rows = SQLHelper.getDatabase(context, "backup.db").rawQuery("SELECT NAME, PATH FROM BACKUP_FILE_LOCAL", null);
        assertTrue(rows.moveToFirst());
        assertEquals(name, rows.getString(0));
        assertEquals(files[0].getPath(), rows.getString(1));

        RestoreFragment restore = restorePage(activity);
        // The Restore page lists the new file without being reopened.
        assertEquals(1, restore.backupFiles.size());
        assertEquals(name, restore.backupFiles.get(0).getFile().getName());
    }

    @Test
    public void aBackupThatCannotBeWrittenAddsNoRowAndNoListEntry() throws Exception {
        AppTestSupport.addSms("+15550001", "first", 1000000L, 1);
        MainAcitivity activity = AppTestSupport.startApp().get();
        // a plain file where the backup folder belongs makes the write fail
        File dir = AppTestSupport.backupDir();
        // Both steps must succeed. delete only removes an empty folder, which prepareHost has just
        // emptied, and the test must not go on with the folder still in place.
        assertTrue(dir.delete() && dir.createNewFile());
        try {
            backupPage(activity).getView().findViewById(R.id.backup_button).performClick();
            AppTestSupport.settle();

            Cursor rows = SQLHelper.getDatabase(context, "backup.db").rawQuery("SELECT NAME FROM BACKUP_FILE_LOCAL", null);
            assertEquals(0, rows.getCount());
            rows.close();
            assertEquals(0, restorePage(activity).backupFiles.size());
        } finally {
            // Removing the plain file lets the next test's prepareHost create the folder again,
            // since the storage root is shared by the whole run.
            dir.delete();
        }
    }

    @Test
    public void autoBackupPicksATimeAndSchedulesADailyAlarm() throws Exception {
        MainAcitivity activity = AppTestSupport.startApp().get();
        BackupFragment fragment = backupPage(activity);
        CheckBox autoBackup = (CheckBox) fragment.getView().findViewById(R.id.checkBoxAutoBackup);
        TextView time = (TextView) fragment.getView().findViewById(R.id.textViewTime);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // Clicking the unchecked box opens a 24-hour time picker instead of turning auto backup on
        // at once.
        autoBackup.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.updateTime(7, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        // Confirming 7:30 saves the hour, the minute and the on flag, and shows the time with two
        // digits each, 07:30.
        assertEquals(7, PreferenceHelper.getInt(context, "ActivityPropertyFile", "key_hour", -1));
        assertEquals(30, PreferenceHelper.getInt(context, "ActivityPropertyFile", "key_minute", -1));
        assertTrue(PreferenceHelper.getBoolean(context, "ActivityPropertyFile", "key_auto_backup", false));
        assertEquals("Daily backup at 07:30", time.getText().toString());
        assertEquals(Color.BLACK, time.getCurrentTextColor());
        // The alarm repeats every day and wakes the device.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The first trigger is the next 07:30, at most one day ahead; the extra millisecond allows
        // for the clock moving between scheduling and this check.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY + 1);

        // the next start restores the choice without opening the picker again
        activity.finish();
        // Counting the dialogs shown so far lets the loop below look only at dialogs opened by the
        // second start.
        int pickers = ShadowDialog.getShownDialogs().size();
        fragment = backupPage(AppTestSupport.startApp().get());
        autoBackup = (CheckBox) fragment.getView().findViewById(R.id.checkBoxAutoBackup);
        time = (TextView) fragment.getView().findViewById(R.id.textViewTime);
        assertTrue(autoBackup.isChecked());
        assertEquals("Daily backup at 07:30", time.getText().toString());
        for (Object dialog : ShadowDialog.getShownDialogs().subList(pickers, ShadowDialog.getShownDialogs().size())) {
            assertFalse(dialog instanceof TimePickerDialog);
        }

        // Unchecking cancels the alarm, greys both views and clears the flag, without any dialog.
        autoBackup.performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(Color.LTGRAY, time.getCurrentTextColor());
        assertEquals(Color.LTGRAY, autoBackup.getCurrentTextColor());
        assertFalse(PreferenceHelper.getBoolean(context, "ActivityPropertyFile", "key_auto_backup", true));
    }

    @Test
    public void cancellingTheTimePickerLeavesAutoBackupOff() throws Exception {
        BackupFragment fragment = backupPage(AppTestSupport.startApp().get());
        CheckBox autoBackup = (CheckBox) fragment.getView().findViewById(R.id.checkBoxAutoBackup);

        autoBackup.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the callbacks that the dismissal posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(autoBackup.isChecked());
        assertEquals(Color.LTGRAY, autoBackup.getCurrentTextColor());
        assertFalse(PreferenceHelper.getBoolean(context, "ActivityPropertyFile", "key_auto_backup", true));
    }

    @Test
    public void aTimeAlreadyPastTodayFirstFiresTomorrow() throws Exception {
        BackupFragment fragment = backupPage(AppTestSupport.startApp().get());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar now = Calendar.getInstance();
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.MINUTE, 2);
        Calendar earlier = (Calendar) now.clone();
        earlier.add(Calendar.MINUTE, -2);

        // The listener is called directly with no picker view, so the test controls the chosen
        // time exactly.
        fragment.timeSetListener.onTimeSet(null, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        long first = alarms.peekNextScheduledAlarm().getTriggerAtMs() - now.getTimeInMillis();
        fragment.timeSetListener.onTimeSet(null, earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
        long second = alarms.peekNextScheduledAlarm().getTriggerAtMs() - now.getTimeInMillis();

        // Example: at 10:00:30, two minutes later is 10:02, about 90 seconds ahead. Two minutes
        // earlier is 09:58, which has passed, so the alarm moves to tomorrow's 09:58, about a day
        // minus 150 seconds ahead. The three-minute bounds leave room for the seconds within the
        // minute.
        assertTrue(first > 0 && first <= 3 * 60000);
        assertTrue(second > AlarmManager.INTERVAL_DAY - 3 * 60000 && second <= AlarmManager.INTERVAL_DAY);
    }
}
