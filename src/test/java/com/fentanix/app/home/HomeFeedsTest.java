/*
 * Checks the home feeds at two levels. Two tests drive the hot-spot and info presenters directly
 * through View implementations that write each callback into the shown log and keep the last
 * paging flag in more. waitFor polls until the log has enough entries, because replies from
 * StubServer arrive asynchronously. The third test starts the info screen, its column screen and
 * the column's search as activities and reads their lists. It relies on the static helpers of
 * HomeScreensTest for sign-in, taps, layout and started intents.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.discover.activity.ExhibitionsActivity;
import com.fentanix.app.v1.home.activity.HomeInfoActivity;
import com.fentanix.app.v1.home.activity.HomeInfoItemActivity;

import com.fentanix.app.v1.home.fragment.HomeIndexContract;
import com.fentanix.app.v1.home.fragment.HomeIndexPresenter;
import com.fentanix.app.v1.home.fragment.HomeInfoContract;
import com.fentanix.app.v1.home.fragment.HomeInfoPresenter;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HomeInfoModel;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.RecommendModel;
import com.fentanix.app.v1.home.search.HomeSearchResultActivity;
import com.fentanix.app.v1.home.search.HomeTypeSearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Jobs 4, 5 and 9: the hot-spot and info feeds load their first page from the server and page on from the last item
 * shown until a short page ends the paging; a column of the info screen lists its articles and searches within itself.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {
    /**
     * Each entry records one view callback as a string, in call order, so shown.get(n) is the n-th
     * callback.
     */
    private Application app;
    private final List<String> shown = new ArrayList<>();
    /**
     * Holds the last value passed to setHasMore; the paging assertions read it after each page.
     */
    private boolean more;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, roughly ten seconds at the least. Sleeping lets
     * other threads progress, and idling runs whatever they posted to the main thread. It stops as
     * soon as the log holds count entries; an error callback also counts as an entry, so the
     * following equality check is what catches a failure.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", shown.size() >= count);
    }

    /**
     * Joins titles with a trailing comma, for example two items become "A,B,". Any item that is
     * not a RecommendModel is cast to HomeColumnModel, so other types throw.
     */
    private static String titles(List<?> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            b.append(o instanceof RecommendModel ? ((RecommendModel) o).title : ((HomeColumnModel) o).title).append(',');
        }
        return b.toString();
    }

    @Test
    public void hotSpotFeedShowsTheFirstPageThenTheRest() throws Exception {
        HomeIndexContract.View view = new HomeIndexContract.View() {
            @Override public void setPresenter(HomeIndexContract.Presenter presenter) { }
            @Override public void showError(String msg) { shown.add("error " + msg); }
            @Override public void hideLoading() { }
            @Override public void showErrorView() { shown.add("error view"); }
            @Override public void showRecommends(List<RecommendModel> list, boolean hasItems) { shown.add(list.size() + " more"); }
            // The hot-spot entry reads as falls count then lots count, the string compared below.
            @Override public void showHotSpot(HotSpotModel model) { shown.add(model.falls.size() + " falls, " + model.todayActions.size() + " lots"); }
            @Override public void showEmptyView() { }
            @Override public void setHasMore(boolean canLoadMore) { more = canLoadMore; }
        };
        HomeIndexPresenter presenter = new HomeIndexPresenter(view, app);
        presenter.loadNextPage();
        waitFor(1);
        // The expected lot count is taken from the Store at check time: only lots whose dueTime is
        // later than now. The lock on Store.root() is held while reading, as with every other
        // Store read in these tests.
        long open;
        synchronized (Store.root()) {
            open = Store.list("lots").stream().filter(l -> Store.number(l.get("dueTime")) > System.currentTimeMillis()).count();
        }
        assertEquals("15 falls, " + open + " lots", shown.get(0));
        assertTrue(more);

        // The second page holds 3 items, which is short, so setHasMore(false) is expected.
        presenter.loadRecommends();
        waitFor(2);
        assertEquals("3 more", shown.get(1));
        assertEquals(false, more);
    }

    @Test
    public void infoFeedPagesByTheLastArticlesTime() throws Exception {
        List<HomeColumnModel> articles = new ArrayList<>();
        HomeInfoContract.View view = new HomeInfoContract.View() {
            @Override public void setPresenter(HomeInfoContract.Presenter presenter) { }
            // Both pages add to one articles list, so its indices run across pages: 15 from the
            // first and 3 from the second make 18.
            @Override public void showData(HomeInfoModel model) {
                articles.addAll(model.articleFalls);
                shown.add(model.columns.size() + " columns");
            }
            @Override public void appendColumns(List<HomeColumnModel> models, boolean hasMore) {
                articles.addAll(models);
                shown.add(models.size() + " more");
            }
            @Override public void showErrorView() { shown.add("error view"); }
            @Override public void stopRefreshing() { }
            @Override public void setHasMore(boolean hasMore) { more = hasMore; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showToast(String message) { shown.add("toast " + message); }
        };
        HomeInfoPresenter presenter = new HomeInfoPresenter(view, app);
        presenter.loadData();
        waitFor(1);
        assertEquals("4 columns", shown.get(0));
        assertEquals(15, articles.size());
        assertEquals("茶席的布置", articles.get(0).title);
        assertTrue(more);

        // The next page is asked for after the first page is shown; the assertions then expect 3
        // more and paging ended.
        presenter.loadMore();
        waitFor(2);
        assertEquals("3 more", shown.get(1));
        assertEquals(false, more);
        // Newest first without repeats: the last two are the oldest seed articles.
        assertEquals("如何看一只茶盏,青花瓷的前世今生,", titles(articles.subList(16, 18)));
    }

    @Test
    public void aColumnOfTheInfoScreenListsItsArticlesAndSearchesWithinItself() {
        // A plain activity supplies the context for sign-in and stands as the screen that starts
        // the info screen.
        Activity hotSpot = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreensTest.signIn(hotSpot, "13800000001");
        // as the hot-spot page's "more" opens it
        hotSpot.startActivity(new Intent(hotSpot, HomeInfoActivity.class));
        // Robolectric only records started activities, so each screen is built from the intent
        // taken by next, which also checks its class.
        HomeInfoActivity info = Robolectric.buildActivity(HomeInfoActivity.class,
                HomeScreensTest.next(hotSpot, HomeInfoActivity.class)).setup().get();
        RecyclerView list = info.findViewById(R.id.recy_view);
        RecyclerView[] columns = new RecyclerView[1];
        // RecyclerView creates rows only during layout, so every poll lays the outer list out
        // again. The column strip is found inside its first row, and the wait ends when the
        // strip's adapter holds 4 columns.
        HomeScreensTest.waitFor("the columns", () -> {
            HomeScreensTest.layOut(list);
            columns[0] = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.recy_view);
            return columns[0] != null && columns[0].getAdapter() != null && columns[0].getAdapter().getItemCount() == 4;
        });
        HomeScreensTest.layOut(columns[0]);
        // the exhibitions column opens the exhibitions list
        HomeScreensTest.tap(columns[0].getChildAt(3));
        HomeScreensTest.next(info, ExhibitionsActivity.class);
        HomeScreensTest.tap(columns[0].getChildAt(0));

        HomeInfoItemActivity column = Robolectric.buildActivity(HomeInfoItemActivity.class,
                HomeScreensTest.next(info, HomeInfoItemActivity.class)).setup().get();
        ListView articles = ((PullToRefreshListView) column.findViewById(R.id.listview)).getRefreshableView();
        // The column's list must show its own article and not, as checked next, an article of
        // another column.
        HomeScreensTest.waitFor("the column's articles", () -> {
            HomeScreensTest.layOut(articles);
            return HomeScreensTest.find(articles, "唐三彩的釉色") != null;
        });
        assertTrue(HomeScreensTest.find(articles, "景德镇的窑火") == null);

        // The first ImageView in the navigation bar is taken as the search icon, and the tap goes
        // to its parent view.
        View search = HomeScreensTest.find(column.findViewById(R.id.navigation), ImageView.class);
        HomeScreensTest.tap((View) search.getParent());
        HomeTypeSearchActivity within = Robolectric.buildActivity(HomeTypeSearchActivity.class,
                HomeScreensTest.next(column, HomeTypeSearchActivity.class)).setup().get();
        EditText box = within.findViewById(R.id.keywords);
        box.setText("窑");
        // The search is sent as the keyboard's search key sends it, through the editor action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeSearchResultActivity results = Robolectric.buildActivity(HomeSearchResultActivity.class,
                HomeScreensTest.next(within, HomeSearchResultActivity.class)).setup().get();
        ListView found = ((PullToRefreshListView) results.findViewById(R.id.listview)).getRefreshableView();
        HomeScreensTest.waitFor("the column's search results", () -> {
            HomeScreensTest.layOut(found);
            return HomeScreensTest.find(found, "宋代五大名窑") != null;
        });
        // the other column's article with the word is not among them
        assertTrue(HomeScreensTest.find(found, "景德镇的窑火") == null);
    }
}
