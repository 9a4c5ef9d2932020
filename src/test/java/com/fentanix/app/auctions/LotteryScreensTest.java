package com.fentanix.app.auctions;

import static com.fentanix.app.auctions.AuctionScreensTest.rowShowing;
import static com.fentanix.app.auctions.AuctionScreensTest.shows;
import static com.fentanix.app.auctions.AuctionScreensTest.started;
import static com.fentanix.app.auctions.AuctionScreensTest.tap;
import static com.fentanix.app.auctions.AuctionScreensTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebView;

import com.fentanix.app.R;
import com.fentanix.app.v1.auction.activity.AuctionSearchActivity;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.auction.fragment.AuctionContainerFragment;
import com.fentanix.app.v1.auction.fragment.CommentaryAuctionsFragment;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The earlier auction tab and lottery screens, each opened as its opener opens it (or from its Intent), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScreensTest {
    private static int sessions;
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShadowSystemClock.advanceBy(Duration.ofHours(++sessions));
        app = RuntimeEnvironment.getApplication();
    }

    /** A tab fragment hosted as a pager hosts its page: added, then made the visible one. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return host;
    }

    @Test
    public void theEarlierAuctionTabShowsTheWeeksLotsAndSales() throws Exception {
        AuctionContainerFragment tab = new AuctionContainerFragment();
        FragmentActivity host = host(tab);
        waitFor("the week's running lots", () -> shows(host, "粉彩花卉盘"));
        tap(rowShowing(host.getWindow().getDecorView(), "粉彩花卉盘"));
        assertEquals(3011L, started(host, AuctionDetailActivity.class).getLongExtra("data", -1));

        // by time: the week's sales
        Fragment week = tab.getChildFragmentManager().getFragments().get(0);
        tap(week.getView().findViewById(R.id.text_auction_session));
        waitFor("the running sale", () -> rowShowing(host.getWindow().getDecorView(), "瓷器专场") != null
                && !shows(host, "粉彩花卉盘"));
        tap(rowShowing(host.getWindow().getDecorView(), "瓷器专场"));
        assertEquals(301L, started(host, SessionOfAuctionActivity.class).getLongExtra("id", -1));

        ((ViewPager) host.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor("the finished sale", () -> shows(host, "金铜佛像专场"));
        tap(host.findViewById(R.id.search));
        started(host, AuctionSearchActivity.class);
    }

    @Test
    public void theCommentaryPageListsCommentaries() throws Exception {
        FragmentActivity host = host(new CommentaryAuctionsFragment());
        waitFor("the commentary", () -> shows(host, "本周瓷器专场评述"));
        tap(rowShowing(host.getWindow().getDecorView(), "本周瓷器专场评述"));
        KnowledgeDetailActivity page = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                started(host, KnowledgeDetailActivity.class)).setup().get();
        assertEquals("https://sapi.app.example/h5/commentary/951",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
