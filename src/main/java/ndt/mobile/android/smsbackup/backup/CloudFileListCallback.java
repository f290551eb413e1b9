package ndt.mobile.android.smsbackup.backup;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.Metadata;

import ndt.mobile.android.smsbackup.database.BackupFileCloud;
import ndt.mobile.android.smsbackup.database.BackupFileCloudDao;
import ndt.mobile.android.smsbackup.database.BackupFileLocal;
import ndt.mobile.android.smsbackup.util.Logger;

/** 
 * Lists the files in the SMS folder, stores them as the cloud files and then
 * downloads and uploads the files which exist only on one side.
 */
	class CloudFileListCallback implements ResultCallback<MetadataBufferResult> {

		final BackupFragment br;
		
		CloudFileListCallback(BackupFragment br) {
			this.br = br;
		}
		
		@Override
		public void onResult(MetadataBufferResult result) {
			if (!result.getStatus().isSuccess()) {
				// handle error here
				br.logMessage("Problem while retrieving files");
				return;
			}
			
			List<BackupFileCloud> cloudFiles = new ArrayList<BackupFileCloud>();
						
			// get list of items in the SMS folder
			for (Metadata metadata : result.getMetadataBuffer()) {
				// Trashed files are not stored as cloud files. A trashed file that still exists
				// locally is therefore uploaded again.
				if (metadata.isTrashed()) {
					Logger.info(BackupFragment.TAG, "metadata.isTrashed() " + metadata.getTitle());
					continue;
				} else {
					// retrieve the resourceId of the file in order to download the file
					BackupFileCloud backupFileCloud = new BackupFileCloud();
					backupFileCloud.setDriveId(metadata.getDriveId().encodeToString());
					backupFileCloud.setName(metadata.getTitle());
					backupFileCloud.setLastModifyDate(metadata.getModifiedDate());
					
					Logger.info(BackupFragment.TAG, backupFileCloud.getName());
					cloudFiles.add(backupFileCloud);
				}
			}
			result.getMetadataBuffer().release();
			
			BackupFileCloudDao cloudDao = br.daoMaster.newSession().getBackupFileCloudDao();
			// The cloud table is replaced as a whole, so it mirrors only the current listing. The
			// difference queries below depend on this.
			cloudDao.deleteAll();
			cloudDao.insertInTx(cloudFiles, true);
		
			// Names found only in the cloud are downloaded, and names found only locally are
			// uploaded. Example: cloud {a, b} and local {b, c} download a and upload c.
			List<BackupFileCloud> filesToDownload = br.getCloudFilesToDownload();
			for (BackupFileCloud backupFileCloud : filesToDownload) {
				
				br.downloadFile(backupFileCloud);
				Logger.info(BackupFragment.TAG, "backupFileCloud's name to download = " + backupFileCloud.getName());
			}

			List<BackupFileLocal> filesToUpload = br.getLocalFilesToUpload();
			for (BackupFileLocal bf : filesToUpload) {								
				br.uploadFile(bf);				
				Logger.info(BackupFragment.TAG, "name to upload = " + bf.getName());
			}		
		}

		
	}
