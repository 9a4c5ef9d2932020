/*
 * Extends the JzvdStd player so a host can follow its events through three optional listeners:
 * playback as a playing flag, control bars shown or hidden, and fullscreen button clicks. Each
 * override calls the base method first and only then tells its listener, and skips the listener
 * when none is set. The network warning is replaced by a dialog whose message includes videoSize.
 * That field is read when the dialog is built, so it should be set before the dialog can appear.
 */
package com.fentanix.app.v1.lottery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;

/**
 * 自定义视频播放器
 */

public class CustomJZPlaer extends JzvdStd {
    /**
     * Text placed into the network warning message, read again each time showWifiDialog builds the
     * dialog.
     */
    public String videoSize;
    /**
     * Each listener stays null until its setter runs, and every callback site checks for null
     * first.
     */
    private onStateListener stateListener;      //播放状态的监听
    private onControlViewShowListener controlViewShowListener;//显示控制界面
    private onFullScreenClickListener fullScreenClickListener;//全屏

    /**
     * 设置播放状态的监听
     */
    public void setOnStateListener(onStateListener stateListener) {
        // Replaces any earlier listener, and passing null silences these callbacks.
        this.stateListener = stateListener;
    }

    /**
     * 设置控制界面显示的监听
     */
    public void setOnControlViewShowListener(onControlViewShowListener controlViewShowListener) {
        this.controlViewShowListener = controlViewShowListener;
    }

    /**
     * 设置全屏按钮点击的监听
     */
    public void setOnFullScreenClickListener(onFullScreenClickListener fullScreenClickListener) {
        this.fullScreenClickListener = fullScreenClickListener;
    }

    public CustomJZPlaer(Context context) {
        super(context);
    }

    public CustomJZPlaer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示底部栏和top bar（导航栏）
     */
    @Override
    public void changeUiToPlayingShow() {
        // The base call runs first, so the listener is told after the base player has made its own
        // UI change.
        super.changeUiToPlayingShow();
        if (controlViewShowListener != null) {
            controlViewShowListener.onControlViewShow(true);
        }
    }

    /**
     * 隐藏底部栏和top bar（导航栏）
     */
    @Override
    public void changeUiToPlayingClear() {
        // Only this override and changeUiToPlayingShow call the listener, so other UI changes made
        // by the base player go unreported.
        super.changeUiToPlayingClear();
        if (controlViewShowListener != null) {
            controlViewShowListener.onControlViewShow(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The base player handles every click first. For the fullscreen id the listener is then
        // told as well, and other ids get nothing extra.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fullscreen://全屏播放
                if (fullScreenClickListener != null) {
                    fullScreenClickListener.onFullScreenClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Of these overrides only onStatePlaying reports true; the other states report false, each after
     * its super call.
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (stateListener != null) {
            stateListener.onStateChanged(true);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
    }

    @Override
    public void showWifiDialog() {
        // The override does not call super, so this dialog takes the place of the base player's
        // warning.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(AppUtil.getFormattedString(R.string.wifi_tip, videoSize));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Playback starts only from this button, and the WIFI_TIP_DIALOG_SHOWED flag,
                    // which comes from the base player, is set only when the user accepts.
                    startVideo();
                    WIFI_TIP_DIALOG_SHOWED = true;
                });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Declining leaves the video unstarted and calls the base player's
                    // clearFloatScreen().
                    clearFloatScreen();
                });
        // Cancelling by back or an outside touch only dismisses, without the negative button's
        // call to clearFloatScreen().
        builder.setOnCancelListener(DialogInterface::dismiss);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same effect as assigning the public videoSize field directly.
     */
    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public interface onStateListener {
        void onStateChanged(boolean isPlaying);
    }

    /**
     * isShow is true from changeUiToPlayingShow and false from changeUiToPlayingClear.
     */
    public interface onControlViewShowListener {
        void onControlViewShow(boolean isShow);
    }

    /**
     * Called after the base player has handled the fullscreen click, and it carries no arguments.
     */
    public interface onFullScreenClickListener {
        void onFullScreenClick();
    }
}
