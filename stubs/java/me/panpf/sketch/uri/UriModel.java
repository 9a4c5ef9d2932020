// Stand-in for Sketch's UriModel: the kinds of image uri the loader reads (http(s) and local files), each giving the
// image's bytes as a DataSource.
package me.panpf.sketch.uri;

import android.content.Context;

import me.panpf.sketch.datasource.DataSource;
import me.panpf.sketch.request.DownloadResult;

public abstract class UriModel {
    protected abstract boolean match(String uri);

    /** The bytes of the image at uri; downloadResult, when given, is a finished download of it. */
    public abstract DataSource getDataSource(Context context, String uri, DownloadResult downloadResult)
            throws GetDataSourceException;

    /** The model that reads uri, or null when none does. */
    public static UriModel match(Context context, String uri) {
        if (uri == null || uri.isEmpty()) return null;
        for (UriModel model : new UriModel[]{new HttpUriModel(), new FileUriModel()}) {
            if (model.match(uri)) return model;
        }
        return null;
    }
}
