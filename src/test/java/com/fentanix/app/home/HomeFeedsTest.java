package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fentanix.app.v1.home.fragment.HomeIndexContract;
import com.fentanix.app.v1.home.fragment.HomeIndexPresenter;
import com.fentanix.app.v1.home.fragment.HomeInfoContract;
import com.fentanix.app.v1.home.fragment.HomeInfoPresenter;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HomeInfoModel;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.RecommendModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Jobs 4 and 5: the hot-spot and info feeds load their first page from the server and page on from the last item
 * shown until a short page ends the paging.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {
    private Application app;
    private final List<String> shown = new ArrayList<>();
    private boolean more;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", shown.size() >= count);
    }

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
            @Override public void showHotSpot(HotSpotModel model) { shown.add(model.falls.size() + " falls, " + model.todayActions.size() + " lots"); }
            @Override public void showEmptyView() { }
            @Override public void setRefreshing(boolean canLoadMore) { more = canLoadMore; }
        };
        HomeIndexPresenter presenter = new HomeIndexPresenter(view, app);
        presenter.loadNextPage();
        waitFor(1);
        long open;
        synchronized (Store.root()) {
            open = Store.list("lots").stream().filter(l -> Store.number(l.get("dueTime")) > System.currentTimeMillis()).count();
        }
        assertEquals("15 falls, " + open + " lots", shown.get(0));
        assertTrue(more);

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
        assertEquals("3 columns", shown.get(0));
        assertEquals(15, articles.size());
        assertEquals("茶席的布置", articles.get(0).title);
        assertTrue(more);

        presenter.loadMore();
        waitFor(2);
        assertEquals("3 more", shown.get(1));
        assertEquals(false, more);
        // Newest first without repeats: the last two are the oldest seed articles.
        assertEquals("如何看一只茶盏,青花瓷的前世今生,", titles(articles.subList(16, 18)));
    }
}
