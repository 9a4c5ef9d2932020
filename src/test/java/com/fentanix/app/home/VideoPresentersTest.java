/*
 * Drives the video list and video detail presenters against the StubServer through views written
 * inline in the tests. Each view records the callbacks the tests care about as short labels in
 * `shown`, and `waitFor` runs the main looper until enough labels have arrived. The detail test
 * depends on its order of steps: favouring the album while signed out must end in a sign-out
 * broadcast with no label added. A LoginRequest reply is then saved as the user, after which the
 * same favouring reports its operation and a fresh detail load shows the mark.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.HomeVideoDetailContract;
import com.fentanix.app.v1.home.video.details.HomeVideoDetailPresenter;
import com.fentanix.app.v1.home.video.list.HomeVideoListContract;
import com.fentanix.app.v1.home.video.list.HomeVideoListPresenter;
import com.fentanix.app.v1.home.video.model.VideoDetailModel;
import com.fentanix.app.v1.home.video.model.VideoDetailPart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Jobs 10 and 11: the video list pages through its column; a video's detail carries its album, and favouring it needs a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPresentersTest {
    /**
     * Set in setUp, and used both as the views' Context and as the application whose sent
     * broadcasts signedOut inspects.
     */
    private Application app;
    /**
     * Labels from the views' callbacks, in arrival order; JUnit makes a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // Started before every test so that the presenters' requests are answered.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits for a cumulative count, so after one label waitFor(2) waits only for a second one; up
     * to 1000 rounds of 10 ms, about ten seconds, then fails with the labels seen so far.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && shown.size() < count; i++) {
            // Volley delivers its responses by posting to the main looper, which Robolectric only
            // runs when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in: " + shown, shown.size() >= count);
    }

    @Test
    public void videoListPagesThroughItsColumn() throws Exception {
        List<HomeColumnModel> videos = new ArrayList<>();
        // A one-element array so that the anonymous view can write to it; it holds the last value
        // passed to setLoadMoreEnabled.
        boolean[] more = {true};
        HomeVideoListPresenter presenter = new HomeVideoListPresenter(new HomeVideoListContract.View() {
            @Override public Context getContext() { return app; }
            @Override public void setData(HomeVideoListContract.Presenter p) { }
            @Override public void showLoading() { }
            @Override public void showError() { shown.add("error"); }
            @Override public void hideLoading() { }
            @Override public void showResults(List<? extends HomeColumnModel> results, boolean loadMore) {
                // A first page (loadMore false) replaces what was shown and a later page is
                // appended, so `videos` holds the whole column paged so far.
                if (!loadMore) videos.clear();
                videos.addAll(results);
                // For example, a first page of 15 rows gives "15 videos" and a later page of 2
                // gives "2 more".
                shown.add(results.size() + (loadMore ? " more" : " videos"));
            }
            @Override public void finishRefresh() { }
            @Override public void setLoadMoreEnabled(boolean enabled) { more[0] = enabled; }
        });
        presenter.refresh("5");
        waitFor(1);
        assertEquals("15 videos", shown.get(0));
        assertTrue(more[0]);
        // Asks for the page after the first one, for the same column.
        presenter.loadMore("5");
        waitFor(2);
        assertEquals("2 more", shown.get(1));
        // The test expects a short page of 2 rows to turn loading more off.
        assertFalse(more[0]);
        // 15 + 2 = 17 distinct ids means the second page repeated none of the first, so paging
        // moved past the first page.
        assertEquals(17, videos.stream().map(v -> v.id).distinct().count());
    }

    /**
     * True once the application has sent a broadcast with the sign-out action; the test uses this
     * to see how the request layer reacts to a refused request.
     */
    private boolean signedOut() {
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fentanix.app.action.ACTION_LOGIN_OUT".equals(i.getAction()));
    }

    /**
     * Records each loaded detail into `details` and labels details, collection updates and load
     * errors; the remaining callbacks do nothing.
     */
    private HomeVideoDetailContract.View detailView(List<VideoDetailModel> details) {
        return new HomeVideoDetailContract.View() {
            @Override public Context getContext() { return app; }
            @Override public void setData(HomeVideoDetailContract.Presenter p) { }
            @Override public void showPraiseCount(int count) { }
            @Override public void showVideoDetail(VideoDetailModel model) { details.add(model); shown.add("detail " + model.title); }
            @Override public void onCollectionUpdated(String operation) { shown.add("collection " + operation); }
            @Override public void showCommentCount(int count) { }
            @Override public void hideLoading() { }
            @Override public void showLoadError() { shown.add("load error"); }
            @Override public void showLoading() { }
        };
    }

    @Test
    public void detailCarriesItsAlbumAndFavouringNeedsASignIn() throws Exception {
        List<VideoDetailModel> details = new ArrayList<>();
        HomeVideoDetailPresenter presenter = new HomeVideoDetailPresenter(detailView(details));
        presenter.loadDetail(603);
        waitFor(1);
        VideoDetailModel video = details.get(0);
        assertEquals("看懂青铜器", video.title);
        // The loaded detail carries an album of 9 parts.
        assertEquals(9, video.videoParts.size());
        // Finds the part marked current; orElse(-1L) makes a missing mark fail the next assertion
        // instead of throwing.
        long current = video.videoParts.stream().filter(p -> p.isCurrent).map(p -> p.articleId).findFirst().orElse(-1L);
        assertEquals(603, current);

        // Not signed in: the server refuses, the request layer signs out and nothing is marked.
        presenter.operateCollection(5, video.albumId, "A");
        // Waits up to 300 rounds, about three seconds, for the sign-out broadcast.
        for (int i = 0; i < 300 && !signedOut(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(signedOut());
        // Only the first detail label is present, so neither a collection update nor a load error
        // was reported for the refused call.
        assertEquals(1, shown.size());

        // Stays null until the sign-in answers; an error reply stores an empty object so the wait
        // below also ends.
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", "13800000001", "123456", new TTResponseListener() {
            @Override public void onSuccess(JSONObject json) { reply.set(json); }
            @Override public void onErrorResponse(VolleyError error) { reply.set(new JSONObject()); }
        }).send();
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Saving the returned user lets the following requests go out signed in.
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(new TTBaseResponse(reply.get()).getData(), UserInfoModel.class));

        // The same call as before, now made signed in.
        presenter.operateCollection(5, video.albumId, "A");
        waitFor(2);
        assertEquals("collection A", shown.get(1));
        presenter.loadDetail(601);
        waitFor(3);
        // A fresh load, of article 601, reports isCollection as 1 after the album was favoured.
        assertEquals(1, details.get(1).isCollection);
    }
}
