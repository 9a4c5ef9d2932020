/*
 * Collects the album's settings through chained setters, then start stores the callback, publishes
 * this builder in the static current field and launches EasyPhotosActivity. That activity reads
 * every setting from AlbumBuilder.current rather than from the intent, and it answers through the
 * stored callback.
 */
package com.fentanix.app.thirdparts.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.fentanix.app.thirdparts.easyphotos.callback.SelectCallback;
import com.fentanix.app.thirdparts.easyphotos.engine.ImageEngine;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;
import com.fentanix.app.thirdparts.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

/**
 * The album's settings; start opens it and hands the picked photos to the callback.
 */
public class AlbumBuilder {

    /** The album that is open and the settings it was opened with (one at a time). */
    public static AlbumBuilder current;

    public final Activity activity;
    public final boolean showCamera;
    public final ImageEngine engine;
    public String fileProviderAuthority;
    /**
     * The most photos that may be picked at once; with the default 1, a tap on another photo
     * replaces the single pick instead of being refused.
     */
    public int count = 1;
    public boolean puzzleMenu;
    public boolean cleanMenu;
    public int cameraLocation;
    /**
     * Starts empty so the activity can copy it without a null check.
     */
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public SelectCallback callback;

    public AlbumBuilder(Activity activity, boolean showCamera, ImageEngine engine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.engine = engine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        this.puzzleMenu = show;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        this.cleanMenu = show;
        return this;
    }

    public AlbumBuilder setCameraLocation(int location) {
        this.cameraLocation = location;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> photos) {
        // Copies the caller's list, so later changes to it don't reach the album; null becomes an
        // empty list.
        this.selectedPhotos = photos == null ? new ArrayList<Photo>() : new ArrayList<>(photos);
        return this;
    }

    public void start(SelectCallback callback) {
        this.callback = callback;
        // Must be set before the activity starts, since EasyPhotosActivity.onCreate finishes at
        // once when it finds current null.
        current = this;
        activity.startActivity(new Intent(activity, EasyPhotosActivity.class));
    }
}
