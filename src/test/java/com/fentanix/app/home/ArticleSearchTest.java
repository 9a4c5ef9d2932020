/*
 * Checks article search at two levels. Presenters are driven directly with anonymous views that
 * record each callback as a string in shown. Activities are built under Robolectric and tapped
 * through HomeScreensTest helpers. The private waitFor(count) idles the main looper until shown
 * holds count entries, so the callbacks must add entries in the order the shown.get(i) checks
 * expect. setUp starts the stub server and keeps the application context that the views return
 * from getContext.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.auction.model.KeyWordModel;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.ArticleSearchActivity;
import com.fentanix.app.v1.home.activity.ArticleSearchContract;
import com.fentanix.app.v1.home.activity.ArticleSearchPresenter;
import com.fentanix.app.v1.home.activity.ArticleSearchResultContract;
import com.fentanix.app.v1.home.activity.ArticleSearchResultActivity;
import com.fentanix.app.v1.home.activity.ArticleSearchResultPresenter;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.search.SearchActivity;
import com.fentanix.app.v1.search.SearchContract;
import com.fentanix.app.v1.search.SearchModel;
import com.fentanix.app.v1.search.SearchPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Job 9: typed words bring suggestions, a search pages through the articles, and what is searched becomes a hot word. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {
    private Application app;
    /**
     * One entry per view callback. JUnit builds a fresh test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Holds the latest value the results view was given through setCanLoadMore.
     */
    private boolean canLoadMore;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms of real time, about ten
     * seconds in all. It stops early once shown has enough entries and asserts if it never does.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", shown.size() >= count);
    }

    @Test
    public void typedWordsBringTheMatchingTitles() throws Exception {
        SearchPresenter presenter = new SearchPresenter(new SearchContract.View() {
            @Override public Context getContext() { return app; }
            @Override public void setData(SearchContract.Presenter p) { }
            // Each callback becomes one string of suggestions, each followed by ';', so
            // suggestions a and b are recorded as "a;b;".
            @Override public void showSearchResults(List<SearchModel> data) {
                StringBuilder b = new StringBuilder();
                for (SearchModel m : data) b.append(m.suggestion).append(';');
                shown.add(b.toString());
            }
        });
        presenter.searchKeywords("瓷");
        waitFor(1);
        // Both titles containing the typed character come back, in the order shown.
        assertEquals("瓷器底款怎么看;青花瓷的前世今生;", shown.get(0));
    }

    @Test
    public void aSearchPagesThroughItsArticlesAndBecomesAHotWord() throws Exception {
        List<HomeColumnModel> found = new ArrayList<>();
        ArticleSearchResultPresenter results = new ArticleSearchResultPresenter(new ArticleSearchResultContract.View() {
            @Override public void setData(ArticleSearchResultContract.Presenter p) { }
            // Records the batch size with "found" for a new search or "more" for a further page.
            @Override public void showArticles(List<HomeColumnModel> articles, boolean fromLoadMore) {
                found.addAll(articles);
                shown.add(articles.size() + (fromLoadMore ? " more" : " found"));
            }
            @Override public void showError() { shown.add("error"); }
            @Override public void setCanLoadMore(boolean canLoad) { canLoadMore = canLoad; }
            @Override public Context getContext() { return app; }
            @Override public void stopRefreshing() { }
        });
        results.search("编辑部");
        waitFor(1);
        // The first page holds 15 articles and more can be loaded; the next page brings the
        // remaining 3 and turns loading off.
        assertEquals("15 found", shown.get(0));
        assertTrue(canLoadMore);
        results.loadMore();
        waitFor(2);
        assertEquals("3 more", shown.get(1));
        assertFalse(canLoadMore);
        // 15 + 3 = 18 distinct ids shows that the second page repeats none of the first.
        assertEquals(18, found.stream().map(a -> a.id).distinct().count());

        List<String> hot = new ArrayList<>();
        new ArticleSearchPresenter(new ArticleSearchContract.View() {
            @Override public void setData(ArticleSearchContract.Presenter p) { }
            @Override public void showHotWords(List<KeyWordModel> hotWords) {
                for (KeyWordModel k : hotWords) hot.add(k.keyWords);
                shown.add("hot");
            }
            @Override public void hideLoading() { }
            @Override public void onLoadFailed() { shown.add("failed"); }
            @Override public void showLoading() { }
            @Override public void showToast(String msg) { shown.add(msg); }
        }, app).loadHotWords();
        // waitFor(3) because shown already holds the two search entries; the third is the
        // hot-word, failure or toast callback.
        waitFor(3);
        // The word just searched is expected first among the hot words.
        assertEquals("编辑部", hot.get(0));
    }

    @Test
    public void theHomeSearchFindsArticlesAndKeepsTheWordsSearched() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home tab's search icon opens it
        home.startActivity(new Intent(home, ArticleSearchActivity.class));
        ActivityController<ArticleSearchActivity> screen = Robolectric.buildActivity(ArticleSearchActivity.class,
                HomeScreensTest.next(home, ArticleSearchActivity.class)).setup();
        ArticleSearchActivity search = screen.get();
        RecyclerView history = search.findViewById(R.id.recy_view);
        HomeScreensTest.waitFor("the hot words", () -> {
            // Laying the RecyclerView out makes it create rows, without which find has no views to
            // search.
            HomeScreensTest.layOut(history);
            return HomeScreensTest.find(history, "紫砂") != null;
        });
        EditText box = search.findViewById(R.id.keywords);
        // Searching with an empty box shows a toast and starts no activity.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        box.setText("窑");
        // With a word typed, the editor action opens the result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ArticleSearchResultActivity results = Robolectric.buildActivity(ArticleSearchResultActivity.class,
                HomeScreensTest.next(search, ArticleSearchResultActivity.class)).setup().get();
        RecyclerView found = results.findViewById(R.id.search_result);
        HomeScreensTest.tapRow(found, "宋代五大名窑");
        // Two articles match the word, and tapping the row opens the article with ArticleId 403.
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals(403L, HomeScreensTest.next(results, ArticleDetailV1Activity.class).getLongExtra("ArticleId", 0));

        // Pausing and resuming runs the screen's resume path, after which the searched word is
        // expected in the history list.
        screen.pause().resume();
        HomeScreensTest.layOut(history);
        assertTrue("the word is not in the history", HomeScreensTest.find(history, "窑") != null);
    }

    @Test
    public void aSuggestionTappedIsSearched() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(home, SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.keywords)).setText("瓷");
        HomeScreensTest.tapRow(search.findViewById(R.id.search_result), "瓷器底款怎么看");
        Intent opened = HomeScreensTest.next(search, ArticleSearchResultActivity.class);
        // The tapped suggestion becomes the search word in the "data" extra.
        assertEquals("瓷器底款怎么看", opened.getStringExtra("data"));
        ArticleSearchResultActivity results = Robolectric.buildActivity(ArticleSearchResultActivity.class, opened).setup().get();
        RecyclerView found = results.findViewById(R.id.search_result);
        HomeScreensTest.waitFor("the article", () -> found.getAdapter().getItemCount() == 1);
    }

    /** The older search result screen (nothing opens it): its rows show the found articles and open them. */
    @Test
    public void theOlderResultScreenListsAndOpensTheArticles() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        com.fentanix.app.v1.searchresult.SearchResultActivity results = Robolectric.buildActivity(
                com.fentanix.app.v1.searchresult.SearchResultActivity.class,
                new Intent(home, com.fentanix.app.v1.searchresult.SearchResultActivity.class).putExtra("data", "窑")).setup().get();
        HomeScreensTest.tapRow(results.findViewById(R.id.search_result), "宋代五大名窑");
        assertEquals(403L, HomeScreensTest.next(results, ArticleDetailV1Activity.class).getLongExtra("ArticleId", 0));
    }
}
