package ndt.mobile.android.smsbackup.backup;

/**
 * An {@link com.google.android.gms.common.api.n} that receives new file contents and uses them
 * to create a file in the SMS folder on Google Drive.
 */
class NewContentsCallback implements
    com.google.android.gms.common.api.n<com.google.android.gms.drive.d> {
	/**
	 * The Drive API invokes this callback once the request for new file contents completes.
	 */
	final BackupFragment owner;
	
	NewContentsCallback(BackupFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void a(com.google.android.gms.drive.d result) {
        // unusedTextB is passed into the change set below, so a null name stops here before any
        // Drive call.
        if (!result.a().e() || owner.unusedTextB == null) {
            owner.logMessage("Error while trying to create new file contents");
            return;
        }
        com.google.android.gms.drive.i folder =
                com.google.android.gms.drive.a_2.f.b(owner.getGoogleApiClient(), owner.smsFolderDriveId);
        // "text/plain" matches the JSON text that SmsBackupTask writes.
        com.google.android.gms.drive.q changeSet = new com.google.android.gms.drive.s()
                .a(owner.unusedTextB)
                .b("text/plain")
                .a(true)
                .a();
        // The file is created in owner.smsFolderDriveId, and its outcome goes on to
        // owner.driveFileMetadataCallback.
        folder.a(owner.getGoogleApiClient(), changeSet, result.b())
                .a(owner.driveFileMetadataCallback);
    }

}
