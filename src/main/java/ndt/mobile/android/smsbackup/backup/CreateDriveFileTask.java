/*
 * Uploads one local backup file to Drive from a background thread. doInBackgroundWithClient casts
 * its first argument to BackupFileLocal and hands it to createFile, which reads the file's text,
 * asks for new Drive contents, writes the text into them, creates a text/plain file titled with
 * the local name inside owner.smsFolderDriveId, and then fetches that file's metadata. Each step
 * blocks on await(), and a failed step returns null. onPostExecute passes the result to
 * showCreateResult, which logs the title or an error through owner.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.Context;

import com.google.android.gms.drive.Contents;

import java.io.IOException;
import java.io.OutputStream;

import ndt.mobile.android.smsbackup.database.BackupFileLocal;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.DriveAsyncTask;

/**
 * An async task that creates a new file on Google Drive with some contents related to a
 * {@link BackupFileLocal}.
 */
public class CreateDriveFileTask extends DriveAsyncTask {
    
	final BackupFragment owner;

    public CreateDriveFileTask(BackupFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Uploads the content of the given local backup file as a new file in the SMS folder on
     * Google Drive and returns the new file's metadata, or null on failure.
     */
    protected com.google.android.gms.drive.Metadata createFile(BackupFileLocal... params) {
        // Only the first argument is read; doInBackgroundWithClient always passes exactly one.
        BackupFileLocal backupFile = params[0];
        if (backupFile == null) {
            return null;
        }
        String path = backupFile.getPath();
        if (path == null || path.equals("")) {
            return null;
        }
        String content = BackupUtils.readFile(path);
        // An empty file counts as a failure, so no empty file is created on Drive.
        if (content == null || content.equals("")) {
            return null;
        }
        com.google.android.gms.drive.DriveApi.DriveContentsResult result =
                com.google.android.gms.drive.Drive.DriveApi.newDriveContents(getClient()).await();

        if (!result.getStatus().isSuccess()) {
            return null;
        }

        Contents driveContents = result.getDriveContents();
        OutputStream outputStream = driveContents.getOutputStream();
        try {
            // getBytes() encodes the text with the platform default charset.
            outputStream.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        com.google.android.gms.drive.MetadataChangeSet changeSet = new com.google.android.gms.drive.MetadataChangeSet.Builder()
                .setTitle(backupFile.getName()).
                        setMimeType("text/plain").build();

        // smsFolderDriveId is read from owner when the task runs, so the folder must already be
        // known by then.
        com.google.android.gms.drive.DriveFolder folder =
                com.google.android.gms.drive.Drive.DriveApi.getFolder(getClient(), owner.smsFolderDriveId);
        com.google.android.gms.drive.DriveFolder.DriveFileResult rs = folder.createFile(getClient(), changeSet, driveContents).await();
        if (!rs.getStatus().isSuccess()) {
            return null;
        }

        // A second blocking call fetches the metadata so that the created file's title can be
        // logged.
        com.google.android.gms.drive.DriveResource.MetadataResult r = rs.getDriveFile().getMetadata(getClient()).await();
        return (r.getStatus().isSuccess()) ? r.getMetadata() : null;
    }

    @Override
    protected Object doInBackgroundWithClient(Object... args) {
        return createFile((BackupFileLocal)args[0]);
    }

    /**
     * Logs the result of the file creation.
     */
    protected void showCreateResult(com.google.android.gms.drive.Metadata result) {
        // Calls the base onPostExecute directly rather than the override below, which would call
        // this method again.
        super.onPostExecute(result);
        if (result == null) {
            owner.logMessage("Error while creating the file.");
        } else {
            owner.logMessage("File created: " + result.getTitle());
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showCreateResult((com.google.android.gms.drive.Metadata)result);
    }
}
