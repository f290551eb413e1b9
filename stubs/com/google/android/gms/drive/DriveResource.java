// Stand-in for Google Play services' DriveResource (not served): a folder or file of the in-memory
// drive, by its DriveId.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveResource {
    final DriveId driveId;

    DriveResource(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /**
     * The client argument is ignored and the metadata is read at once from the in-memory drive,
     * whereas Play services sends the request through the client.
     */
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        Metadata metadata = DriveApi.find(driveId);
        return new PendingResult<MetadataResult>(new MetadataResult(metadata == null ? DriveApi.NOT_FOUND : Status.SUCCESS, metadata));
    }

    public static class MetadataResult implements Result {
        private final Status status;
        private final Metadata metadata;

        MetadataResult(Status status, Metadata metadata) {
            this.status = status;
            this.metadata = metadata;
        }

        public Status getStatus() {
            return status;
        }

        public Metadata getMetadata() {
            return metadata;
        }
    }
}
