/*
 * ImageView that holds a list of LyricImageModel entries and reports the index of the current one.
 * The list starts empty, and getData hands out that same list, so callers fill it in place.
 */
package com.fentanix.app.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fentanix.app.audio.model.LyricImageModel;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;

import java.util.ArrayList;
import java.util.List;

public class LyricImageView extends ImageView {

    private List<LyricImageModel> data;
    private LyricImageModel currentImage;

    public LyricImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        ImageLoaderOptionFactory.createDefaultOptions();
    }

    public int getCurrentImageIndex() {
        // Index 0 is reported while no current image is set.
        if(currentImage == null) {
            return 0;
        }
        return currentImage.index;
    }

    public List<LyricImageModel> getData(){
        return data;
    }
}
