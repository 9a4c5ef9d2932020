/*
 * Builds a player view from three overlays added in a fixed order, so later ones draw on top: a
 * full-size cover image, a white title strip along the top and a hidden back arrow at the top
 * right. setUp fills the title from its first extra argument. Every state change then decides
 * whether the cover shows, keeping it up only while no video picture is on screen.
 */
package com.fentanix.app.thirdparts.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The player with a cover picture (shown until the video plays), a title, and a small back arrow
 * for the tiny window that stops the video.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;

    public ImageView tinyBackImageView;

    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The padding is 14 dp converted to pixels; at density 2 that is 28 px, and the title gets
        // three times that, 84 px, on its left side.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(padding * 3, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tinyBackImageView = new ImageView(context);
        tinyBackImageView.setVisibility(View.GONE);
        tinyBackImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAllVideos();
            }
        });
        addView(tinyBackImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // A missing or null first argument sets the title to an empty string, so a reused view
        // never keeps an earlier title; any other value goes through String.valueOf.
        titleTextView.setText(objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "");
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // The cover stays until the picture comes.
        boolean showCover = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_ERROR;
        // INVISIBLE rather than GONE keeps the cover's place in the layout in every other state,
        // such as playing or paused.
        thumbImageView.setVisibility(showCover ? View.VISIBLE : View.INVISIBLE);
    }
}
