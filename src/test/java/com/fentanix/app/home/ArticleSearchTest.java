package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.fentanix.app.v1.auction.model.KeyWordModel;
import com.fentanix.app.v1.home.activity.ArticleSearchContract;
import com.fentanix.app.v1.home.activity.ArticleSearchPresenter;
import com.fentanix.app.v1.home.activity.ArticleSearchResultContract;
import com.fentanix.app.v1.home.activity.ArticleSearchResultPresenter;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.search.SearchContract;
import com.fentanix.app.v1.search.SearchModel;
import com.fentanix.app.v1.search.SearchPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Job 9: typed words bring suggestions, a search pages through the articles, and what is searched becomes a hot word. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {
    private Application app;
    private final List<String> shown = new ArrayList<>();
    private boolean canLoadMore;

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

    @Test
    public void typedWordsBringTheMatchingTitles() throws Exception {
        SearchPresenter presenter = new SearchPresenter(new SearchContract.View() {
            @Override public Context getContext() { return app; }
            @Override public void setData(SearchContract.Presenter p) { }
            @Override public void showSearchResults(List<SearchModel> data) {
                StringBuilder b = new StringBuilder();
                for (SearchModel m : data) b.append(m.suggestion).append(';');
                shown.add(b.toString());
            }
        });
        presenter.searchKeywords("瓷");
        waitFor(1);
        assertEquals("瓷器底款怎么看;青花瓷的前世今生;", shown.get(0));
    }

    @Test
    public void aSearchPagesThroughItsArticlesAndBecomesAHotWord() throws Exception {
        List<HomeColumnModel> found = new ArrayList<>();
        ArticleSearchResultPresenter results = new ArticleSearchResultPresenter(new ArticleSearchResultContract.View() {
            @Override public void setData(ArticleSearchResultContract.Presenter p) { }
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
        assertEquals("15 found", shown.get(0));
        assertTrue(canLoadMore);
        results.loadMore();
        waitFor(2);
        assertEquals("3 more", shown.get(1));
        assertFalse(canLoadMore);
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
        waitFor(3);
        assertEquals("编辑部", hot.get(0));
    }
}
