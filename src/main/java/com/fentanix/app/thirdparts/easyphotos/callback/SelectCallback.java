package com.fentanix.app.thirdparts.easyphotos.callback;

import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * The album's answer: the photos picked, or a cancel when the album is left without picking.
 */
public abstract class SelectCallback {

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public void onCancel() {
    }
}
