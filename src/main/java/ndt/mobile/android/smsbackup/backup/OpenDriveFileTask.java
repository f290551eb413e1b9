/*
 * Reads a Drive file's text off the main thread and hands it to the owning BackupFragment for
 * logging. Each Drive call blocks with await. A failed open gives null, and onPostExecute turns
 * the result into a single message on the main thread.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.Context;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;
import com.google.android.gms.drive.DriveFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import ndt.mobile.android.smsbackup.util.DriveAsyncTask;
import ndt.mobile.android.smsbackup.util.Logger;

/**
 * An async task that opens a Drive file read-only and reports its text through the owner.
 */
class OpenDriveFileTask extends DriveAsyncTask<DriveFile, Void, String> {
    final BackupFragment owner;

    OpenDriveFileTask(BackupFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected String doInBackgroundWithClient(DriveFile... files) {
        // Only the first file passed to execute is opened; any others are ignored.
        DriveContentsResult result = files[0].open(getClient(), DriveFile.MODE_READ_ONLY, null).await();
        if (!result.getStatus().isSuccess()) {
            return null;
        }
        Contents contents = result.getDriveContents();
        BufferedReader reader = new BufferedReader(new InputStreamReader(contents.getInputStream()));
        StringBuilder builder = new StringBuilder();
        String line;
        String content = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them:
                // a file holding "a" and "b" on two lines comes back as "ab".
                builder.append(line);
            }
            content = builder.toString();
        } catch (IOException e) {
            Logger.error(BackupFragment.TAG, "IOException while reading from the stream", e);
        }
        files[0].discardContents(getClient(), contents).await();
        return content;
    }

    @Override
    protected void onPostExecute(String result) {
        owner.logMessage(result == null ? "Error while reading from the file" : "File contents: " + result);
    }
}
