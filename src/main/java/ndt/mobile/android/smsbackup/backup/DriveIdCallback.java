package ndt.mobile.android.smsbackup.backup;

/**
 * An {@link com.google.android.gms.common.api.n} that receives the callback for a specific file's DriveId and
 * then opens that file in an {@link OpenDriveFileTask}.
 */
class DriveIdCallback implements
    com.google.android.gms.common.api.n<com.google.android.gms.drive.e> {
	
	final BackupFragment owner;
	
	DriveIdCallback(BackupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.google.android.gms.drive.e result) {

        // On failure nothing is opened; the message is the only feedback.
        if (!result.a().e()) {
            owner.logMessage("Cannot find DriveId. Are you authorized to view this file?");
            return;
        }
        com.google.android.gms.drive.g file =
                com.google.android.gms.drive.a_2.f.a(owner.getGoogleApiClient(),
                        result.b());
        // Opening continues asynchronously in OpenDriveFileTask, built from the same owner.
        new OpenDriveFileTask(owner, owner.b()).execute(file);
    }
}
