/*
 * Checks MediaPlayerAdapter on one track put into the MusicLibrary catalogue. Setting the current
 * media prepares and starts the track, and each pause, seek, stop and reload is reported through
 * the PlaybackInfoListener, whose states are collected in order. ShadowMediaPlayer is given the
 * URL's media info beforehand so that preparing it succeeds. The main looper is idled after each
 * setCurrentMedia so that the posted preparation runs and playback can start.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fentanix.app.v1.audio.service.PlaybackInfoListener;
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary;
import com.fentanix.app.v1.audio.service.players.MediaPlayerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The course audio player as the music service drives it, on a track of the course's catalogue (MediaPlayer's
 * stand-in plays no sound): it plays once prepared, pauses, reports a seek while paused, and a stopped track loads
 * again when played.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseAudioTest {
    private static final String URL = "https://media.course.example/5011.mp3";

    @Test
    public void aTrackPlaysPausesSeeksAndReloadsAfterStop() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the URL's data source a duration of 610500 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(610500, 0));
        // Clearing first keeps tracks added elsewhere out of the catalogue.
        MusicLibrary.getInstance().clear();
        MusicLibrary.getInstance().addTrack("5011", "第一讲 胎与釉", "陈老师", "陶瓷鉴赏入门", 610500, URL, "", "");

        final List<PlaybackStateCompat> states = new ArrayList<>();
        MediaPlayerAdapter player = new MediaPlayerAdapter(context, new PlaybackInfoListener() {
            @Override
            public void onPlaybackStateChange(PlaybackStateCompat state) {
                states.add(state);
            }
        });
        player.setCurrentMedia(MusicLibrary.getInstance().copyMetadata(context, "5011"));
        // Runs the posted preparation, after which the adapter is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, last(states).getState());
        assertEquals("5011", player.getCurrentMedia().getDescription().getMediaId());

        player.pause();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, last(states).getState());
        // A seek while paused still reports a state, and its position is the new 30000 ms.
        player.seekTo(30000);
        assertEquals(30000, last(states).getPosition());

        player.stop();
        assertEquals(PlaybackStateCompat.STATE_STOPPED, last(states).getState());
        // After stop, the same media id is loaded again rather than resumed, and plays once the
        // looper is idled.
        player.setCurrentMedia(MusicLibrary.getInstance().copyMetadata(context, "5011"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }

    /**
     * The latest reported state; this throws if no state was reported.
     */
    private static PlaybackStateCompat last(List<PlaybackStateCompat> states) {
        return states.get(states.size() - 1);
    }
}
