/*
 * Checks the Me section's endpoint rules by sending the app's own request classes and Retrofit
 * calls, then asserting on status codes, messages and data. setUp starts StubServer before each
 * test. send wraps a request builder around a listener, sends it and pumps the main looper until a
 * reply or an error arrives, so each call acts synchronously for the test. Most tests sign up a
 * fresh account through newUser; the after-sale and review tests log in as seeded user 13800000002
 * instead.
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.personalpage.model.FocusModel;
import com.fentanix.app.personalpage.model.RechangeOrderModel;
import com.fentanix.app.personalpage.model.RechargeModel;
import com.fentanix.app.personalpage.request.AliPayRechangeOrderRefreshRequest;
import com.fentanix.app.personalpage.request.AliPayRechangeOrderRequest;
import com.fentanix.app.personalpage.request.AliPayUnifiedRechangeOrderRequest;
import com.fentanix.app.personalpage.request.BindAccountRequest;
import com.fentanix.app.personalpage.request.EditUserInfoRequest;
import com.fentanix.app.personalpage.request.ExchangeCourseCodeRequest;
import com.fentanix.app.personalpage.request.FocusListRequest;
import com.fentanix.app.personalpage.request.FollowRequest;
import com.fentanix.app.personalpage.request.MyCourseRequest;
import com.fentanix.app.personalpage.request.PersonalRequest;
import com.fentanix.app.personalpage.request.RechargeRecordRequest;
import com.fentanix.app.personalpage.request.WxPayRechangeOrderRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxResponse;
import com.fentanix.app.v1.personal.model.HadEvalResp;
import com.fentanix.app.v1.personal.model.PublishEvalModel;
import com.fentanix.app.v1.personal.model.WaitEvalModel;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.startup.request.RegisterRequest;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The rules of the Me part's endpoints, through the app's own request classes, with refusals the screens show. */
@RunWith(RobolectricTestRunner.class)
public class PersonalServerTest {
    /**
     * Set in setUp after the server starts; every request below takes it as its Context.
     */
    private Application app;

