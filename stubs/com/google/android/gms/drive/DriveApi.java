// Stand-in for Google Play services' DriveApi (not served): one in-memory drive, shared by every
// client of the app, that stores folders and files with their titles, MIME types, dates and bytes.
// What it does not hold is answered with a failure status.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DriveApi {

    static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    static final Status NOT_FOUND = new Status(1502);

    /** Every folder and file of the drive, by resource id. */
    private static final Map<String, Metadata> resources = new LinkedHashMap<String, Metadata>();
    private static int lastResourceId;
    private static final DriveId ROOT = store(null, "root", FOLDER_MIME_TYPE, null).getDriveId();

    static synchronized Metadata store(DriveId parent, String title, String mimeType, byte[] bytes) {
        DriveId driveId = new DriveId("res" + (++lastResourceId));
        Metadata metadata = new Metadata(driveId, parent, title, mimeType, new Date(), bytes);
        resources.put(driveId.getResourceId(), metadata);
        return metadata;
    }

    static synchronized Metadata find(DriveId driveId) {
        return driveId == null ? null : resources.get(driveId.getResourceId());
    }

    static synchronized List<Metadata> select(Query query, DriveId parent) {
        List<Metadata> found = new ArrayList<Metadata>();
        for (Metadata metadata : resources.values()) {
            if (metadata.getDriveId() != ROOT && (query == null || query.matches(metadata))
                    && (parent == null || parent.equals(metadata.parent))) {
                found.add(metadata);
            }
        }
        return found;
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(ROOT);
    }

    public DriveFolder getFolder(GoogleApiClient client, DriveId driveId) {
        return new DriveFolder(driveId);
    }

    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        return new DriveFile(driveId);
    }

    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        return new PendingResult<MetadataBufferResult>(new MetadataBufferResult(Status.SUCCESS, new MetadataBuffer(select(query, null))));
    }

    public PendingResult<DriveIdResult> fetchDriveId(GoogleApiClient client, String resourceId) {
        Metadata metadata = find(new DriveId(resourceId));
        return new PendingResult<DriveIdResult>(metadata == null ? new DriveIdResult(NOT_FOUND, null)
                : new DriveIdResult(Status.SUCCESS, metadata.getDriveId()));
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult(Status.SUCCESS, new Contents(new byte[0])));
    }

    /**
     * Reports success and does nothing else, unlike Drive, where requestSync asks the service to
     * sync with the server.
     */
    public PendingResult<Status> requestSync(GoogleApiClient client) {
        return new PendingResult<Status>(Status.SUCCESS);
    }

    public static class DriveContentsResult implements Result {
        private final Status status;
        private final Contents contents;

        DriveContentsResult(Status status, Contents contents) {
            this.status = status;
            this.contents = contents;
        }

        public Status getStatus() {
            return status;
        }

        public Contents getDriveContents() {
            return contents;
        }
    }

    public static class DriveIdResult implements Result {
        private final Status status;
        private final DriveId driveId;

        DriveIdResult(Status status, DriveId driveId) {
            this.status = status;
            this.driveId = driveId;
        }

        public Status getStatus() {
            return status;
        }

        public DriveId getDriveId() {
            return driveId;
        }
    }

    public static class MetadataBufferResult implements Result {
        private final Status status;
        private final MetadataBuffer buffer;

        MetadataBufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        public Status getStatus() {
            return status;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }
}
