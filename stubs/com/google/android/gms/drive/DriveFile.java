// Stand-in for Google Play services' DriveFile (not served): opens a file of the in-memory drive
// for reading.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DriveFile extends DriveResource {
    public static final int MODE_READ_ONLY = 268435456;

    public interface DownloadProgressListener {
    }

    DriveFile(DriveId driveId) {
        super(driveId);
    }

    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        Metadata metadata = DriveApi.find(driveId);
        // Only MODE_READ_ONLY opens a file in this stub; any other mode gets the failure status,
        // although Drive also accepts write modes.
        if (metadata == null || metadata.isFolder() || mode != MODE_READ_ONLY) {
            return new PendingResult<DriveApi.DriveContentsResult>(new DriveApi.DriveContentsResult(DriveApi.NOT_FOUND, null));
        }
        return new PendingResult<DriveApi.DriveContentsResult>(new DriveApi.DriveContentsResult(Status.SUCCESS, new Contents(metadata.bytes)));
    }

    public PendingResult<Status> discardContents(GoogleApiClient client, Contents contents) {
        return new PendingResult<Status>(Status.SUCCESS);
    }
}
