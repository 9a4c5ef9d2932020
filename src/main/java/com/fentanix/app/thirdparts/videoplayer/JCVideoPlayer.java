/*
 * An abstract FrameLayout that stacks, in drawing order, the surface container, the views a
 * subclass adds in init and three text buttons. setUp stores the source and resets the state. The
 * start button drives prepareMediaPlayer, which registers this player with JCVideoPlayerManager
 * and places the url and a new JCResizeTextureView in JCMediaManager's static fields. The engine
 * then reports back through onPrepared, onInfo, onError and onAutoCompletion. Every change to
 * currentState made in this class goes through setUiWitStateAndScreen, which also updates the
 * start button.
 */
package com.fentanix.app.thirdparts.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The video player view: a surface for the picture (through JCMediaManager), a start/pause button,
 * a back button and a full-screen switch. One player at a time plays (JCVideoPlayerManager); the
 * media engine's events move it between the states below.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /** The activity orientations (ActivityInfo.SCREEN_ORIENTATION_*) in full screen and out of it. */
    public static int FULLSCREEN_ORIENTATION = 0;
    public static int NORMAL_ORIENTATION = 1;

    /** Whether JCUtils keeps each URL's playing position. */
    public static boolean saveProgressEnabled = true;

    /**
     * When false, the full-screen button does nothing.
     */
    public boolean fullscreenSwitchEnabled = true;

    public int currentState = CURRENT_STATE_NORMAL;

    public int currentScreen = SCREEN_LAYOUT_NORMAL;

    /**
     * Empty rather than null until setUp is called.
     */
    public String url = "";

    /**
     * The extra values given to setUp, kept as passed.
     */
    public Object[] objects;

    public int bufferProgress;

    public FrameLayout textureViewContainer;

    public TextView startButton;

    public TextView backButton;

    public TextView fullscreenButton;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs from this constructor, before a subclass's own field initialisers have run, so init
        // must not rely on them; its views land above the picture and below the buttons.
        init(context);
        startButton = button(context, "▶", 36, Gravity.CENTER);
        backButton = button(context, "‹", 30, Gravity.TOP | Gravity.LEFT);
        fullscreenButton = button(context, "⤢", 22, Gravity.BOTTOM | Gravity.RIGHT);
        // Sets the first glyph for CURRENT_STATE_NORMAL.
        updateStartImage();
    }

    /** Adds the subclass's own views, between the picture and the buttons. */
    protected abstract void init(Context context);

    private TextView button(Context context, String text, int sizeSp, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // 10 dp in pixels, for example 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** The source, the screen it plays on (SCREEN_*) and further values such as the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // Normal, error and completion all prepare the source afresh; playing and buffering
            // pause; pause resumes; a tap while preparing does nothing.
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                    || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                prepareMediaPlayer();
            } else if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                JCMediaManager.getInstance().mediaPlayer.pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JCMediaManager.getInstance().mediaPlayer.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            }
        } else if (v == fullscreenButton) {
            if (fullscreenSwitchEnabled) {
                // Only flips currentScreen and asks for the matching orientation; the view itself
                // is not moved or resized here.
                currentScreen = currentScreen == SCREEN_WINDOW_FULLSCREEN ? SCREEN_LAYOUT_NORMAL : SCREEN_WINDOW_FULLSCREEN;
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.setRequestedOrientation(currentScreen == SCREEN_WINDOW_FULLSCREEN
                            ? FULLSCREEN_ORIENTATION : NORMAL_ORIENTATION);
                }
            }
        } else if (v == backButton) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                // Hands the back button to the activity's own back handling.
                activity.onBackPressed();
            }
        }
    }

    /**
     * Makes this the playing player: any other stops, a new surface goes in, and the engine opens
     * the source once the surface is ready.
     */
    protected void prepareMediaPlayer() {
        // The previous player's surface and engine are freed before this player takes the shared
        // static fields.
        releaseAllVideos();
        JCVideoPlayerManager.setCurrentVideoPlayer(this);
        JCMediaManager.playUrl = url;
        // A fresh surface each time; its listener is set before addView, so the manager hears when
        // the surface becomes available.
        JCMediaManager.textureView = new JCResizeTextureView(getContext());
        JCMediaManager.textureView.setSurfaceTextureListener(JCMediaManager.getInstance());
        textureViewContainer.addView(JCMediaManager.textureView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The start button is hidden until the engine reports in.
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
    }

    /** Stops whatever plays and frees its surface. */
    public static void releaseAllVideos() {
        // The current player's surface is removed and its state reset before the manager forgets
        // it and the engine is released; the static surface fields are cleared even when nothing
        // was playing.
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentVideoPlayer();
        if (current != null) {
            current.textureViewContainer.removeAllViews();
            current.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
            JCVideoPlayerManager.setCurrentVideoPlayer(null);
            JCMediaManager.getInstance().releasePlayer();
        }
        JCMediaManager.savedSurfaceTexture = null;
        JCMediaManager.textureView = null;
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        // Preparing is the only state that hides the button.
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? View.INVISIBLE : View.VISIBLE);
        updateStartImage();
    }

    public void updateStartImage() {
        // Buffering shares the playing glyph, and error shares the completion glyph, since a tap
        // restarts from either.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            startButton.setText("❚❚");
        } else if (currentState == CURRENT_STATE_ERROR || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setText("↻");
        } else {
            startButton.setText("▶");
        }
    }

    /** Forgets the last source's buffering. */
    public void resetUi() {
        // Only bufferProgress is reset; the state is left alone.
        bufferProgress = 0;
    }

    public void onPrepared() {
        // Playback starts as soon as the source is ready, without another tap.
        JCMediaManager.getInstance().mediaPlayer.start();
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    public void onAutoCompletion() {
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
    }

    public void setBufferProgress(int bufferProgress) {
        this.bufferProgress = bufferProgress;
    }

    /**
     * Does nothing here.
     */
    public void onSeekComplete() {
    }

    /**
     * what and extra are ignored; a later tap on the start button prepares the source again.
     */
    public void onError(int what, int extra) {
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
    }

    /** Buffering (701) shows as a pause in playing until it ends (702). */
    public void onInfo(int what, int extra) {
        // Buffering is entered only from playing and left only to playing, so buffering while
        // paused keeps the pause state.
        if (what == 701 && currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == 702 && currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    /** Sizes the surface to the video once the engine knows its size. */
    public void fitVideoToScreen() {
        // Does nothing when there is no surface, for example after releaseAllVideos.
        if (JCMediaManager.textureView != null) {
            JCMediaManager.textureView.setVideoSize(JCMediaManager.getInstance().getVideoSize());
        }
    }

    private static Activity findActivity(Context context) {
        // A view's context may wrap the activity, so base contexts are unwrapped until an Activity
        // is found; a chain that ends before one gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
