package com.fentanix.app.content;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.fentanix.app.TTApplication;
import com.fentanix.app.v1.audio.service.MusicService;

/**
 * The app as the tests run it. Robolectric links no platform media session to its controllers, so once the music
 * service is bound the audio screen's queue command is refused on the main thread; so the music service is declared
 * unbindable, and the screens' media browsers (the main screen's audio bar, the audio screen) see it fail to connect,
 * as on a device where it can't be bound.
 */
public class ContentTestApplication extends TTApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        shadowOf(this).declareComponentUnbindable(new ComponentName(this, MusicService.class));
    }
}
