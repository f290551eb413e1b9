/*
 * Downloads one backup file from Drive and stores it locally. doInBackgroundWithClient passes a
 * BackupFileCloud to readFile, which records its name in fileName, decodes its stored DriveId
 * string, opens the file read-only, reads its text and then discards the opened contents. On the
 * UI thread, showFileContent writes that text under fileName. Only if the write succeeds does it
 * call owner.onBackupFileCreated and then owner.onSmsBackupFinished. A null result stands for
 * failure at any step.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.Context;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import ndt.mobile.android.smsbackup.database.BackupFileCloud;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.DriveAsyncTask;
import ndt.mobile.android.smsbackup.util.Logger;

/**
 * An async task that reads a backup file from Google Drive and saves its content locally.
 */
final class ReadDriveFileTask extends DriveAsyncTask {
    final BackupFragment owner;
    
    public ReadDriveFileTask(BackupFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected Object doInBackgroundWithClient(Object... args) {
        return this.readFile((BackupFileCloud)args[0]);
    }

    /**
     * readFile sets this on the worker thread and showFileContent reads it after the task
     * finishes, so readFile must run first.
     */
    String fileName = null;

    /**
     * Reads the content of the given cloud backup file; returns null on failure.
     */
    protected String readFile(BackupFileCloud... params) {
        String content = null;
        DriveId driveId = DriveId.decodeFromString(params[0].getDriveId());
        fileName = params[0].getName();
        com.google.android.gms.drive.DriveFile file = com.google.android.gms.drive.Drive.DriveApi.getFile(getClient(), driveId);
        // open in read-only mode
        com.google.android.gms.drive.DriveApi.DriveContentsResult result = file.open(getClient(), com.google.android.gms.drive.DriveFile.MODE_READ_ONLY, null).await();
        if (!result.getStatus().isSuccess()) {
            // failed
            return null;
        }

        // Contents object contains pointers
        // to the actual byte stream
        Contents contents = result.getDriveContents();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(contents.getInputStream()));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            // readLine() strips line terminators, so the lines are appended with nothing between
            // them.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            content = builder.toString();
        } catch (IOException e) {
        	Logger.error(BackupFragment.TAG, "IOException while reading from the stream", e);
        }

        // discardContents runs in both cases, after a full read and after an IOException; in the
        // second case content stays null.
        file.discardContents(getClient(), contents).await();

        return content;
    }

    protected void showFileContent(String result) {
        // Calls the base onPostExecute directly, not the override below, which would call this
        // method again.
        super.onPostExecute(result);
        if (result == null) {
            owner.logMessage("Error while reading from the file");
            return;
        }
        // A failed local write returns silently: nothing is logged and owner is not notified.
        if (!BackupUtils.writeFile(fileName, result)) {
            return;
        }
        owner.onBackupFileCreated(fileName);
        owner.onSmsBackupFinished(fileName);
    }

    @Override
    protected void onPostExecute(Object result) {
        showFileContent((String)result);
    }
}
