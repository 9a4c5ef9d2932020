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
import android.widget.GridView;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.audio.AudioPlayerActivity;
import com.fentanix.app.audio.MediaPlayEvent;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.homepage.model.ArticleModel;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** Jobs 18, 19 and 20: the audio course screen as My audio opens it: play controls, playlist, download, share. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final List<MediaPlayEvent.PlayEventType> posted = new ArrayList<>();
    private AudioPlayerActivity screen;
    private ArticleModel article;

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
        DataSourceManager.getInstance(RuntimeEnvironment.getApplication()).savePlayList(Arrays.asList(article, next));
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class);
        intent.putExtra("MediaInfoModel", article);
        screen = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static long pageViews() {
        synchronized (Store.root()) {
            return Store.number(Store.find("articles", "articleId", 401).get("pv"));
        }
    }

    @Test
    public void theCourseLoadsItsPageCountsAViewAndDrivesThePlayer() {
        assertEquals(article.pageUrl, shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        waitFor("the page view", () -> pageViews() > 0);
        assertTrue(posted.contains(MediaPlayEvent.PlayEventType.LOAD_META_DATA));

        click(screen.findViewById(R.id.on_off));
        click(screen.findViewById(R.id.next_item));
        assertEquals(Arrays.asList(MediaPlayEvent.PlayEventType.PAUSE, MediaPlayEvent.PlayEventType.NEXT),
                posted.subList(posted.size() - 2, posted.size()));

        click(screen.findViewById(R.id.list_img));
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.count);
        assertEquals("播放列表(2)", count.getText().toString());
    }

    @Test
    public void downloadingQueuesTheAudioAndRecordsItForOfflineUse() {
        click(screen.findViewById(R.id.download_ll));

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request queued = null;
        for (long id = 0; id < 10 && queued == null; id++) {
            queued = shadowOf(manager).getRequest(id);
        }
        assertEquals(Uri.parse(article.audio), shadowOf(queued).getUri());
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.download_ll).isClickable());
        assertEquals(1, com.fentanix.app.database.factory.DaoFactory.INSTANCE.newDownloadMediaListDao()
                .queryByFileNames(screen, new String[]{"401.mp3"}, 1L).size());
    }

    @Test
    public void copyingTheShareLinkPutsItOnTheClipboard() {
        click(screen.findViewById(R.id.navi).findViewById(R.id.nav_right));
        IAlertShareDialog share = (IAlertShareDialog) ShadowDialog.getLatestDialog();
        GridView grid = share.findViewById(R.id.platform_gridview);
        grid.performItemClick(null, 5, 5);

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://sapi.app.example/share/401?shared=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
