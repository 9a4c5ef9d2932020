// Stand-in for Sketch's DataSource: where an image's bytes are read from (a file or a disk cache entry).
package me.panpf.sketch.datasource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataSource {
    private final File file;

    public DataSource(File file) {
        this.file = file;
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
