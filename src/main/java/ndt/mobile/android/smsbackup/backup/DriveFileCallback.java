package ndt.mobile.android.smsbackup.backup;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.DriveIdResult;

class DriveFileCallback implements ResultCallback<DriveIdResult> {

	final BackupFragment br;
	DriveFileCallback(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onResult(DriveIdResult result) {				
		if (!result.getStatus().isSuccess()) {
			br.logMessage("Cannot find DriveId. Are you authorized to view this file?");
			return;	
		}
		
		// The DriveId is kept before new contents are requested. The contents are handled by
		// newContentsCallback.
		br.smsFolderDriveId = result.getDriveId();
		
		Drive.DriveApi.newDriveContents(br.getGoogleApiClient()).setResultCallback(br.newContentsCallback);		
	}
}
