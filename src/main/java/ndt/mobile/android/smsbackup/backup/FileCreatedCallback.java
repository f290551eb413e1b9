package ndt.mobile.android.smsbackup.backup;

/**
 * An {@link com.google.android.gms.common.api.n} that receives the callback after a file has been
 * created.
 */
class FileCreatedCallback implements
    com.google.android.gms.common.api.n<com.google.android.gms.drive.j> {

	final BackupFragment owner;
	FileCreatedCallback(BackupFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void a(com.google.android.gms.drive.j result) {

        // On failure only a log line is written and owner.onDriveFileCreated is not called.
        if (!result.a().e()) {
            owner.logMessage("Error while trying to create the file");
            return;
        }
        owner.logMessage("Created a file: " + result.b().a());
        // Logs the value first, then passes a value derived from it to the owner.
        owner.onDriveFileCreated(result.b().a().b());
    }
}
