/*
 * Receives the outcome of a Drive file creation. A failure is only logged, while success logs the
 * new DriveId and passes its resource ID string to owner.onDriveFileCreated.
 */
package ndt.mobile.android.smsbackup.backup;

/**
 * An {@link com.google.android.gms.common.api.ResultCallback} that receives the callback after a file has been
 * created.
 */
class FileCreatedCallback implements
    com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveFolder.DriveFileResult> {

	final BackupFragment owner;
	FileCreatedCallback(BackupFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(com.google.android.gms.drive.DriveFolder.DriveFileResult result) {

        if (!result.getStatus().isSuccess()) {
            owner.logMessage("Error while trying to create the file");
            return;
        }
        owner.logMessage("Created a file: " + result.getDriveFile().getDriveId());
        // Only the resource ID string, not the DriveId object, reaches the owner.
        owner.onDriveFileCreated(result.getDriveFile().getDriveId().getResourceId());
    }
}
