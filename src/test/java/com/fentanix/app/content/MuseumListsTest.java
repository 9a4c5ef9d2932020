/*
 * Drives the museum news and search presenters against the server that StubServer.start() brings
 * up, using small view classes that only record what the presenters hand them. Each presenter test
 * starts a request and then pumps the main looper with idleUntil until a recorded field shows the
 * reply arrived, because replies come back through posted main-thread work. The last test chains
 * screens from a search to a museum's page: each openStarted takes the activity the previous step
 * started, so the steps must run in the order written.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.fentanix.app.v1.museum.activity.MuseumSearchResultConstract;
import com.fentanix.app.v1.museum.activity.MuseumSearchResultPresenter;
import com.fentanix.app.v1.museum.fragment.MuseumNewsContract;
import com.fentanix.app.v1.museum.fragment.MuseumNewsPresenter;
import com.fentanix.app.v1.museum.model.MuseumFallsModel;
import com.fentanix.app.v1.museum.model.MuseumModel;
import com.fentanix.app.v1.museum.model.MuseumNewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.museum.activity.MuseumCollectActivity;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;
import com.fentanix.app.v1.museum.activity.MuseumNewExhiActivity;
import com.fentanix.app.v1.museum.activity.MuseumRelateNewsActivity;
import com.fentanix.app.v1.museum.activity.MuseumSearchActivity;
import com.fentanix.app.v1.museum.activity.MuseumSearchResultActivity;
import com.fentanix.app.v1.share.CommonShareDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The museum tab's news list and the museum search, through their presenters and the server stand-in
 * (the tab's screens come into the build with MainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MuseumListsTest {
    private Context context;

    @Before
    public void setUp() {
        // The server is started before every test so each presenter call below has something to
        // answer it.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 1000 times, idling the main looper so posted callbacks run and sleeping 10 ms so
     * background work can finish. This caps the wait near ten seconds before the final assertion
     * fails.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /** What the news tab would show: the first load, then the pages appended by load-more. */
    private static class NewsView implements MuseumNewsContract.View {
        MuseumNewsModel news;
        final List<MuseumFallsModel> appended = new ArrayList<>();
        /**
         * Boxed so that null means setHasMore was never called; the load-more step waits on that.
         */
        Boolean hasMore;
        boolean error;

        @Override public void setPresenter(MuseumNewsContract.Presenter presenter) { }
        @Override public void showNews(MuseumNewsModel result) { news = result; }
        @Override public void showErrorView() { error = true; }
        /**
         * Only the items are kept; the more flag here is ignored and the test reads hasMore from
         * setHasMore instead.
         */
        @Override public void appendFalls(List<MuseumFallsModel> falls, boolean more) { appended.addAll(falls); }
        @Override public void setHasMore(boolean more) { hasMore = more; }
        @Override public void hideLoadingDialog() { }
        @Override public void showLoadingDialog() { }
        @Override public void showToast(String msg) { }
    }

    @Test
    public void newsTabShowsNewestFirstAndLoadMoreEndsTheList() throws Exception {
        NewsView view = new NewsView();
        MuseumNewsPresenter presenter = new MuseumNewsPresenter(view, context);
        presenter.loadNews();
        idleUntil(() -> view.news != null);

        // The first page holds two items, newest first, each carrying its museum's name, and the
        // banners come in the same reply.
        assertEquals(2, view.news.falls.size());
        assertEquals("青花瓷特展开幕", view.news.falls.get(0).title);
        assertEquals("城市博物馆", view.news.falls.get(0).museumZhName);
        assertFalse(view.news.banners.isEmpty());

        // A short first page leaves nothing after the last item: load-more appends nothing and ends.
        presenter.loadMoreNews();
        // Waiting on hasMore rather than on appended is needed because an empty page appends
        // nothing, so appended alone could never signal the reply.
        idleUntil(() -> view.hasMore != null);
        assertTrue(view.appended.isEmpty());
        assertFalse(view.hasMore);
        assertFalse(view.error);
    }

    /**
     * Records the search outcome; hideProgressDialog is the completion signal, as both the found
     * and the refused search below end with it.
     */
    private static class SearchView implements MuseumSearchResultConstract.View {
        final Context context;
        List<MuseumModel> results;
        boolean finished;

        SearchView(Context context) { this.context = context; }

        @Override public void setPresenter(MuseumSearchResultConstract.Presenter presenter) { }
        @Override public void showProgressDialog() { }
        @Override public void hideProgressDialog() { finished = true; }
        @Override public void showErrorView() { }
        @Override public Context getContext() { return context; }
        @Override public void stopRefreshing() { }
        @Override public void setHasMore(boolean hasMore) { }
        @Override public void showResults(List<MuseumModel> models, boolean shouldAppend) { results = models; }
    }

    @Test
    public void searchFindsPublishedMuseumsOnly() throws Exception {
        SearchView view = new SearchView(context);
        new MuseumSearchResultPresenter(view).search("博物馆");
        idleUntil(() -> view.finished);

        assertNotNull(view.results);
        assertEquals(2, view.results.size());
        for (MuseumModel m : view.results) {
            // The assertion message treats a name containing 筹建 as an unpublished museum, which
            // must not be among the results.
            assertFalse("an unpublished museum was found", m.zhName.contains("筹建"));
        }
        assertEquals("城市博物馆", view.results.get(0).zhName);
    }

    @Test
    public void blankSearchIsRefusedWithTheServersMessage() throws Exception {
        // The search screen is the view; the refusal's toast is shown on its UI thread.
        SearchView view = new SearchView(Robolectric.buildActivity(Activity.class).setup().get());
        // A keyword of one space counts as blank, so the search is refused and the server's
        // message is shown as a toast.
        new MuseumSearchResultPresenter(view).search(" ");
        idleUntil(() -> view.finished);

        // showResults was never called, so results keeps its initial null.
        assertEquals(null, view.results);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchedMuseumIsFavouredAndSharedFromItsPageWhoseListsOpenFromThePage() {
        ContentScreens.logIn("13800000001");
        MuseumSearchActivity search = ContentScreens.open(MuseumSearchActivity.class, new Intent(context, MuseumSearchActivity.class));
        EditText keywords = search.findViewById(R.id.keywords);
        keywords.setText("城市");
        // Action code 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key, which submits
        // the keywords and starts the results screen.
        keywords.onEditorAction(3);
        ContentScreens.idle();
        MuseumSearchResultActivity results = ContentScreens.openStarted(MuseumSearchResultActivity.class);
        ContentScreens.waitFor("the museums found", () -> ContentScreens.shows(results, "城市博物馆"));
        // Only museums matching 城市 are listed, so 瓷器博物馆 stays out.
        assertFalse(ContentScreens.shows(results, "瓷器博物馆"));
        // The search screen's action button acts as cancel once the results are open.
        ContentScreens.click(search.findViewById(R.id.action));
        assertTrue("cancel closes the search", search.isFinishing());
        ContentScreens.tapRow((RecyclerView) results.findViewById(R.id.recy_view), "城市博物馆");

        // Tapping the row started the museum's page, which openStarted now brings up.
        MuseumDetailActivity page = ContentScreens.openStarted(MuseumDetailActivity.class);
        View fave = page.findViewById(R.id.nav_fave);
        // Waiting until the favourite button is shown is how the test knows the page has loaded.
        ContentScreens.waitFor("the museum's page", fave::isShown);
        ContentScreens.click(fave);
        ContentScreens.waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store is read while holding the monitor of its root, so the read does not interleave
        // with another thread that locks the same root.
        synchronized (stubserver.Store.root()) {
            // 601 is the searched museum's id, the same one the bridge calls below pass as a
            // string.
            assertEquals(1, stubserver.Store.findAll("collections", "objectId", 601L).size());
        }
        // The right-hand navigation button opens the share dialog, which is dismissed before the
        // bridge calls go on.
        ContentScreens.click(page.findViewById(R.id.nav_right));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof CommonShareDialog && share.isShowing());
        share.dismiss();

        // The page's script opens the museum's exhibitions, news and holdings through the bridge.
        BaseJSObject bridge = new BaseJSObject(page);
        // Each bridge call starts one list screen for museum 601, and the assertFalse after it
        // checks that a named item which should not be listed stays out.
        bridge.transferMuseumExhibitionsList("601");
        MuseumNewExhiActivity exhibitions = ContentScreens.openStarted(MuseumNewExhiActivity.class);
        ContentScreens.waitFor("the museum's exhibitions", () -> ContentScreens.shows(exhibitions, "青花瓷特展"));
        assertFalse(ContentScreens.shows(exhibitions, "宋瓷精品展"));
        bridge.transferMuseumNewsList("601");
        MuseumRelateNewsActivity news = ContentScreens.openStarted(MuseumRelateNewsActivity.class);
        ContentScreens.waitFor("the museum's news", () -> ContentScreens.shows(news, "青花瓷特展开幕"));
        assertFalse(ContentScreens.shows(news, "闭馆通知"));
        bridge.transferMuseumCollectionList("601");
        MuseumCollectActivity holdings = ContentScreens.openStarted(MuseumCollectActivity.class);
        ContentScreens.waitFor("the museum's holdings", () -> ContentScreens.shows(holdings, "青花缠枝莲纹碗"));
    }
}
