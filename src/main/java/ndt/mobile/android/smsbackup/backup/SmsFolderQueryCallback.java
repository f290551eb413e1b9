/*
 * Handles the title query for the smsstorage folder. The first result that is a non-trashed folder
 * supplies the resource id, which is kept in the fragment and saved under key_sms_folder_id. If no
 * result matches, the folder is created; if one does, its contents are listed through
 * fetchFileMetadata. A failed query only logs, and the chain stops there.
 */
package ndt.mobile.android.smsbackup.backup;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;

import ndt.mobile.android.smsbackup.util.Logger;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

class SmsFolderQueryCallback implements ResultCallback<MetadataBufferResult> {

	final BackupFragment br;
	SmsFolderQueryCallback(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onResult(MetadataBufferResult result) {				
		if (!result.getStatus().isSuccess()) {
			// handle error here
			br.logMessage("Problem while retrieving results");
			return;
		}								
		// The sync request is not waited on; the results below come from the query already
		// completed.
		Drive.DriveApi.requestSync(br.getGoogleApiClient());
		
		MetadataBuffer metadataBuffer = null;
		
		boolean isSmsFolderExist = false;
		
		try {
			metadataBuffer = result.getMetadataBuffer();

			// without a buffer nothing else is done
			if (metadataBuffer == null) {
				return;
			}

			for (Metadata metadata : metadataBuffer) {

				// A title match can also return files, so only folders count, and trashed folders
				// are skipped.
				if (metadata != null && !metadata.isTrashed() && metadata.isFolder()) {

					// get the sms file name which is stored in drive
					Logger.info(BackupFragment.TAG , "" + metadata.getTitle());

					Logger.info(BackupFragment.TAG , "" + metadata.getMimeType());
					Logger.info(BackupFragment.TAG , "" + metadata.getModifiedDate());
					Logger.info(BackupFragment.TAG , "" + metadata.getDriveId());
					Logger.info(BackupFragment.TAG , "" + metadata.getCreatedDate());
					Logger.info(BackupFragment.TAG , "" + metadata.getDescription());

					br.smsFolderId = metadata.getDriveId().getResourceId();
					
					PreferenceHelper.saveString(br.getActivity(), "ActivityPropertyFile", "key_sms_folder_id", br.smsFolderId);
					
					// The loop stops at the first match, so any later folders with the same title
					// are ignored.
					isSmsFolderExist = true;

					// SMS folder has already existed in drive.
					break;
				}
				
			}
		} finally {
			// Released in finally, so the buffer is freed on the early return as well.
			if (metadataBuffer != null) {
				metadataBuffer.release();
			}
		}
		// check whether SMS folder is existing
		Logger.info(BackupFragment.TAG , "isSmsFolderExist = " + isSmsFolderExist);

		// The folder is created only when the query succeeded but found no live folder.
		if (!isSmsFolderExist) {
			br.createSmsFolder();
		} else {
			// fetch metadata of drive file
			br.fetchFileMetadata(br.smsFolderId);
		}
	}
}
