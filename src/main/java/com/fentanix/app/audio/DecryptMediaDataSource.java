/*
 * Serves an in-memory byte array to the platform media player as a MediaDataSource, which needs
 * API level 23. getSize reports the array length. readAt copies the requested window and returns
 * -1 once position is at or past the end.
 */
package com.fentanix.app.audio;

import android.annotation.TargetApi;
import android.media.MediaDataSource;
import android.os.Build;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.M)
public class DecryptMediaDataSource extends MediaDataSource {

    private volatile byte[] data;

    public DecryptMediaDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public long getSize() throws IOException {
        synchronized (data) {
            return data.length;
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        synchronized (data) {
            if (position >= data.length) {
                return -1;
            }

            long lengthLeft = data.length - position;

            // A read that runs past the end is clamped. With 100 bytes, position 90 and size 20,
            // lengthLeft is 10, so size becomes 20 - (20 - 10) = 10.
            if (lengthLeft < size) {
                size -= size - lengthLeft;
            }
            System.arraycopy(data, (int) position, buffer, offset, size);
            return size;
        }
    }

    @Override
    public void close() throws IOException {
    }

}
