/*
 * Robolectric tests of SmsService, the scheduled backup. The first test sends the schedule
 * broadcast and checks that SmsService is started. It then runs the service and polls backup.db
 * until the service records its file. Finally it reads that file back with BackupUtils and checks
 * the ACTION_HAVE_NEW_FILE broadcast that names it. The second test puts a plain file where the
 * backup folder was and calls onHandleIntent directly. It then checks that neither a
 * BACKUP_FILE_LOCAL row nor a new-file broadcast appears.
 */
package ndt.mobile.android.smsbackup.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.util.List;

import ndt.mobile.android.smsbackup.AppTestSupport;
import ndt.mobile.android.smsbackup.database.SQLHelper;
import ndt.mobile.android.smsbackup.model.Sms;
import ndt.mobile.android.smsbackup.util.BackupUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsServiceTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepareHost();
    }

    @Test
    public void theAlarmBacksUpEveryMessage() throws Exception {
        AppTestSupport.addSms("+15550001", "hello", 1000000L, 1);
        AppTestSupport.addSms("+15550002", "bye", 2000000L, 2);
        Application app = RuntimeEnvironment.getApplication();

        // After the main looper idles, this broadcast must have led to a started service whose
        // component is SmsService.
        app.sendBroadcast(new Intent("ndt.mobile.android.backup.ACTION_SCHEDULE_TASK"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SmsService.class.getName(), started.getComponent().getClassName());

        // Creates the service and passes it the started intent with flags 0 and start id 1.
        Robolectric.buildIntentService(SmsService.class, started).create().startCommand(0, 1);
        // the service works on its own thread; its last step is the BACKUP_FILE_LOCAL row
        Cursor rows = null;
        // Polls at most 500 times, 10 ms apart (about 5 s), and stops at the first non-empty
        // result. On timeout, rows stays empty and the moveToFirst assertion fails.
        for (int i = 0; i < 500 && (rows == null || rows.getCount() == 0); i++) {
            Thread.sleep(10);
            rows = SQLHelper.getDatabase(app, "backup.db").rawQuery("SELECT NAME FROM BACKUP_FILE_LOCAL", null);
        }

        // Exactly one backup file must exist, holding both messages in the order they were added.
        File[] files = AppTestSupport.backupDir().listFiles();
        assertEquals(1, files.length);
        List<Sms> messages = BackupUtils.loadSmsList(files[0].getPath());
        assertEquals(2, messages.size());
        assertEquals("hello", messages.get(0).getBody());
        assertEquals("+15550002", messages.get(1).getAddress());
        assertTrue(rows.moveToFirst());
        assertEquals(files[0].getName(), rows.getString(0));

        // Index 0 is the schedule broadcast the test sent itself, so the service's announcement
        // must come next.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("ndt.mobile.android.smsbackup.ACTION_HAVE_NEW_FILE", broadcast.getAction());
        assertEquals(files[0].getName(), broadcast.getStringExtra("key_backu_file"));
    }

    @Test
    public void aBackupThatCannotBeWrittenIsNeitherRecordedNorAnnounced() throws Exception {
        AppTestSupport.addSms("+15550001", "hello", 1000000L, 1);
        Application app = RuntimeEnvironment.getApplication();
        // a plain file where the backup folder belongs makes the write fail
        File dir = AppTestSupport.backupDir();
        // File.delete only removes an empty folder, and both steps must succeed before the service
        // runs.
        assertTrue(dir.delete() && dir.createNewFile());
        try {
            // onHandleIntent runs on the test thread, so its work is finished when it returns and
            // no polling is needed.
            Robolectric.buildIntentService(SmsService.class).create().get().onHandleIntent(new Intent());

            Cursor rows = SQLHelper.getDatabase(app, "backup.db").rawQuery("SELECT NAME FROM BACKUP_FILE_LOCAL", null);
            assertEquals(0, rows.getCount());
            rows.close();
            // Other broadcasts are allowed; only ACTION_HAVE_NEW_FILE fails the test, with the
            // offending action as the failure message.
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                assertFalse(broadcast.getAction(), "ndt.mobile.android.smsbackup.ACTION_HAVE_NEW_FILE".equals(broadcast.getAction()));
            }
        } finally {
            // Removes the plain file whether the assertions pass or fail.
            dir.delete();
        }
    }
}
