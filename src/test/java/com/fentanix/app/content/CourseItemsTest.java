package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.course.list.CourseListContract;
import com.fentanix.app.v1.course.list.CourseListPresenter;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A bought course's item list (CourseListPresenter); a course not bought is refused. */
@RunWith(RobolectricTestRunner.class)
public class CourseItemsTest {
    private Activity screen;

    @Before
    public void setUp() {
        StubServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    private void logIn(String mobile) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, "123456", new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply.set(new JSONObject());
            }
        }).send();
        idleUntil(() -> reply.get() != null);
        TTApplication.saveUserInfo(app, JsonUtil.fromJson2(new TTBaseResponse(reply.get()).getData(), UserInfoModel.class));
    }

    private class ItemsView implements CourseListContract.View {
        List<? extends PurchasedCourseModel> items;
        Boolean more;
        boolean finished;

        @Override public void setPresenter(CourseListContract.Presenter presenter) { }
        @Override public Context getContext() { return screen; }
        @Override public void showCourses(List<? extends PurchasedCourseModel> result, boolean loadMore) { items = result; }
        @Override public void setCanLoadMore(boolean canLoadMore) { more = canLoadMore; }
        @Override public void finishLoading() { finished = true; }
        @Override public void showError() { }
    }

    @Test
    public void theItemsOfABoughtCourseComeInTheirOrder() throws Exception {
        logIn("13800000001");
        ItemsView view = new ItemsView();
        new CourseListPresenter(view).loadCourses(501);
        idleUntil(() -> view.finished);

        assertEquals(2, view.items.size());
        assertEquals("第一讲 胎与釉", view.items.get(0).title);
        assertEquals(1, view.items.get(0).modality);
        assertEquals(3, view.items.get(1).modality);
        assertEquals("陶瓷鉴赏入门", view.items.get(1).name);
        assertFalse(view.more);
    }

    @Test
    public void aCourseNotBoughtIsRefused() throws Exception {
        logIn("13800000002");
        ItemsView view = new ItemsView();
        new CourseListPresenter(view).loadCourses(501);
        idleUntil(() -> view.finished);

        assertNull(view.items);
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
    }
}
