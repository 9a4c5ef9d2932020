// Stand-in for Sketch's FileUriModel: an image in a local file, given as a path or a file:// uri.
package me.panpf.sketch.uri;

import android.content.Context;

import java.io.File;

import me.panpf.sketch.datasource.DataSource;
import me.panpf.sketch.request.DownloadResult;

public class FileUriModel extends UriModel {
    @Override
    protected boolean match(String uri) {
        return uri.startsWith("/") || uri.startsWith("file://");
    }

    @Override
    public DataSource getDataSource(Context context, String uri, DownloadResult downloadResult) throws GetDataSourceException {
        File file = new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        if (!file.isFile()) throw new GetDataSourceException("No image file: " + file, null);
        return new DataSource(file);
    }
}
