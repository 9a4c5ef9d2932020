/*
 * Hosts older home fragments in a FragmentActivity and checks, against the stub server, what their
 * lists show and which screen a tap starts, using HomeScreensTest's static helpers. Two tests
 * build video screens directly from an intent. They then check JCMediaManager.playUrl and
 * JCVideoPlayerManager's current player, which are both read statically from their classes.
 */
package com.fentanix.app.home;

import static com.fentanix.app.home.HomeScreensTest.next;
import static com.fentanix.app.home.HomeScreensTest.shows;
import static com.fentanix.app.home.HomeScreensTest.tap;
import static com.fentanix.app.home.HomeScreensTest.tapRow;
import static com.fentanix.app.home.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.MyVideoPlayer;
import com.fentanix.app.thirdparts.videoplayer.JCMediaManager;
import com.fentanix.app.thirdparts.videoplayer.JCVideoPlayer;
import com.fentanix.app.thirdparts.videoplayer.JCVideoPlayerManager;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.VideoFullScreenActivity;
import com.fentanix.app.v1.home.adapter.HomeFragmentAdapter;
import com.fentanix.app.v1.home.fragment.HomeFragmentV1Fragment;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.HomeVideoDetailActivity;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.home.video.list.CommVideoFragment;
import com.fentanix.app.v1.home.video.list.HomeVideoListFragment;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The older home page with its tag pages and its feed's articles, the fixed video column, and a video played through
 * JCMediaManager (its product button opening its product). */
@RunWith(RobolectricTestRunner.class)
public class OlderVideoScreensTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        StubServer.start();
        // A new host activity is built before each test, so fragments from one test never share it
        // with another.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private RecyclerView hosted(Fragment fragment) {
        // commitNow adds the fragment synchronously, so its view exists on return. The result is
        // that view's recy_view, which is null for a fragment without one.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.recy_view);
    }

    @Test
    public void theOlderHomePageMakesAPageOfEachShownTagItsFeedOpensArticlesAndItsVideoTagListsTheColumn() {
        // The returned list is not used here; the pager and tag container are looked up on the
        // host.
        hosted(new HomeFragmentV1Fragment());
        ViewPager pager = host.findViewById(R.id.viewPager);
        HomeFragmentAdapter pages = (HomeFragmentAdapter) pager.getAdapter();
        // the server's four shown tags (the hidden one left out) replace the one bundled tag
        waitFor("the server's tags", () -> pages.getCount() == 4);
        // the first page's feed opens an article on the article's page
        waitFor("the feed", () -> host.findViewById(R.id.recy_falls) != null);
        // The feed row with this title must pass ArticleId 403 as a long.
        tapRow(host.findViewById(R.id.recy_falls), "宋代五大名窑");
        assertEquals(403L, next(host, ArticleDetailV1Activity.class).getLongExtra("ArticleId", 0));
        // Tapping the video tag must move the pager to page 1.
        tapRow(host.findViewById(R.id.tag_container), "视频");
        assertEquals(1, pager.getCurrentItem());
        // Page 1's fragment is taken from the adapter, and its own view is searched for the
        // column's row.
        HomeVideoListFragment videos = (HomeVideoListFragment) pages.getItem(1);
        tapRow(videos.getView().findViewById(R.id.recy_view), "走进官窑");
        // The tapped video is identified by the playId, 601, of the HomeColumnModel passed as
        // "data".
        assertEquals(601L, (long) ((HomeColumnModel) next(host, VideoDetailActivity.class).getSerializableExtra("data")).playId);
    }

    @Test
    public void theFixedVideoColumnListsItsVideos() {
        // The fixed column's list is the fragment's recy_view. Its row passes playId 602.
        tapRow(hosted(new CommVideoFragment()), "修复一只瓷碗");
        assertEquals(602L, (long) ((HomeColumnModel) next(host, VideoDetailActivity.class).getSerializableExtra("data")).playId);
    }

    /** The screen asks before it plays off wifi (as here); yes starts the player on the video's address. */
    private static void playsAfterAsking(MyVideoPlayer player, String url) {
        // Confirms the latest dialog. After that, the play address must be the given URL, this
        // player must be the current one, and its state must be PREPARING.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(url, JCMediaManager.playUrl);
        assertEquals(player, JCVideoPlayerManager.getCurrentVideoPlayer());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    @Test
    public void aVideosPageShowsItPlaysItAndSwitchesToAnotherPartOfItsAlbum() {
        // Only playId is set. The title and address come from the stub server, which is why the
        // title is polled for.
        HomeColumnModel column = new HomeColumnModel();
        column.playId = 601L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeVideoDetailActivity.class).putExtra("data", column);
        HomeVideoDetailActivity page = Robolectric.buildActivity(HomeVideoDetailActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.titleView);
        waitFor("the video", () -> "走进官窑".equals(title.getText().toString()));
        MyVideoPlayer player = page.findViewById(R.id.videoPlayer);
        playsAfterAsking(player, "https://video.app.example/601.mp4");
        // its product button opens the product it recommends
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_product).getVisibility());
        tap(page.findViewById(R.id.img_product));
        assertEquals("101", next(page, MallDetailActivity.class).getStringExtra("id"));

        tap(page.findViewById(R.id.showAlbumList));
        // The album dialog's count reads nine parts. It is dismissed so the lookups that follow go
        // to the page.
        assertEquals("播放列表(9)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.count)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping a part switches the same page to video 603 with no new activity. Once its title
        // shows, the off-wifi question comes up again before it plays.
        tapRow(page.findViewById(R.id.partsList), "看懂青铜器");
        waitFor("the part", () -> "看懂青铜器".equals(title.getText().toString()));
        playsAfterAsking(player, "https://video.app.example/603.mp4");
    }

    @Test
    public void aVideoAddressPlaysFullScreen() {
        // The full-screen screen takes its address and title as extras. Playback is set during
        // setup, so nothing is awaited.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullScreenActivity.class)
                .putExtra("url", "https://video.app.example/605.mp4").putExtra("title", "拍卖现场");
        VideoFullScreenActivity screen = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup().get();
        MyVideoPlayer player = screen.findViewById(R.id.videoPlayer);
        assertEquals("https://video.app.example/605.mp4", JCMediaManager.playUrl);
        assertEquals(player, JCVideoPlayerManager.getCurrentVideoPlayer());
        assertTrue(shows(player, "拍卖现场"));
    }
}
