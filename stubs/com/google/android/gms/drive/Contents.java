// Stand-in for Google Play services' Contents (not served): the bytes of a drive file, read
// through getInputStream and written through getOutputStream.
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Contents {
    private final byte[] bytes;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    Contents(byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    public OutputStream getOutputStream() {
        return written;
    }

    byte[] getWrittenBytes() {
        return written.toByteArray();
    }
}
