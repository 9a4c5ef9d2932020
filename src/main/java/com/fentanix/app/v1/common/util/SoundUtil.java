/*
 * Keeps one static SoundPool holding a single sound. load discards any previous pool, builds a new
 * one and starts loading a raw resource, and play sounds it once the asynchronous load has
 * reported success. The shared loaded flag gates play, so calling play before the load finishes
 * shows a failure toast instead.
 */
package com.fentanix.app.v1.common.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.fentanix.app.common.utils.ToastUtil;

public class SoundUtil {

    private static SoundPool soundPool;

    private static boolean loaded;

    public static void load(final int preId, final Context context) {
        release();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
            // One stream at a time, routed as music on both API paths.
            soundPoolBuilder.setMaxStreams(1);
            AudioAttributes.Builder audioAttributesbuilder = new AudioAttributes.Builder();
            audioAttributesbuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            soundPoolBuilder.setAudioAttributes(audioAttributesbuilder.build());
            soundPool = soundPoolBuilder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded; any other status leaves play refusing to run.
                if (status == 0) {
                    loaded = true;
                } else {
                    loaded = false;
                }
            }
        });

        soundPool.load(context, preId, 1);
    }

    public static void play(Context context) {
        if (loaded && soundPool != null) {
            // Sample ID 1, full left and right volume, priority 0, no loop, normal rate.
            soundPool.play(1, 1, 1, 0, 0, 1);
        } else {
            ToastUtil.showToastOnUiThread(context, "声音资源加载失败");
        }
    }

    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        loaded = false;
    }

}
