/*
 * Calls the shared Retrofit service against the stub server, composing the I/O-to-main and unwrap
 * transformers, and subscribes with a BaseSubscriber. The subscriber's onSuccess, along with the
 * view's showError and showMessage, appends to seen. Each test waits until seen has one entry and
 * compares the whole list.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentanix.app.TTApplication;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.model.MallModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubserver.StubServer;

/**
 * The Retrofit layer the parts share: a reply's data reaches onSuccess, a refused request shows the server's message
 * and, for a missing sign-in, sends the logout broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitLayerTest {
    private Application app;
    /**
     * Entries look like "classify 2", "message <text>" or "error page".
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * The view's loading and presenter callbacks do nothing. Only error and message calls are
     * recorded.
     */
    private final BaseRxView<BaseRxPresenter> view = new BaseRxView<BaseRxPresenter>() {
        @Override
        public void setPresenter(BaseRxPresenter presenter) {
        }

        @Override
        public void showError() {
            seen.add("error page");
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showMessage(String msg) {
            seen.add("message " + msg);
        }
    };

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stops when seen reaches the given count or after about 1000 rounds, without asserting. The
     * equality check that follows then fails if nothing arrived.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && seen.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Records a List result by its size and anything else by its string form, after the
     * subscriber's name. onSubscribe is overridden to do nothing, so the disposable is not kept.
     */
    private <T> BaseSubscriber<T> subscriber(String name) {
        return new BaseSubscriber<T>(view) {
            @Override
            protected void onSuccess(T data) {
                seen.add(name + " " + (data instanceof List ? ((List<?>) data).size() : data));
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
    }

    @Test
    public void theRepliesDataReachesTheSubscriber() throws Exception {
        Api.getRetrofitService().getMallClassify(TTApplication.getRequestHeaders(app))
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.<List<MallModel>>unwrapResponse())
                .subscribe(this.<List<MallModel>>subscriber("classify"));
        waitFor(1);
        // The stub server's mall categories come back as a list of two.
        assertEquals(List.of("classify 2"), seen);
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndSignsOut() throws Exception {
        // Asked without signing in, this call must pass the server's message to showMessage. It
        // must also send the logout broadcast, found among the application shadow's broadcasts,
        // and must not call showError.
        Api.getRetrofitService().getEffectiveCoupons(TTApplication.getRequestHeaders(app))
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.<List<CouponModel>>unwrapResponse())
                .subscribe(this.<List<CouponModel>>subscriber("coupons"));
        waitFor(1);
        assertEquals(List.of("message 请先登录"), seen);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.fentanix.app.action.ACTION_LOGIN_OUT".equals(i.getAction())));
        assertFalse(seen.contains("error page"));
    }
}
