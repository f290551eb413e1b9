package ndt.mobile.android.smsbackup;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.telephony.SmsProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ndt.mobile.android.smsbackup.activity.MainAcitivity;
import ndt.mobile.android.smsbackup.database.SQLHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Does the host's part for the start and the tests: one external storage folder for the whole run
 * (BackupFileFinder.BACKUP_DIR is computed once), a fresh database, and the SMS provider stand-in.
 */
public class AppTestSupport {
    public static final File STORAGE = createStorage();

    private static File createStorage() {
        try {
            return Files.createTempDirectory("sms-storage").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static File backupDir() {
        return new File(STORAGE, "smsstorage");
    }

    /** Empties the backup folder, forgets the last test's database and registers the SMS provider. */
    public static void prepareHost() throws Exception {
        // the tests and the provider stand-in leave cursors and databases open; their leak reports would drown the test output
        dalvik.system.CloseGuard.setEnabled(false);
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        File[] old = backupDir().listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        backupDir().mkdirs();
        for (String name : new String[] {"daoMaster", "db"}) {
            Field field = SQLHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    public static void addSms(String address, String body, long date, int type) {
        ContentValues values = new ContentValues();
        values.put("thread_id", 1);
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("date_sent", date - 1000);
        values.put("type", type);
        values.put("read", 1);
        values.put("seen", 1);
        values.put("service_center", "+10000000000");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    public static ActivityController<MainAcitivity> startApp() throws Exception {
        ActivityController<MainAcitivity> controller = Robolectric.buildActivity(MainAcitivity.class).setup().visible();
        settle();
        return controller;
    }

    /** Waits for the queued AsyncTasks (they run one at a time) and runs what they posted back. */
    public static void settle() throws Exception {
        for (int round = 0; round < 6; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Fragment page(MainAcitivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
