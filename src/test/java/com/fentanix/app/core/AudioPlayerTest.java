/*
 * Tests the audio course screen together with a real MediaPlayerService, with Robolectric's
 * ShadowMediaPlayer standing in for playback. setUp saves a two-lesson playlist and registers this
 * test on EventBus to record event types. It gives both audio URLs a 65-second duration, builds
 * MainActivity, asserts that it requested the player service and creates the service from that
 * same intent. Then it opens AudioPlayerActivity with the first lesson. tearDown destroys the
 * service and the main screen and unregisters from EventBus. The last test uses
 * DecryptMediaDataSource directly and ignores that setup.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.AudioPlayerActivity;
import com.fentanix.app.audio.DecryptMediaDataSource;
import com.fentanix.app.audio.MediaPlayEvent;
import com.fentanix.app.audio.MediaPlayerService;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.content.ContentTestApplication;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.widget.NavigationFloat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Store;

/** Jobs 18, 19 and 20: the audio course screen as My audio opens it: playing through the player service, playlist, download, share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentTestApplication.class)
public class AudioPlayerTest {
    /**
     * Written by the subscriber and read by the test, possibly on different threads, so a
     * copy-on-write list is used.
     */
    private final List<MediaPlayEvent.PlayEventType> posted = new CopyOnWriteArrayList<>();
    private AudioPlayerActivity screen;
    private ActivityController<MainActivity> main;
    private ServiceController<MediaPlayerService> player;
    private ArticleModel article;

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onMediaEvent(MediaPlayEvent event) {
        posted.add(event.type);
    }

    @Before
    public void setUp() {
        CoreTestSupport.startServer();
        CoreTestSupport.signIn("13800000001");
        article = new ArticleModel();
        article.id = 9401;
        article.articleId = 401;
        article.title = "青花瓷的前世今生";
        article.subTitle = "第一讲";
        article.audio = "https://img.app.example/audio/401.mp3";
        article.pageUrl = "https://sapi.app.example/h5/article/401";
        article.shareLink = "https://sapi.app.example/share/401";
        ArticleModel next = new ArticleModel();
        next.id = 9402;
        next.articleId = 402;
        next.title = "如何看一只茶盏";
        next.audio = "https://img.app.example/audio/402.mp3";
        // The playlist is saved before the screen opens, so next_item and the playlist dialog find
        // both lessons.
        DataSourceManager.getInstance(RuntimeEnvironment.getApplication()).savePlayList(Arrays.asList(article, next));
        EventBus.getDefault().register(this);
        // The main screen starts the player service, which the system then creates; the device knows the lessons' audio.
        for (ArticleModel lesson : Arrays.asList(article, next)) {
            // MediaInfo(65000, 0) means a 65000 ms duration and no preparation delay. That is why
            // the screen shows 01:05 and the seek bar's max is 65000.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(lesson.audio)),
                    new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Fails early if the main screen did not ask for the player service. The intent is then
        // reused, so the service sees the same extras.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), start.getComponent().getClassName());
        // Only create() is called, so the service gets onCreate but no onStartCommand.
        player = Robolectric.buildService(MediaPlayerService.class, start).create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class);
        intent.putExtra("MediaInfoModel", article);
        screen = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        player.destroy();
        main.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the pv count of article 401 under the store's lock; Store.number turns the stored
     * value into a long.
     */
    private static long pageViews() {
        synchronized (Store.root()) {
            return Store.number(Store.find("articles", "articleId", 401).get("pv"));
        }
    }

    @Test
    public void theCourseLoadsItsPageCountsAViewAndPlaysThroughThePlayerService() {
        assertEquals(article.pageUrl, shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page view is counted by a request to the server, so the test waits for it instead of
        // asserting at once.
        waitFor("the page view", () -> pageViews() > 0);
        assertTrue(posted.contains(MediaPlayEvent.PlayEventType.LOAD_META_DATA));
        TextView duration = screen.findViewById(R.id.duration);
        waitFor("the lesson playing", () -> "01:05".equals(duration.getText().toString()));
        assertTrue(TTApplication.getCurrentMediaInfo(screen).isPlaying);

        // The pause is checked without waiting, so the toggle takes effect on the click.
        click(screen.findViewById(R.id.on_off));
        assertFalse(TTApplication.getCurrentMediaInfo(screen).isPlaying);
        click(screen.findViewById(R.id.next_item));
        waitFor("the next lesson playing", () -> TTApplication.getCurrentMediaInfo(screen).id == 9402
                && TTApplication.getCurrentMediaInfo(screen).isPlaying);

        click(screen.findViewById(R.id.list_img));
        // The dialog's count shows the size of the saved playlist, which is 2.
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.count);
        assertEquals("播放列表(2)", count.getText().toString());
    }

    @Test
    public void seekingWhilePausedStaysPausedAndPlayGoesOnFromThere() {
        SeekBar bar = screen.findViewById(R.id.seek_bar);
        waitFor("the lesson playing", () -> bar.getMax() == 65000);
        click(screen.findViewById(R.id.on_off));
        // Touching at 90% of the width maps to about 0.9 × 65000 = 58500 ms. Padding lowers that,
        // but it stays well above the 30000 checked below.
        float x = bar.getWidth() * 0.9f;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the seek callbacks posted by the touch run before the progress is read.
        shadowOf(Looper.getMainLooper()).idle();
        int sought = bar.getProgress();
        assertTrue(sought > 30000);
        // The playing flag in shared preferences stays false after the seek, so seeking did not
        // restart playback.
        assertFalse("still paused", SharedUtil.getDefaultBoolean(screen, "IS_PLAYING"));

        click(screen.findViewById(R.id.on_off));
        // playedSize reaching the sought position shows that playback resumed from the seek point
        // and not from the start.
        waitFor("playing from the sought position", () -> TTApplication.getCurrentMediaInfo(screen).playedSize >= sought);
    }

    @Test
    public void downloadingQueuesTheAudioAndRecordsItForOfflineUse() {
        click(screen.findViewById(R.id.download_ll));

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request queued = null;
        // The id given to the request is not known to the test, so ids 0 to 9 are tried and the
        // first request found is taken.
        for (long id = 0; id < 10 && queued == null; id++) {
            queued = shadowOf(manager).getRequest(id);
        }
        assertEquals(Uri.parse(article.audio), shadowOf(queued).getUri());
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        // The download control becomes unclickable, so a second tap cannot queue the audio again.
        assertFalse(screen.findViewById(R.id.download_ll).isClickable());
        // One DAO row exists for "401.mp3", the last path segment of the lesson's audio URL.
        assertEquals(1, com.fentanix.app.database.factory.DaoFactory.INSTANCE.newDownloadMediaListDao()
                .queryByFileNames(screen, new String[]{"401.mp3"}, 1L).size());
    }

    @Test
    public void copyingTheShareLinkPutsItOnTheClipboard() {
        click(screen.findViewById(R.id.navi).findViewById(R.id.nav_right));
        IAlertShareDialog share = (IAlertShareDialog) ShadowDialog.getLatestDialog();
        GridView grid = share.findViewById(R.id.platform_gridview);
        // Grid position 5 is the entry that copies the link, as the clipboard and toast checks
        // below show.
        grid.performItemClick(null, 5, 5);

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the article's shareLink with "?shared=1" appended.
        assertEquals("https://sapi.app.example/share/401?shared=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDecryptedDataSourceGivesItsSizeAndReadsUpToItsEnd() throws Exception {
        // Each byte equals its own offset, so a read can be checked by value.
        byte[] audio = new byte[100];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) i;
        }
        DecryptMediaDataSource source = new DecryptMediaDataSource(audio);
        byte[] buffer = new byte[32];

        assertEquals(100, source.getSize());
        // Only 100 − 90 = 10 bytes remain from offset 90, so a 32-byte read returns 10 and copies
        // bytes 90 to 99 to the start of the buffer.
        assertEquals(10, source.readAt(90, buffer, 0, 32));
        assertEquals(90, buffer[0]);
        assertEquals(99, buffer[9]);
        // Reading at offset 100, which equals the size, returns -1 to signal the end of the data.
        assertEquals(-1, source.readAt(100, buffer, 0, 32));
    }
}
