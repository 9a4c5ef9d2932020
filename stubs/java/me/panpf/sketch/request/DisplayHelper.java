// Stand-in for Sketch's DisplayHelper: one display of a uri in a SketchImageView. commit() shows the loading
// picture, then reads (downloading http(s) images into the disk cache) and decodes the image off the main thread,
// and shows it, or the error picture, telling the view's DisplayListener each step. A view given another uri
// meanwhile keeps that one: this display is cancelled.
package me.panpf.sketch.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.datasource.DataSource;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.decode.ImageType;
import me.panpf.sketch.drawable.SketchBitmapDrawable;
import me.panpf.sketch.uri.GetDataSourceException;
import me.panpf.sketch.uri.HttpUriModel;
import me.panpf.sketch.uri.UriModel;

/**
 * Loads uri on a pool of three threads. It picks a UriModel, downloads http(s) images into the
 * disk cache and decodes them with the options' bitmap config, or else the type's best one. It
 * doubles the sample size until the longest side is at most 4096, so a 10000-pixel side decodes at
 * 2500. It posts the drawable to the view unless the view's uri has changed, in which case it
 * reports BIND_DISCONNECT instead. Unlike the library, it keeps no memory cache, so every display
 * decodes again, and a GIF shows only its first frame.
 */
public class DisplayHelper {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final int MAX_SIDE = 4096;

    private final Sketch sketch;
    private final String uri;
    private final SketchImageView view;

    public DisplayHelper(Sketch sketch, String uri, SketchImageView view) {
        this.sketch = sketch;
        this.uri = uri;
        this.view = view;
    }

    public void commit() {
        final DisplayOptions options = view.getOptions();
        final DisplayListener listener = view.getDisplayListener();
        final Handler main = new Handler(Looper.getMainLooper());
        view.setDisplayUri(uri);
        if (options.getLoadingImage() != 0) view.setImageResource(options.getLoadingImage());
        if (listener != null) listener.onStarted();
        final UriModel model = UriModel.match(view.getContext(), uri);
        if (model == null) {
            fail(options, listener, ErrorCause.URI_NO_SUPPORT);
            return;
        }
        EXECUTOR.execute(() -> {
            ImageFrom from = ImageFrom.LOCAL;
            DataSource source;
            try {
                DownloadResult download = null;
                if (model instanceof HttpUriModel) {
                    download = ((HttpUriModel) model).download(view.getContext(), uri);
                    from = download.getImageFrom();
                }
                source = model.getDataSource(view.getContext(), uri, download);
            } catch (GetDataSourceException e) {
                main.post(() -> fail(options, listener, ErrorCause.DOWNLOAD_EXCEPTION));
                return;
            }
            final ImageFrom imageFrom = from;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = source.getInputStream()) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options decode = new BitmapFactory.Options();
                ImageType type = ImageType.valueOfMimeType(bounds.outMimeType);
                decode.inPreferredConfig = options.getBitmapConfig() != null ? options.getBitmapConfig()
                        : type != null ? type.getBestConfig() : Bitmap.Config.ARGB_8888;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize == 0 ? 1 : decode.inSampleSize) > MAX_SIDE) {
                    decode.inSampleSize = Math.max(1, decode.inSampleSize) * 2;
                }
                Bitmap bitmap;
                try (InputStream in = source.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in, null, decode);
                }
                if (bitmap == null) throw new IOException("Cannot decode " + uri);
                final ImageAttrs attrs = new ImageAttrs(bounds.outMimeType, bounds.outWidth, bounds.outHeight);
                main.post(() -> {
                    if (!uri.equals(view.getDisplayUri())) {
                        if (listener != null) listener.onCanceled(CancelCause.BIND_DISCONNECT);
                        return;
                    }
                    SketchBitmapDrawable drawable = new SketchBitmapDrawable(view.getResources(), bitmap, uri);
                    view.showImage(drawable, attrs);
                    if (listener != null) listener.onCompleted(drawable, imageFrom, attrs);
                });
            } catch (IOException e) {
                main.post(() -> fail(options, listener, ErrorCause.DECODE_FAIL));
            }
        });
    }

    private void fail(DisplayOptions options, DisplayListener listener, ErrorCause cause) {
        if (!uri.equals(view.getDisplayUri())) {
            if (listener != null) listener.onCanceled(CancelCause.BIND_DISCONNECT);
            return;
        }
        if (options.getErrorImage() != 0) view.setImageResource(options.getErrorImage());
        view.showError();
        if (listener != null) listener.onError(cause);
    }
}