    @Before
    public void setUp() {
        // The server must be running before any request is built.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends the request that the function builds around a listener, and waits for the server's reply. */
    private TTBaseResponse send(Function<TTResponseListener, TTJsonObjectRequest> request) throws Exception {
        // Holds the first reply; null means the request is still pending.
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        request.apply(new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error becomes a JSON object with a single error key, so the wait also ends on
                // failures. The caller then asserts on whatever TTBaseResponse reads from that
                // object.
                reply.set(new JSONObject(Collections.singletonMap("error", String.valueOf(error))));
            }
        }).send();
        // Polls at most 1000 times, idling the main looper so posted callbacks can run, then
        // sleeping 10 ms. A request therefore gets roughly 10 seconds plus idle time before
        // assertNotNull fails.
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply from the server stand-in", reply.get());
        return new TTBaseResponse(reply.get());
    }

    /** Signs in as a new user with that mobile number, so that no seeded user is changed. */
    private void newUser(String mobile) throws Exception {
        // Register needs the code that this fetch produced, read back through
        // AccountEndpoints.lastCaptcha; every account here uses password 123456.
        assertEquals(200, send(l -> new FetchVerifyCodeRequest(app, "86", mobile, 1, l)).getStatusCode());
        assertEquals(200, send(l -> new RegisterRequest(app, "86", mobile, "123456", AccountEndpoints.lastCaptcha(mobile), l))
                .getStatusCode());
        logIn(mobile);
    }

    private void logIn(String mobile) throws Exception {
        TTBaseResponse response = send(l -> new LoginRequest(app, "86", mobile, "123456", l));
        assertEquals(200, response.getStatusCode());
        // The login reply's user info is saved into TTApplication; the follow test reads the user
        // id back from it afterwards.
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
    }

    @Test
    public void aTopUpStaysUnpaidUntilThePaymentIsConfirmed() throws Exception {
        newUser("13955500001");
        // A zero amount is refused with 400 before any order is created.
        assertEquals(400, send(l -> new WxPayRechangeOrderRequest(app, 0, l)).getStatusCode());

        TTBaseResponse created = send(l -> new AliPayRechangeOrderRequest(app, 30, l));
        assertEquals(200, created.getStatusCode());
        RechangeOrderModel order = JsonUtil.fromJson(created.getData(), RechangeOrderModel.class);
        // A new top-up order has state P. It is still P after the unified-order and refresh calls,
        // because no payment is confirmed.
        assertEquals("P", order.state);
        // The unified-order data is only checked to contain TOPUP followed by the order id.
        assertTrue(send(l -> new AliPayUnifiedRechangeOrderRequest(app, order.id, l)).getData().contains("TOPUP" + order.id));
        assertEquals("P", JsonUtil.fromJson(send(l -> new AliPayRechangeOrderRefreshRequest(app, order.id, l)).getData(),
                RechangeOrderModel.class).state);

        List<RechargeModel> records = JsonUtil.fromJsonList(send(l -> new RechargeRecordRequest(app, null, l)).getData(),
                new TypeToken<List<RechargeModel>>() { }.getType());
        // Index 0 of the records must be the order just made, with its amount as the string 30.
        assertEquals(order.id, records.get(0).id);
        assertEquals("30", records.get(0).amount);
    }

    @Test
    public void aCourseCodeIsRedeemedOnceAndUnknownOrUsedCodesAreRefused() throws Exception {
        newUser("13955500005");
        // An unknown code gets 3201 and an already used one gets 3202; neither adds a course.
        assertEquals(3201, send(l -> new ExchangeCourseCodeRequest(app, "NOSUCH", l)).getStatusCode());
        assertEquals(3202, send(l -> new ExchangeCourseCodeRequest(app, "FX501B", l)).getStatusCode());
        assertEquals(0, JsonUtil.fromJsonList(send(l -> new MyCourseRequest(app, null, l)).getData(),
                new TypeToken<List<Object>>() { }.getType()).size());

        // Lower-case fx501a is accepted, and the upper-case repeat is then refused with 3202, so
        // code matching ignores case.
        assertEquals(200, send(l -> new ExchangeCourseCodeRequest(app, "fx501a", l)).getStatusCode());
        assertTrue(send(l -> new MyCourseRequest(app, null, l)).getData().contains("陶瓷鉴赏入门"));
        assertEquals(3202, send(l -> new ExchangeCourseCodeRequest(app, "FX501A", l)).getStatusCode());
    }

    @Test
    public void aBlankNicknameIsRefusedAndAGoodOneIsSaved() throws Exception {
        newUser("13955500002");
        // An empty nickname and intro are refused with 400.
        TTBaseResponse blank = send(l -> new EditUserInfoRequest(app, null, "F", "", "", l));
        assertEquals(400, blank.getStatusCode());

        assertEquals(200, send(l -> new EditUserInfoRequest(app, null, "F", "爱好青瓷", "青瓷客", l)).getStatusCode());
        // PersonalRequest reads the profile back to confirm that both fields were saved.
        UserInfoModel mine = JsonUtil.fromJson(send(l -> new PersonalRequest(app, l)).getData(), UserInfoModel.class);
        assertEquals("青瓷客", mine.nickName);
        assertEquals("爱好青瓷", mine.intro);
    }

    @Test
    public void followingShowsInBothListsAndUnfollowingRemovesIt() throws Exception {
        newUser("13955500003");
        long me = TTApplication.getUserId(app);
        // FollowRequest type 0 follows user 2 and type 1 unfollows; friendStatus reports 1 and
        // then 0.
        TTBaseResponse followed = send(l -> new FollowRequest(app, 0, 2L, l));
        assertEquals(1, JsonUtil.getInt(followed.getData(), "friendStatus"));

        List<FocusModel> following = JsonUtil.fromJsonList(send(l -> new FocusListRequest(app, 0, me, null, l)).getData(),
                new TypeToken<List<FocusModel>>() { }.getType());
        assertEquals(1, following.size());
        assertEquals(2L, following.get(0).followUserId);
        // List type 1 for user 2 gives that user's fans, which must include this user's id.
        List<FocusModel> fans = JsonUtil.fromJsonList(send(l -> new FocusListRequest(app, 1, 2L, null, l)).getData(),
                new TypeToken<List<FocusModel>>() { }.getType());
        assertTrue(fans.stream().anyMatch(f -> f.followUserId == me));

        assertEquals(0, JsonUtil.getInt(send(l -> new FollowRequest(app, 1, 2L, l)).getData(), "friendStatus"));
        assertEquals(0, JsonUtil.fromJsonList(send(l -> new FocusListRequest(app, 0, me, null, l)).getData(),
                new TypeToken<List<FocusModel>>() { }.getType()).size());
    }

    @Test
    public void bindingAMobileNeedsTheSmsCodeSentToIt() throws Exception {
        newUser("13955500004");
        // A wrong code is refused with 3001 and the message 验证码错误, before any code has been
        // fetched for that number.
        TTBaseResponse wrong = send(l -> new BindAccountRequest(app, "86", 0, false, "000000", "13912345678", null, null, l));
        assertEquals(3001, wrong.getStatusCode());
        assertEquals("验证码错误", wrong.getStatusMessage());

        // Fetch type 3 sends a code to the mobile to be bound, and the right code is then read
        // back with lastCaptcha.
        assertEquals(200, send(l -> new FetchVerifyCodeRequest(app, "86", "13912345678", 3, l)).getStatusCode());
        TTBaseResponse bound = send(l -> new BindAccountRequest(app, "86", 0, false,
                AccountEndpoints.lastCaptcha("13912345678"), "13912345678", null, null, l));
        assertEquals(200, bound.getStatusCode());
        assertEquals("13912345678", JsonUtil.getString(bound.getData(), "bMobile"));
    }

    @Test
    public void anAfterSaleTicketTakesOnlyWhatIsLeftOfTheLineAndCancelsOnce() throws Exception {
        logIn("13800000002");
        String line = "https://api.shop.example/workTicket/";
        // afterSales must list sku order 900100 before its refund price is requested.
        TTBaseResponse orders = send(l -> new TTRequest(app, line + "afterSales", 0, null, l));
        assertTrue(orders.getData().contains("\"skuOrderId\":900100"));
        // The refund price for one unit of that sku order comes back as the string 238.00.
        assertEquals("238.00", JsonUtil.getString(send(l -> new TTRequest(app,
                line + "refundPrice?mosId=900100&ticketType=1&num=1", 0, null, l)).getData(), "refundPrice"));

        String noCause = "{\"applyType\":1,\"orderId\":9001,\"mosId\":900100,\"applyNum\":1}";
        // Without applyCause the application is refused with 请选择申请原因.
        assertEquals("请选择申请原因", send(l -> new TTRequest(app, line + "apply", 1, noCause, l)).getStatusMessage());
        String apply = "{\"applyType\":1,\"applyCause\":2,\"orderId\":9001,\"mosId\":900100,\"applyNum\":1}";
        TTBaseResponse applied = send(l -> new TTRequest(app, line + "apply", 1, apply, l));
        assertEquals(200, applied.getStatusCode());
        long ticketId = JsonUtil.getLong(applied.getData(), "ticketId");
        // Applying again for the same single unit while the first ticket is open gets 400.
        assertEquals(400, send(l -> new TTRequest(app, line + "apply", 1, apply, l)).getStatusCode());

        String cancel = "{\"ticketId\":" + ticketId + "}";
        // Cancel succeeds once and a repeat cancel gets 400; after that, the same application
        // succeeds again.
        assertEquals(200, send(l -> new TTRequest(app, line + "cancelTicket", 1, cancel, l)).getStatusCode());
        assertEquals(400, send(l -> new TTRequest(app, line + "cancelTicket", 1, cancel, l)).getStatusCode());
        assertEquals(200, send(l -> new TTRequest(app, line + "apply", 1, apply, l)).getStatusCode());
    }

    @Test
    public void aReceivedLineIsReviewedOnceWithStarsAndWords() throws Exception {
        logIn("13800000002");
        // Retrofit calls are awaited with blockingFirst, passing -1 for both trailing arguments.
        WaitEvalModel waiting = Api.getRetrofitService().getWaitEvaluations(TTApplication.getRequestHeaders(app), -1, -1)
                .blockingFirst().data;
        // Exactly one line is waiting for review; its orderId, skuId and spuId identify it in the
        // review.
        assertEquals(1, waiting.evaluationNumber);
        PublishEvalModel review = new PublishEvalModel();
        review.orderId = waiting.evaluations.get(0).orderId;
        review.skuId = waiting.evaluations.get(0).skuId;
        review.spuId = waiting.evaluations.get(0).spuId;
        review.content = "釉色温润";
        BaseRxResponse<?> noStars = Api.getRetrofitService().submitEvaluation(TTApplication.getRequestHeaders(app), review)
                .blockingFirst();
        // A review without a star rating is refused with 请为商品打分.
        assertEquals("请为商品打分", noStars.statusMessage);

        review.star = 5;
        assertEquals(200, Api.getRetrofitService().submitEvaluation(TTApplication.getRequestHeaders(app), review)
                .blockingFirst().statusCode);
        // Sending the same review again is refused with 该商品已评价.
        assertEquals("该商品已评价", Api.getRetrofitService().submitEvaluation(TTApplication.getRequestHeaders(app), review)
                .blockingFirst().statusMessage);
        // After the review, the waiting list is empty and the finished list holds the review with
        // its star and text.
        assertEquals(0, Api.getRetrofitService().getWaitEvaluations(TTApplication.getRequestHeaders(app), -1, -1)
                .blockingFirst().data.evaluations.size());
        HadEvalResp done = Api.getRetrofitService().getHadEvaluations(TTApplication.getRequestHeaders(app), -1, -1)
                .blockingFirst().data;
        assertEquals("釉色温润", done.evaluations.get(0).content);
        assertEquals(5, done.evaluations.get(0).star);
    }
}
