// Stand-in for Google Play services' DriveFolder (not served): creates folders and files in a
// folder of the in-memory drive, and lists its children.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveFolder extends DriveResource {

    DriveFolder(DriveId driveId) {
        super(driveId);
    }

    private boolean exists() {
        Metadata metadata = DriveApi.find(driveId);
        return metadata != null && metadata.isFolder();
    }

    /**
     * The client argument is ignored and the result exists before this returns, unlike Google Play
     * services, where the request goes through the connected client and the PendingResult
     * completes later.
     */
    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        if (!exists()) {
            return new PendingResult<DriveFolderResult>(new DriveFolderResult(DriveApi.NOT_FOUND, null));
        }
        Metadata folder = DriveApi.store(driveId, changeSet.title, DriveApi.FOLDER_MIME_TYPE, null);
        return new PendingResult<DriveFolderResult>(new DriveFolderResult(Status.SUCCESS, new DriveFolder(folder.getDriveId())));
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, Contents contents) {
        if (!exists()) {
            return new PendingResult<DriveFileResult>(new DriveFileResult(DriveApi.NOT_FOUND, null));
        }
        Metadata file = DriveApi.store(driveId, changeSet.title, changeSet.mimeType, contents.getWrittenBytes());
        return new PendingResult<DriveFileResult>(new DriveFileResult(Status.SUCCESS, new DriveFile(file.getDriveId())));
    }

    public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client) {
        if (!exists()) {
            return new PendingResult<DriveApi.MetadataBufferResult>(new DriveApi.MetadataBufferResult(DriveApi.NOT_FOUND, null));
        }
        return new PendingResult<DriveApi.MetadataBufferResult>(new DriveApi.MetadataBufferResult(Status.SUCCESS, new MetadataBuffer(DriveApi.select(null, driveId))));
    }

    public static class DriveFileResult implements Result {
        private final Status status;
        private final DriveFile file;

        DriveFileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        public Status getStatus() {
            return status;
        }

        public DriveFile getDriveFile() {
            return file;
        }
    }

    public static class DriveFolderResult implements Result {
        private final Status status;
        private final DriveFolder folder;

        DriveFolderResult(Status status, DriveFolder folder) {
            this.status = status;
            this.folder = folder;
        }

        public Status getStatus() {
            return status;
        }

        public DriveFolder getDriveFolder() {
            return folder;
        }
    }
}
