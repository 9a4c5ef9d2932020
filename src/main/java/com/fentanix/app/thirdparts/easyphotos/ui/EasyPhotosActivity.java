/*
 * Reads its settings from AlbumBuilder.current and queries the MediaStore for every image into
 * photos. picked starts as a copy of the builder's selection, or is rebuilt from saved ids when
 * the activity is recreated. Taps change picked, then the grid and the count label are redrawn
 * from it. answer delivers the single result and clears AlbumBuilder.current.
 */
package com.fentanix.app.thirdparts.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The album: the gallery's pictures, newest first, in a grid. A tap picks or unpicks one (up to the builder's
 * count); "完成" hands the picks to the builder's callback, leaving without it cancels.
 */
public class EasyPhotosActivity extends Activity {

    private AlbumBuilder builder;
    private final List<Photo> photos = new ArrayList<>();
    private ArrayList<Photo> picked;
    private TextView done;
    /**
     * Guards answer, so the callback hears once even if back is pressed after the done tap but
     * before finish takes effect.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = AlbumBuilder.current;
        // Without a builder there are neither settings nor a callback to answer, so the activity
        // closes silently.
        if (builder == null) {
            finish();
            return;
        }
        picked = new ArrayList<>(builder.selectedPhotos);
        // Photos must be loaded before restorePicked, which looks the saved ids up in them.
        loadPhotos();
        // Non-null only when the activity is being recreated; the saved picks then replace the
        // builder's initial selection.
        long[] pickedIds = savedInstanceState == null ? null : savedInstanceState.getLongArray("picked_ids");
        if (pickedIds != null) {
            picked = restorePicked(pickedIds);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        done.setGravity(Gravity.END);
        done.setPadding(32, 24, 32, 24);
        done.setTextColor(Color.BLACK);
        done.setOnClickListener(v -> answer(true));
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Photo getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return photos.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, so its size, scaling and alpha are set again on every
                // call rather than kept from the photo it last showed.
                ImageView image = convertView == null ? new ImageView(EasyPhotosActivity.this) : (ImageView) convertView;
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                Photo photo = photos.get(position);
                // contains uses Photo.equals, so a photo counts as picked when its path matches,
                // not its instance or id.
                image.setAlpha(picked.contains(photo) ? 0.5f : 1f);
                if (builder.engine != null) {
                    builder.engine.loadPhoto(EasyPhotosActivity.this, photo.uri, image);
                }
                return image;
            }
        });
        // For example, with count 3 and three photos picked, a tap on a fourth does nothing; with
        // count 1 and A picked, a tap on B gives [B]; a tap on a picked photo always removes it.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Photo photo = photos.get(position);
            if (picked.contains(photo)) {
                picked.remove(photo);
            } else if (picked.size() < builder.count) {
                picked.add(photo);
            } else if (builder.count == 1) {
                picked.clear();
                picked.add(photo);
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            showCount();
        });
        root.addView(grid, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        // Two picks out of at most 9 show as (2/9) after the label.
        done.setText("完成(" + picked.size() + "/" + builder.count + ")");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // picked stays null when onCreate finished early for want of a builder.
        if (picked != null) {
            long[] ids = new long[picked.size()];
            for (int i = 0; i < ids.length; i++) {
                // Only ids are saved; restorePicked maps them back to Photo objects.
                ids[i] = picked.get(i).id;
            }
            outState.putLongArray("picked_ids", ids);
        }
    }

    /**
     * Looks each id up first in the loaded photos, then in the builder's initial selection. Ids
     * found in neither are dropped, and the saved order is kept.
     */
    private ArrayList<Photo> restorePicked(long[] ids) {
        ArrayList<Photo> restored = new ArrayList<>();
        for (long id : ids) {
            Photo match = null;
            for (Photo photo : photos) {
                if (photo.id == id) {
                    match = photo;
                    break;
                }
            }
            if (match == null) {
                for (Photo photo : builder.selectedPhotos) {
                    if (photo.id == id) {
                        match = photo;
                        break;
                    }
                }
            }
            if (match != null) {
                restored.add(match);
            }
        }
        return restored;
    }

    private void loadPhotos() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // try-with-resources closes the cursor; a null cursor just leaves photos empty. Columns 0,
        // 1 and 2 follow the order of the columns array.
        try (Cursor cursor = getContentResolver().query(images, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                photos.add(new Photo(id, ContentUris.withAppendedId(images, id), cursor.getString(1), cursor.getString(2)));
            }
        }
    }

    private void answer(boolean result) {
        if (answered) {
            return;
        }
        answered = true;
        // A done tap with nothing picked is answered as a cancel.
        if (result && !picked.isEmpty()) {
            // The activity's own list is handed over, and isOriginal is always false.
            builder.callback.onResult(picked, false);
        } else {
            builder.callback.onCancel();
        }
        // Once cleared, a recreation of this activity finds no builder and closes.
        AlbumBuilder.current = null;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Doesn't call super; answer finishes the activity itself.
        answer(false);
    }
}
