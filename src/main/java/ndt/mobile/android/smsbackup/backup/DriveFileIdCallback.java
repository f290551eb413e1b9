/*
 * Handles the DriveId fetched for the SMS folder's resource id. On success it stores the id in
 * smsFolderDriveId and lists the folder's children, handing the listing to cloudFileListCallback.
 * On failure it only logs.
 */
package ndt.mobile.android.smsbackup.backup;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.DriveIdResult;

class DriveFileIdCallback implements ResultCallback<DriveIdResult> {

	final BackupFragment br;
	
	DriveFileIdCallback(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onResult(DriveIdResult result) {
		if (!result.getStatus().isSuccess()) {
			br.logMessage("Cannot find DriveId. Are you authorized to view this file?");
			return;
		}

		br.smsFolderDriveId = result.getDriveId();
		
		Drive.DriveApi.getFolder(br.getGoogleApiClient(), result.getDriveId())
        		.listChildren(br.getGoogleApiClient())
        		.setResultCallback(br.cloudFileListCallback);
	}
}
