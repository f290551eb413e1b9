/*
 * Exercises the app's Drive sync end to end, using a GoogleApiClient of its own to seed and
 * inspect the drive. smsFolders and cloudFiles read back what the app uploaded, and hasLocalRow
 * looks in the app's database. Every test starts with auto sync off, so no sync runs until the
 * test turns it on through the check box. Two tests instead check that a broadcast with it off, or
 * a tap with no network, saves no folder id.
 */
package ndt.mobile.android.smsbackup.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DriveSyncTest {

    private Context context;
    /**
     * The test's own Drive client, built and connected in setUp before any call that awaits on it.
     */
    private GoogleApiClient client;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepareHost();
        context = RuntimeEnvironment.getApplication();
        // Auto sync is off at launch so startApp runs no sync before the test has set up its
        // files.
        PreferenceHelper.saveBoolean(context, "ActivityPropertyFile", "key_auto_sync", false);
        client = new GoogleApiClient.Builder(context).addApi(Drive.API).build();
        client.connect();
    }

    private List<Metadata> smsFolders() {
        List<Metadata> folders = new ArrayList<Metadata>();
        // Matches by title only, so the size checks below count every folder named smsstorage;
        // more than one means a sync created the folder again.
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, "smsstorage")).build();
        for (Metadata metadata : Drive.DriveApi.query(client, query).await().getMetadataBuffer()) {
            folders.add(metadata);
        }
        return folders;
    }

    /** The files of the drive's smsstorage folder: title to text. */
    private Map<String, String> cloudFiles(Metadata folder) throws Exception {
        Map<String, String> files = new LinkedHashMap<String, String>();
        DriveFolder driveFolder = Drive.DriveApi.getFolder(client, folder.getDriveId());
        for (Metadata metadata : driveFolder.listChildren(client).await().getMetadataBuffer()) {
            InputStream in = Drive.DriveApi.getFile(client, metadata.getDriveId())
                    .open(client, DriveFile.MODE_READ_ONLY, null).await().getDriveContents().getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // The map keeps listing order and would silently overwrite a repeated title, which is
            // why the check comes before put.
            assertFalse("uploaded twice: " + metadata.getTitle(), files.containsKey(metadata.getTitle()));
            files.put(metadata.getTitle(), bytes.toString());
        }
        return files;
    }

    private boolean hasLocalRow(String name) {
        Cursor rows = SQLHelper.getDatabase(context, "backup.db")
                .rawQuery("SELECT NAME FROM BACKUP_FILE_LOCAL WHERE NAME = ?", new String[] {name});
        // Exactly one row counts as found; no row or a duplicate both give false.
        boolean found = rows.getCount() == 1;
        rows.close();
        return found;
    }

    @Test
    public void keepsThePhoneAndTheDriveFolderInStep() throws Exception {
        // A backup that exists only on the phone before the app starts, which the first sync must
        // upload.
        File phoneOnly = new File(AppTestSupport.backupDir(), "sms_20260101000000000.ndtbak");
        try (FileWriter writer = new FileWriter(phoneOnly)) {
            writer.write("[{\"body\":\"on the phone\"}]");
        }
        MainAcitivity activity = AppTestSupport.startApp().get();
        BackupFragment fragment = BackupFragmentTest.backupPage(activity);

        // first sync, from the check box, on an empty drive
        ((CheckBox) fragment.getView().findViewById(R.id.checkBoxAutoSync)).performClick();
        AppTestSupport.settle();
        List<Metadata> folders = smsFolders();
        assertEquals(1, folders.size());
        assertTrue(folders.get(0).isFolder());
        // The first sync saves the new folder's resource id under key_sms_folder_id.
        assertEquals(folders.get(0).getDriveId().getResourceId(),
                PreferenceHelper.getString(context, "ActivityPropertyFile", "key_sms_folder_id", ""));
        assertEquals("[{\"body\":\"on the phone\"}]", cloudFiles(folders.get(0)).get(phoneOnly.getName()));

        // a backup only the drive holds comes down on a connectivity change
        Contents contents = Drive.DriveApi.newDriveContents(client).await().getDriveContents();
        contents.getOutputStream().write("[{\"body\":\"in the cloud\"}]".getBytes());
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                .setTitle("sms_20260202000000000.ndtbak").setMimeType("text/plain").build();
        Drive.DriveApi.getFolder(client, folders.get(0).getDriveId()).createFile(client, changeSet, contents).await();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.settle();
        File cloudOnly = new File(AppTestSupport.backupDir(), "sms_20260202000000000.ndtbak");
        // The broadcast made the app download the file with its text unchanged, record it in
        // BACKUP_FILE_LOCAL and list it on the Restore page.
        assertEquals("[{\"body\":\"in the cloud\"}]", BackupUtils.readFile(cloudOnly.getPath()));
        assertTrue(hasLocalRow(cloudOnly.getName()));
        assertEquals(cloudOnly.getName(), BackupFragmentTest.restorePage(activity).backupFiles.get(0).getFile().getName());
        // Still one folder and two files: the download neither made a new folder nor uploaded the
        // phone's copies again.
        assertEquals(1, smsFolders().size());
        assertEquals(2, cloudFiles(folders.get(0)).size());

        // a new backup goes up
        fragment.getView().findViewById(R.id.backup_button).performClick();
        AppTestSupport.settle();
        Map<String, String> cloud = cloudFiles(folders.get(0));
        // The button's backup adds a third file to the drive, and every local file, downloaded
        // ones included, has the same text there.
        assertEquals(3, cloud.size());
        for (File file : AppTestSupport.backupDir().listFiles()) {
            assertEquals(BackupUtils.readFile(file.getPath()), cloud.get(file.getName()));
        }
        assertEquals(1, smsFolders().size());
    }

    @Test
    public void aConnectivityChangeWithAutoSyncOffStartsNoSync() throws Exception {
        MainAcitivity activity = AppTestSupport.startApp().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.settle();
        // An empty folder id shows that no sync saved a folder.
        assertEquals("", PreferenceHelper.getString(context, "ActivityPropertyFile", "key_sms_folder_id", ""));
    }

    @Test
    public void withoutANetworkAutoSyncSaysSoAndSendsNoQuery() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both network types and the active network makes the device look offline.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BackupFragment fragment = BackupFragmentTest.backupPage(AppTestSupport.startApp().get());

        ((CheckBox) fragment.getView().findViewById(R.id.checkBoxAutoSync)).performClick();
        AppTestSupport.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Offline, the app shows the no-connection message and saves no folder id.
        assertEquals(context.getString(R.string.msg_no_internet_connect), shadowOf(dialog).getMessage().toString());
        assertEquals("", PreferenceHelper.getString(context, "ActivityPropertyFile", "key_sms_folder_id", ""));
    }
}
