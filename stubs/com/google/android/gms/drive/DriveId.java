// Stand-in for Google Play services' DriveId (not served): names a resource of the in-memory drive
// by its resource id, and encodes to and decodes from a string.
package com.google.android.gms.drive;

public class DriveId {
    private static final String PREFIX = "DriveId:";

    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }

    public String encodeToString() {
        return PREFIX + resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DriveId && resourceId.equals(((DriveId) other).resourceId);
    }

    @Override
    public int hashCode() {
        return resourceId.hashCode();
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
