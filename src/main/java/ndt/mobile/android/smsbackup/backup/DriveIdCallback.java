package ndt.mobile.android.smsbackup.backup;

/**
 * An {@link com.google.android.gms.common.api.ResultCallback} that receives the callback for a specific file's DriveId and
 * then opens that file in an {@link OpenDriveFileTask}.
 */
class DriveIdCallback implements
    com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.DriveIdResult> {
	
	final BackupFragment owner;
	
	DriveIdCallback(BackupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(com.google.android.gms.drive.DriveApi.DriveIdResult result) {

        // On failure nothing is opened; the message is the only feedback.
        if (!result.getStatus().isSuccess()) {
            owner.logMessage("Cannot find DriveId. Are you authorized to view this file?");
            return;
        }
        com.google.android.gms.drive.DriveFile file =
                com.google.android.gms.drive.Drive.DriveApi.getFile(owner.getGoogleApiClient(),
                        result.getDriveId());
        // Opening continues asynchronously in OpenDriveFileTask, built from the same owner.
        new OpenDriveFileTask(owner, owner.getActivity()).execute(file);
    }
}
