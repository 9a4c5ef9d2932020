/*
 * Background service that plays one article's audio at a time through a single MediaPlayer, driven
 * by MediaPlayEvents from the EventBus; onBind returns null. LOAD_META_DATA resets the player and
 * prepares the article's audio: a local file under the user's folder is prepared synchronously,
 * otherwise the URL is prepared asynchronously and onPrepared continues. Playback starts only
 * after audio focus is requested and only when the user has not paused. While the player is
 * playing, a timer saves position and duration every second and posts PLAYING. Completion advances
 * through DataSourceManager's play list.
 */
package com.fentanix.app.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.v1.common.util.AudioFocusManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//加入如下三个接口回调
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * The only player instance. It is created in onCreate, reset before each new source and
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private List<ArticleModel> playlist;
    private ArticleModel currentArticle;
    /**
     * Set by PAUSE and cleared by PLAY or by loading an article other than the saved one. While it
     * is true, preparing, seeking and regaining focus never start playback.
     */
    private boolean paused = false;
    /**
     * True once the current source is prepared, either synchronously in LOAD_META_DATA or in
     * onPrepared; STOP and LOAD_META_DATA clear it. PLAY uses it to choose between starting and
     * loading, and SEEK_TO seeks only while it is true.
     */
    private boolean prepared = false;
    private Timer progressTimer;
    private TimerTask progressTimerTask;
    private AudioFocusManager audioFocusManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration lets onPlayEvent receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        audioFocusManager = new AudioFocusManager();
    }

    private void playNext() {
        //按照playlist列表的顺序，播放下一首
        DataSourceManager dataSourceManager = DataSourceManager.getInstance(this);
        List<ArticleModel> list = dataSourceManager.getPlayList();
        // indexOf relies on ArticleModel.equals. In a non-empty list, an article that is not found
        // gives index -1, so the first entry is picked next.
        int index = list.indexOf(currentArticle);
        if (index != list.size() - 1) {
            //非最后一首歌曲
            mediaPlayer.reset();
            currentArticle = list.get(index + 1);
            // An article that was played to the end has playedSize equal to duration. It restarts
            // from 0 so that it does not complete again at once.
            if (currentArticle.playedSize == currentArticle.duration) {
                //已播放完毕，从头开始播放
                currentArticle.playedSize = 0;
                Log.e("TAG", currentArticle.title + " reset ");
            }
            // LOAD_META_DATA also reaches this service's onPlayEvent, which resets the player and
            // loads the new article. This service has no case for CHANGE_MEDIA.
            EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, currentArticle));
            EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.CHANGE_MEDIA, currentArticle));
        } else {
            //最后一首，重置播放状态
            currentArticle.isPlaying = false;
            TTApplication.saveCurrentMediaInfo(this, currentArticle);
            abandonAudioFocus();
        }
    }

    private void playPrevious() {
        DataSourceManager dataSourceManager = DataSourceManager.getInstance(this);
        List<ArticleModel> list = dataSourceManager.getPlayList();
        int index = list.indexOf(currentArticle);
        // Unlike playNext, nothing moves when the article is first in the list or is missing from
        // it (index -1).
        if (index > 0) {
            mediaPlayer.reset();
            currentArticle = list.get(index - 1);
            if (currentArticle.playedSize == currentArticle.duration) {
                //已播放完毕，从头开始播放
                currentArticle.playedSize = 0;
                Log.e("TAG", currentArticle.title + " reset ");
            }
            EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, currentArticle));
            EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.CHANGE_MEDIA, currentArticle));
        } else if (currentArticle != null) {
            //第一首，重置播放状态
            currentArticle.isPlaying = false;
            TTApplication.saveCurrentMediaInfo(this, currentArticle);
            abandonAudioFocus();
        }
    }

    private void abandonAudioFocus() {
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
    }

    private void startPlayback() {
        // Without a focus manager nothing starts.
        if (audioFocusManager == null) {
            return;
        }
        // The player starts here only when requestFocus returns 1. Otherwise nothing starts here,
        // and any later start comes through the listener's start callback.
        if (1 == audioFocusManager.requestFocus(new AudioFocusManager.AudioListener() {
            @Override
            public void pause() {
                mediaPlayer.pause();
                currentArticle.isPlaying = false;
                EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.SHOW_PLAY_ICON));
            }

            @Override
            public void start() {
                //回调中先检测暂停状态
                if (!paused) {
                    mediaPlayer.start();
                    currentArticle.isPlaying = true;
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.SHOW_PAUSE_ICON));
                }
            }
        })) {
            mediaPlayer.start();
            currentArticle.isPlaying = true;
        }
    }

    private void startProgressTimer() {
        // The old timer is cancelled first so that only one task ticks at a time. A cancelled
        // Timer cannot schedule again, so a new one is created.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Ticks run on the timer's thread and do nothing while the player is paused or
                    // stopped. An IllegalStateException from a player in the wrong state is caught
                    // below.
                    if (currentArticle != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentArticle.playedSize = mediaPlayer.getCurrentPosition();
                        // When the player reports no duration, audioDuration is read as seconds
                        // and turned into milliseconds. For example, "95.5" gives 95500.
                        if(mediaPlayer.getDuration() == 0) {
                            currentArticle.duration = (int) (Float.valueOf(currentArticle.audioDuration) * 1000f);
                        }
                        else {
                            currentArticle.duration = mediaPlayer.getDuration();
                        }

                        EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.PLAYING, currentArticle));
                        DataSourceManager.getInstance(MediaPlayerService.this).updatePlayedInfo(currentArticle);
                        TTApplication.saveCurrentMediaInfo(MediaPlayerService.this, currentArticle);
                    }
                } catch (IllegalStateException e) {

                }
            }
        };
        // The first tick runs at once, then one runs every 1000 ms.
        progressTimer.schedule(progressTimerTask, 0, 1000);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finished article is stored with playedSize 0 so it starts over next time. RESET also
        // reaches this service's onPlayEvent, which rewinds, pauses and releases focus before
        // playNext picks the next article.
        if (currentArticle != null && mediaPlayer != null) {
            currentArticle.duration = mediaPlayer.getDuration();
            currentArticle.playedSize = 0;
            DataSourceManager.getInstance(this).updatePlayedInfo(currentArticle);
            EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.RESET, currentArticle));

            //播放完成，播放下一首
            playNext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logError("MediaPlayerService---", "onDestroy");
        EventBus.getDefault().unregister(this);
        // The ticks that read the player are stopped before the player is released.
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playlist != null) {
            playlist.clear();
            playlist = null;
        }
        abandonAudioFocus();
        stopSelf();
    }

    /**
     * Only logs the kind of error. Returning true tells MediaPlayer the error was handled, so
     * onCompletion is not called for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.e("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        return true;
    }

    @Subscribe
    public void onPlayEvent(MediaPlayEvent event) {
        File file;
        String filePath;
        switch (event.type) {
            case PLAY:
                //分三种情况
                //1.播放之前已经加载playlist
                //2.播放之前从app 启动加载上次播放列表以及当前播放
                //3.播放完播放列表中最后一首（单曲播放）之后用户手动点击播放
                paused = false;
                // If the player is already playing, PLAY only restarts the progress timer and sets
                // the flag.
                if (!mediaPlayer.isPlaying()) {
                    if (currentArticle == null) {
                        // After an app start no article is held yet, so the saved current media is
                        // used.
                        currentArticle = TTApplication.getCurrentMediaInfo(this);
                    }
                    // An article may be set while the player has no prepared source. Posting
                    // LOAD_META_DATA prepares that source, and preparing starts playback because
                    // paused was just cleared.
                    if (currentArticle != null && !prepared) {
                        // No prepared media in the player: load it first, loading starts playback.
                        EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, currentArticle));
                        break;
                    }
                    if (currentArticle != null) {
                        //1.2播放当前的音频，有播放进度
                        startPlayback();
                        currentArticle.isPlaying = true;
                        TTApplication.saveCurrentMediaInfo(this, currentArticle);
                    }
                }
                //开启进度条进度回调
                startProgressTimer();
                SharedUtil.putDefaultBoolean(this, "IS_PLAYING", true);
                break;
            case PREVIOUS:
                playPrevious();
                break;
            case NEXT:
                playNext();
                break;
            case PAUSE:
                paused = true;
                // paused is set even when the player is not playing, so a pending prepare or a
                // focus regain will not start playback.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    abandonAudioFocus();
                    //停止进度条回调
                    if (progressTimerTask != null) {
                        progressTimerTask.cancel();
                    }
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    currentArticle.isPlaying = false;
                    TTApplication.saveCurrentMediaInfo(this, currentArticle);
                    SharedUtil.putDefaultBoolean(this, "IS_PLAYING", false);
                }
                break;
            case STOP:
                // A stopped MediaPlayer must be prepared again before it can start. Clearing
                // prepared makes the next PLAY reload the source through LOAD_META_DATA.
                mediaPlayer.stop();
                prepared = false;
                abandonAudioFocus();
                if (currentArticle != null) {
                    currentArticle.isPlaying = false;
                    TTApplication.saveCurrentMediaInfo(this, currentArticle);
                }
                SharedUtil.putDefaultBoolean(this, "IS_PLAYING", false);
                break;
            case SEEK_TO:
                // The event's article becomes current. A prepared player seeks to its playedSize. A
                // player that is not playing is started unless the user has paused.
                currentArticle = event.article;
                if (prepared) {
                    mediaPlayer.seekTo((int) currentArticle.playedSize);
                }
                if (!mediaPlayer.isPlaying() && !paused) {
                    startPlayback();
                }
                DataSourceManager.getInstance(this).updatePlayedInfo(currentArticle);
                startProgressTimer();
                SharedUtil.putDefaultBoolean(this, "IS_PLAYING", !paused);
                break;
            case RESET:
                // Rewinds and pauses but keeps the source prepared, so a later PLAY starts from
                // the beginning without reloading.
                mediaPlayer.seekTo(0);
                mediaPlayer.pause();
                abandonAudioFocus();
                SharedUtil.putDefaultBoolean(this, "IS_PLAYING", false);
                break;
            case LOAD_META_DATA:
                LogUtil.logError("MediaPlayerService---", "LOAD_META_DATA");
                // The player is reset first because setDataSource works only on an idle player.
                mediaPlayer.reset();
                prepared = false;
                currentArticle = event.article;
                //上次保存的当前播放
                ArticleModel article = TTApplication.getCurrentMediaInfo(this);
                // Loading an article other than the saved one clears paused, so it plays
                // automatically. Reloading the same article keeps the user's pause.
                if (null != article && article.id != currentArticle.id) {
                    //新的播放
                    paused = false;
                }

                try {
                    //添加判断如果文件存在 本地播放
                    File userDir = new File(getExternalFilesDir("/"), String.valueOf(TTApplication.getUserId(this)));
                    String url = currentArticle.audio;
                    filePath = url.substring(url.lastIndexOf("/") + 1);
                    file = new File(userDir.getAbsolutePath() + "/" + filePath);

                    if (file.exists()) {
                        // A local file is prepared synchronously and started here unless the user
                        // has paused. A remote source is prepared asynchronously and carries on in
                        // onPrepared.
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                        mediaPlayer.prepare();
                        prepared = true;
                        // A saved position of 0 starts playback from the beginning. Otherwise
                        // playback resumes where it stopped, and the position the player reports
                        // is written back to the article.
                        if (currentArticle.playedSize > 0) {
                            mediaPlayer.seekTo((int) currentArticle.playedSize);
                        }
                        currentArticle.playedSize = mediaPlayer.getCurrentPosition();
                        currentArticle.duration = mediaPlayer.getDuration();
                        if (!paused) {
                            startPlayback();
                        }
                        currentArticle.isPlaying = !paused;
                        SharedUtil.putDefaultBoolean(this, "IS_PLAYING", !paused);
                        TTApplication.saveCurrentMediaInfo(this, currentArticle);
                        startProgressTimer();
                    } else {
                        mediaPlayer.setDataSource(this, Uri.parse(currentArticle.audio));
                        mediaPlayer.prepareAsync();
                    }

                    // Listeners are attached on every load, so they apply whether the local or the
                    // remote branch was taken.
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnErrorListener(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.logError("setDataSource", e.getLocalizedMessage());
                }
                break;

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        currentArticle.duration = mediaPlayer.getDuration();
        // A fully played article restarts from 0. Otherwise the player seeks to the saved position
        // before playback starts.
        if (currentArticle.playedSize > 0) {
            if (currentArticle.playedSize == currentArticle.duration) {
                currentArticle.playedSize = 0;
                Log.e("TAG", "onPrepared " + currentArticle.title + " reset ");
            }
            mediaPlayer.seekTo((int) currentArticle.playedSize);
        }
        currentArticle.playedSize = mediaPlayer.getCurrentPosition();
        //播放暂停状态
        if (!paused) {
            startPlayback();
        }

        // The IS_PLAYING preference and the article's isPlaying flag both follow paused, set the
        // same way as in the local-file branch of LOAD_META_DATA.
        SharedUtil.putDefaultBoolean(this, "IS_PLAYING", !paused);
        //发送准备完成事件
        EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.PREPARED, currentArticle));
        currentArticle.isPlaying = !paused;
        TTApplication.saveCurrentMediaInfo(this, currentArticle);
        startProgressTimer();

    }

}
