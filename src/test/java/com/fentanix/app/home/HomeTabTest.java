/*
 * Drives the home tab's HomePageFragment inside a bare FragmentActivity against the stub server,
 * then checks what the hot-spot page lists and which screen each tap starts. Replies arrive
 * asynchronously, so each check first polls through waitFor, which drains the main looper until a
 * condition holds. The first test lays the recommendation list out at a large fixed size so its
 * rows become child views, collects the banners among them and taps each one, reading the started
 * intents one at a time from the activity's shadow. The second test signs in, grants the camera
 * permission and feeds scanner answers back as activity results through scan.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.HomeInfoActivity;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.home.video.list.HomeVideoListActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Jobs 3 and 4: the home tab opens on its hot-spot page, which shows the server's recommendations, message rows and
 * mall picks, and opens them, its banners, the video list and the info screen; a code scanned from the tab opens the
 * app's screen it names, another site's link only after the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Polls up to 1000 rounds. Each round runs the main looper's queued work and then sleeps 10
     * ms, so replies from other threads can be posted, giving about ten seconds at least. The
     * final assertion tests the condition once more, so a timeout fails with the given label.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("never came: " + what, done.getAsBoolean());
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals the string. A
     * partial match, or text held by a view that is not a TextView, is not found. It returns at
     * the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeTabShowsItsPagesAndTheHotSpotRecommendations() throws Exception {
        // The stub server has to be running before the fragment is added, because the fragment's
        // requests go out from then on.
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePageFragment home = new HomePageFragment();
        // as MainActivity's pager does for its first tab
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.setUserVisibleHint(true);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter is polled for rather than read at once. The test then expects three pages,
        // with the first titled as the hot-spot page.
        waitFor("the home pages", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("热点", pager.getAdapter().getPageTitle(0).toString());

        // The list is looked up again on each poll because it may not exist yet. More than 15
        // items means the recommendations, message rows and mall picks have all been bound
        // together.
        waitFor("the recommendations", () -> {
            RecyclerView list = activity.findViewById(R.id.recyView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 15;
        });
        RecyclerView list = activity.findViewById(R.id.recyView);
        // RecyclerView only creates child views for rows that fit its height. Measuring and laying
        // it out at exactly 1080 by 20000 pixels turns rows down to that depth into children, so
        // shows and the banner scan below can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertTrue("the first recommendation's title is not shown", shows(list, "宋代五大名窑"));
        // the server's message rows and the mall's picks, with their prices
        assertTrue(shows(list, "如何看一只茶盏"));
        assertTrue(shows(list, "古籍版本入门"));
        assertTrue(shows(list, "¥128.00"));
        // its four banners (top, recommended lots, mall, news) each open a screen, the web pages at the banner's link
        List<BGABanner> banners = new ArrayList<>();
        // Only the laid-out children are scanned, in list order. The expected result further down
        // lists the banners in that same order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View banner = HomeScreensTest.find(list.getChildAt(i), BGABanner.class);
            if (banner != null) {
                banners.add((BGABanner) banner);
            }
        }
        List<String> opened = new ArrayList<>();
        for (BGABanner banner : banners) {
            // Each banner's first item is tapped and the next started intent is taken at once, so
            // each banner's intent is used up before the next tap.
            HomeScreensTest.tap(banner.getItemView(0));
            Intent started = shadowOf(activity).getNextStartedActivity();
            Object data = started == null ? null : started.getSerializableExtra("data");
            // Each entry is the started class's simple name, since the regex strips everything up
            // to the last dot. If the intent's "data" extra is a BannerV1Model, its link follows
            // after a space. For example, a.b.MallListWebActivity with link L gives
            // "MallListWebActivity L". When no intent was started, the entry is "nothing".
            opened.add(started == null ? "nothing" : started.getComponent().getClassName().replaceAll(".*\\.", "")
                    + (data instanceof BannerV1Model ? " " + ((BannerV1Model) data).link : ""));
        }
        assertEquals(Arrays.asList("ArticleDetailV1Activity", "AuctionDetailActivity",
                "MallListWebActivity https://h5.app.example/mall/tab/1.html", "LotteryWebActivity https://h5.app.example/topic/2"), opened);
        // The mall pick passes its id as the String "101", while the message row passes ArticleId
        // as the long 402.
        HomeScreensTest.tapRow(list, "青花缠枝莲纹杯");
        assertEquals("101", HomeScreensTest.next(activity, MallDetailActivity.class).getStringExtra("id"));
        HomeScreensTest.tapRow(list, "如何看一只茶盏");
        assertEquals(402L, HomeScreensTest.next(activity, ArticleDetailV1Activity.class).getLongExtra("ArticleId", 0));

        // the page's fixed rows open the video list and the info screen
        HomeScreensTest.tapRow(list, "视频");
        HomeScreensTest.next(activity, HomeVideoListActivity.class);
        HomeScreensTest.tapRow(list, "最新资讯");
        HomeScreensTest.next(activity, HomeInfoActivity.class);
    }

    /** Taps the scan button and answers as the scanner does when it has read the text. */
    private static void scan(FragmentActivity activity, String text) {
        HomeScreensTest.tap(activity.findViewById(R.id.img_scan));
        // The scan tap must have started an activity for result. That intent is the key
        // receiveResult uses to route the answer back.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner's answer is built from two extras: result_type set to 1 and the read text
        // under result_string.
        Intent read = new Intent().putExtra("result_type", 1).putExtra("result_string", text);
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, read);
        // Idling here lets the result handling, and any screen start it causes, run before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedCodeOpensTheScreenItNames() throws Exception {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeScreensTest.signIn(activity, "13800000001");
        // The camera permission is granted through the application's shadow before the scan button
        // is tapped.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomePageFragment home = new HomePageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        scan(activity, "https://h5.app.example/share/article?type=1&id=405");
        Intent article = HomeScreensTest.next(activity, ArticleDetailV1Activity.class);
        // The article screen is built for real from the started intent. A praise count of "2",
        // loaded from the stub server, shows that id 405 reached it.
        ArticleDetailV1Activity page = Robolectric.buildActivity(ArticleDetailV1Activity.class, article).setup().get();
        TextView praises = page.findViewById(R.id.praise_text);
        waitFor("the article", () -> "2".equals(praises.getText().toString()));

        scan(activity, "https://h5.app.example/share/video?type=10&id=603&index=2");
        // For a type=10 link, the id becomes playId 603 and the index becomes playIndex 2 in the
        // HomeColumnModel passed as "data".
        HomeColumnModel video = (HomeColumnModel) HomeScreensTest.next(activity, VideoDetailActivity.class).getSerializableExtra("data");
        assertEquals(603L, (long) video.playId);
        assertEquals(2, video.playIndex);

        // another site's link: the user is asked first, and nothing opens meanwhile
        scan(activity, "https://other.example/page");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Scanner starts are queued here too, including earlier scans' starts that were read as
        // results. So every intent still queued must be the scanner, which proves no other screen
        // opened while the dialog waits.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
