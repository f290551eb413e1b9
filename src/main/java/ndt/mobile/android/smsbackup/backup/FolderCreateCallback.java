/*
 * Handles the result of creating the smsstorage folder. On success it keeps the folder's resource
 * id and DriveId in the fragment, starts listing the folder through fetchFileMetadata, and saves
 * the resource id under key_sms_folder_id. On failure it only logs, and the sync chain stops.
 */
package ndt.mobile.android.smsbackup.backup;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder.DriveFolderResult;

import ndt.mobile.android.smsbackup.util.Logger;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

class FolderCreateCallback implements ResultCallback<DriveFolderResult> {

	final BackupFragment br;
	FolderCreateCallback(BackupFragment br) {
		this.br = br;
	}
	
	@Override
	public void onResult(DriveFolderResult result) {				
		if (!result.getStatus().isSuccess()) {
			br.logMessage("Error while trying to create the folder");
			return;
		}
		
		br.smsFolderId = result.getDriveFolder().getDriveId().getResourceId();
		
		Logger.info(BackupFragment.TAG , "mDriveSmsFolderId = " + br.smsFolderId);
		
		br.logMessage("Created a folder: " + br.smsFolderId);
		
		br.smsFolderDriveId = result.getDriveFolder().getDriveId();
		
		// fetch file metadata
		br.fetchFileMetadata(br.smsFolderId);

		// Saving the id lets onCreateView restore smsFolderId on later starts.
		PreferenceHelper.saveString(br.getActivity(), "ActivityPropertyFile", "key_sms_folder_id", br.smsFolderId);		
	}
}
