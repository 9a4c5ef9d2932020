/*
 * Requests transient audio focus on the music stream and turns the system's focus changes into
 * start and pause calls on a caller-supplied AudioListener. requestFocus must run before
 * abandonFocus does anything. It fetches the AudioManager from the application context on first
 * use and builds one focus listener that is kept for the object's life, so abandonFocus releases
 * the same listener that was registered.
 */
package com.fentanix.app.v1.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.fentanix.app.TTApplication;

public class AudioFocusManager {

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * Replaced on every requestFocus call; the focus listener reads this field when a callback
     * arrives, so callbacks go to the most recent listener.
     */
    private AudioListener audioListener;

    public void abandonFocus() {
        if (audioManager != null && focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * 监听外部音乐播放情况，是否中断或开启播放器
     *
     * @param listener 传递获取到响应的回调接口
     * @return requestAudioFocus 的结果
     */
    public int requestFocus(final AudioListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        if (null == audioManager) {
            audioManager = (AudioManager) TTApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        audioListener = listener;
        // Built only once, so repeated requests and abandonFocus all refer to the same listener
        // object.
        if (null == focusChangeListener) {
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Any of the three gain kinds, ducking and transient included, resumes
                    // playback, and any of the three losses pauses it; other values do nothing.
                    switch (focusChange) {
                        //获取焦点
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            audioListener.start();
                            break;
                        //丢失焦点
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            audioListener.pause();
                            break;
                    }
                }
            };
        }

        return  audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public interface AudioListener {
        void start();
        void pause();
    }
}
