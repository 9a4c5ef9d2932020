/*
 * A value object for one MediaStore image, compared and hashed by file path alone.
 */
package com.fentanix.app.thirdparts.easyphotos.models.album.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * A picture of the gallery: its content uri, its file path and name.
 */
public class Photo implements Serializable {

    public long id;
    /**
     * Transient, so a deserialized Photo has a null uri while id, path and name survive.
     */
    public transient Uri uri;
    public String path;
    public String name;

    public Photo(long id, Uri uri, String path, String name) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Two photos with the same path are equal whatever their ids; a photo with a null path
        // equals nothing, not even itself.
        return o instanceof Photo && path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
