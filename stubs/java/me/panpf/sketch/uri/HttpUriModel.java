// Stand-in for Sketch's HttpUriModel: an image on an http(s) server, downloaded once into the disk cache.
package me.panpf.sketch.uri;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.datasource.DataSource;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ImageFrom;

/**
 * Returns the cached file of an http(s) uri, or downloads it into a .part file that is renamed
 * once complete. It reads the response directly through HttpURLConnection, with 15-second
 * timeouts, where the library goes through the HttpStack set in its configuration.
 */
public class HttpUriModel extends UriModel {
    @Override
    protected boolean match(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    @Override
    public DataSource getDataSource(Context context, String uri, DownloadResult downloadResult) throws GetDataSourceException {
        DownloadResult result = downloadResult != null ? downloadResult : download(context, uri);
        return new DataSource(result.getDiskCacheEntry().getFile());
    }

    /** The cached copy of uri, downloading it first when there is none. Call off the main thread. */
    public DownloadResult download(Context context, String uri) throws GetDataSourceException {
        DiskCache cache = Sketch.with(context).getConfiguration().getDiskCache();
        DiskCache.Entry entry = cache.get(uri);
        if (entry != null) return new DownloadResult(entry, ImageFrom.DISK_CACHE);
        File file = cache.fileFor(uri);
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) throw new IOException("Cannot keep " + file);
        } catch (IOException e) {
            part.delete();
            throw new GetDataSourceException("Download failed: " + uri, e);
        }
        return new DownloadResult(new DiskCache.Entry(file), ImageFrom.NETWORK);
    }
}
