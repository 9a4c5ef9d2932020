/*
 * Keeps a process-wide, insertion-ordered catalog of tracks as MediaMetadataCompat entries keyed
 * by media ID, reached through a lazily created singleton. Callers fill it with addTrack, after
 * clear when the list is replaced. They then read it back as playable MediaItems, find a track's
 * position with indexOfId, or get a rebuilt metadata object for one ID with copyMetadata. The maps
 * are static, so every instance sees the same content.
 */
package com.fentanix.app.v1.audio.service.contentcatalogs;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 音频数据源
 */
public class MusicLibrary {

    /**
     * Created on first use by getInstance.
     */
    public static MusicLibrary instance;

    /**
     * Insertion order fixes both the order of getMediaItems and the indices from indexOfId; adding
     * an existing ID again replaces its entry but keeps its original position.
     */
    private static final LinkedHashMap<String, MediaMetadataCompat> mediaMetadataMap = new LinkedHashMap<>();
    private static final HashMap<String, String> streamUrlMap = new HashMap<>();

    public static MusicLibrary getInstance() {
        if (instance == null) {
            synchronized (MusicLibrary.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // create only one instance.
                if (instance == null) {
                    instance = new MusicLibrary();
                }
            }
        }
        return instance;
    }

    /**
     * Clear the map of existing media metadata.
     */
    public void clear() {
        // Afterwards getMediaItems returns an empty list and indexOfId returns -1 until tracks are
        // added again.
        mediaMetadataMap.clear();
    }

    /**
     * Add a new track to the map of media metadata entries.
     */
    public void addTrack(
            String mediaId,
            String title,
            String artist,
            String album,
            long duration,
            String url,
            String coverUrl,
            String albumArtUri) {
        // The url goes into the media URI, which MediaPlayerAdapter loads through the
        // description's getMediaUri; coverUrl becomes the display icon URI and albumArtUri the
        // album art URI.
        mediaMetadataMap.put(
                mediaId,
                new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUrl)
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                        .build());
    }

    /**
     * Returns all tracks stored in the catalog as playable media items.
     */
    public List<MediaBrowserCompat.MediaItem> getMediaItems() {
        List<MediaBrowserCompat.MediaItem> result = new ArrayList<>();
        // Each entry becomes one FLAG_PLAYABLE item built from its description, in insertion
        // order.
        for (MediaMetadataCompat metadata : mediaMetadataMap.values()) {
            result.add(
                    new MediaBrowserCompat.MediaItem(metadata.getDescription(),
                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        return result;
    }

    /**
     * Rebuilds the entry for mediaId from the seven listed string keys plus the duration, so any
     * other key is not carried over; mediaId must have been added, since the looked-up entry is
     * read directly.
     */
    public MediaMetadataCompat copyMetadata(Context context, String mediaId) {
        MediaMetadataCompat metadata = mediaMetadataMap.get(mediaId);
        MediaMetadataCompat.Builder metadataNoBitmap = new MediaMetadataCompat.Builder();
        String[] stringMetadataKeys = {
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                MediaMetadataCompat.METADATA_KEY_TITLE,
                MediaMetadataCompat.METADATA_KEY_ALBUM,
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                MediaMetadataCompat.METADATA_KEY_MEDIA_URI
        };
        for (String key : stringMetadataKeys) {
            metadataNoBitmap.putString(key, metadata.getString(key));
        }

        // Add the duration.
        metadataNoBitmap.putLong(
                MediaMetadataCompat.METADATA_KEY_DURATION,
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));

        return metadataNoBitmap.build();
    }

    public int indexOfId(long id) {
        // Compares the id's decimal string against the keys in insertion order; with keys "7",
        // "12", "30", id 12 gives 1 and id 5 gives -1, so only IDs stored as plain decimal numbers
        // can match.
        return new ArrayList<>(mediaMetadataMap.keySet()).indexOf(String.valueOf(id));
    }

    public String getRootId() {
        // Fixed ID of the browse root.
        return "root";
    }
}
