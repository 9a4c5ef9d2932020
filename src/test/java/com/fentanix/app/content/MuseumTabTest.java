/*
 * Calls the museum list, exhibitions and museum page presenters against the StubServer as a
 * signed-in user, with views that only record what arrives. Each test starts a request and idles
 * the main looper until a recorded field changes, then checks the reply's content. The page test
 * reuses one presenter for a load, a favourite, a reload and a refused load, in that order.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.museum.activity.MuseumDetailContract;
import com.fentanix.app.v1.museum.activity.MuseumDetailPresenter;
import com.fentanix.app.v1.museum.fragment.MuseumContract;
import com.fentanix.app.v1.museum.fragment.MuseumExhibitionContract;
import com.fentanix.app.v1.museum.fragment.MuseumExhibitionPresenter;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;
import com.fentanix.app.v1.museum.model.MuseumExihibitionModel;
import com.fentanix.app.v1.museum.fragment.MuseumPresenter;
import com.fentanix.app.v1.museum.model.MuseumIndexModel;
import com.fentanix.app.v1.museum.model.MuseumModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The museum tab's museum list and a museum's page with its favourite, through their presenters. */
@RunWith(RobolectricTestRunner.class)
public class MuseumTabTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Every test here runs signed in as this account.
        ContentScreens.logIn("13800000002");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /**
     * Shared base for the three views, covering the calls their contracts have in common; error
     * and message record failures and server messages so a wait can end on them.
     */
    private abstract static class RxView {
        String message;
        boolean error;

        public void setPresenter(BaseRxPresenter presenter) { }
        public void showError() { error = true; }
        public void showLoading() { }
        public void hideLoading() { }
        public void showMessage(String msg) { message = msg; }
    }

    private static class MuseumsView extends RxView implements MuseumContract.View {
        MuseumIndexModel index;
        Boolean hasMore;

        @Override public void showEmptyView() { }
        @Override public void appendMuseums(List<MuseumModel> list, boolean more) { }
        /**
         * Both the index and the more flag are kept, so the test can check there is no second
         * page.
         */
        @Override public void showIndex(MuseumIndexModel model, boolean more) { index = model; hasMore = more; }
    }

    private static class ExhibitionsView extends RxView implements MuseumExhibitionContract.View {
        MuseumExihibitionModel exhibitions;

        @Override public void showExhibitions(MuseumExihibitionModel model, boolean hasMore) { exhibitions = model; }
        @Override public void showEmptyView() { }
        @Override public void appendExhibitions(List<MuseExhItemModel> list, boolean hasMore) { }
    }

    private static class PageView extends RxView implements MuseumDetailContract.View {
        MuseumModel museum;
        String favourite;

        @Override public void onFavoriteResult(String result) { favourite = result; }
        @Override public void showMuseum(MuseumModel m) { museum = m; }
        @Override public void showEmpty() { }
    }

    @Test
    public void theFirstListShowsThePublishedMuseumsUnderTheBanners() throws Exception {
        MuseumsView view = new MuseumsView();
        new MuseumPresenter(view).loadMuseums();
        // The wait also ends on an error, in which case index is still null and the next line
        // fails.
        idleUntil(() -> view.index != null || view.error);

        assertEquals(1, view.index.banners.size());
        assertEquals(2, view.index.museums.size());
        assertEquals("城市博物馆", view.index.museums.get(0).zhName);
        // Each listed museum carries a recommended item; the first museum's is the news piece the
        // news tab also shows first.
        assertEquals("青花瓷特展开幕", view.index.museums.get(0).recommend.title);
        assertFalse(view.hasMore);
    }

    @Test
    public void theExhibitionsTabNamesEachExhibitionsMuseumAndDates() throws Exception {
        ExhibitionsView view = new ExhibitionsView();
        new MuseumExhibitionPresenter(view).loadExhibitions();
        idleUntil(() -> view.exhibitions != null || view.error);

        assertEquals(2, view.exhibitions.exhibitions.size());
        MuseExhItemModel first = view.exhibitions.exhibitions.get(0);
        assertEquals("青花瓷特展", first.title);
        assertEquals("城市博物馆", first.museumName);
        // Start dates come as text with dots, year first.
        assertEquals("2023.11.15", first.startStringTime);
    }

    @Test
    public void aFavouriteShowsOnTheMuseumsPageAndAnUnpublishedOneIsRefused() throws Exception {
        PageView view = new PageView();
        MuseumDetailPresenter presenter = new MuseumDetailPresenter(view);
        presenter.loadMuseum(602);
        idleUntil(() -> view.museum != null);
        // isCollection is 0 before the favourite and 1 after it, read from a fresh load each time.
        assertEquals(0, view.museum.isCollection);

        presenter.updateFavorite(2, 602, "A");
        idleUntil(() -> view.favourite != null);
        // Cleared so the wait ends only on the reload's reply and not on the earlier museum.
        view.museum = null;
        presenter.loadMuseum(602);
        idleUntil(() -> view.museum != null);
        assertEquals(1, view.museum.isCollection);

        view.museum = null;
        // The server refuses 603, so no museum arrives and the presenter passes the refusal
        // message to showMessage.
        presenter.loadMuseum(603);
        idleUntil(() -> view.message != null);
        assertNull(view.museum);
        assertEquals("内容不存在或已下架", view.message);
    }
}
