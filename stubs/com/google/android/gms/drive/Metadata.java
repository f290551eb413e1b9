// Stand-in for Google Play services' Metadata (not served): what the in-memory drive holds of one
// folder or file.
package com.google.android.gms.drive;

import java.util.Date;

public class Metadata {
    private final DriveId driveId;
    final DriveId parent;
    private final String title;
    private final String mimeType;
    private final Date createdDate;
    final byte[] bytes;

    Metadata(DriveId driveId, DriveId parent, String title, String mimeType, Date createdDate, byte[] bytes) {
        this.driveId = driveId;
        this.parent = parent;
        this.title = title;
        this.mimeType = mimeType;
        this.createdDate = createdDate;
        this.bytes = bytes;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns the creation date, whereas Play services returns the last modification date.
     */
    public Date getModifiedDate() {
        return createdDate;
    }

    public String getDescription() {
        return null;
    }

    public boolean isFolder() {
        return DriveApi.FOLDER_MIME_TYPE.equals(mimeType);
    }

    /**
     * Always false here, whereas Play services reports whether the resource is in the trash.
     */
    public boolean isTrashed() {
        return false;
    }
}
