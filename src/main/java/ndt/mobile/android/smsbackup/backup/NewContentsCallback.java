package ndt.mobile.android.smsbackup.backup;

/**
 * An {@link com.google.android.gms.common.api.ResultCallback} that receives new file contents and uses them
 * to create a file in the SMS folder on Google Drive.
 */
class NewContentsCallback implements
    com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.DriveContentsResult> {
	/**
	 * The Drive API invokes this callback once the request for new file contents completes.
	 */
	final BackupFragment owner;
	
	NewContentsCallback(BackupFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void onResult(com.google.android.gms.drive.DriveApi.DriveContentsResult result) {
        // lastBackupFileName is passed into the change set below, so a null name stops here before
        // any Drive call.
        if (!result.getStatus().isSuccess() || owner.lastBackupFileName == null) {
            owner.logMessage("Error while trying to create new file contents");
            return;
        }
        com.google.android.gms.drive.DriveFolder folder =
                com.google.android.gms.drive.Drive.DriveApi.getFolder(owner.getGoogleApiClient(), owner.smsFolderDriveId);
        // "text/plain" matches the JSON text that SmsBackupTask writes.
        com.google.android.gms.drive.MetadataChangeSet changeSet = new com.google.android.gms.drive.MetadataChangeSet.Builder()
                .setTitle(owner.lastBackupFileName)
                .setMimeType("text/plain")
                .setStarred(true)
                .build();
        // The file is created in owner.smsFolderDriveId, and its outcome goes on to
        // owner.fileCreatedCallback.
        folder.createFile(owner.getGoogleApiClient(), changeSet, result.getDriveContents())
                .setResultCallback(owner.fileCreatedCallback);
    }

}
