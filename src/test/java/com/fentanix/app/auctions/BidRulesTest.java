/*
 * Checks the server's bidding rules and the live broadcast of bids by driving the app's own
 * LoginRequest, OfferPriceRequest, TTRequest and MqttRecv against StubServer under Robolectric.
 * Before each test, setUp starts the server and signs in. Every request goes through into(), which
 * puts the reply or an error wrapper in an AtomicReference, and then await(), which runs the main
 * looper until that reference is filled. lot() and offer() wrap this pattern for reading a lot and
 * placing a bid, and each test works out the lowest acceptable bid from the lot before it bids.
 */
package com.fentanix.app.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.homepage.request.OfferPriceRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.common.mqtt.MqttRecv;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The bidding rules the auction screens rest on, through the app's own requests and live-bid receiver. */
@RunWith(RobolectricTestRunner.class)
public class BidRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Signs in with the first test account and keeps the reply, whose data becomes the saved
        // user once the status is 200.
        new LoginRequest(app, "86", "13800000001", "123456", into(reply)).send();
        TTBaseResponse response = new TTBaseResponse(await(reply));
        assertEquals(200, response.getStatusCode());
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
    }

    /**
     * Volley delivers replies through the main looper, which Robolectric holds paused, so the
     * looper is drained every 10 ms for up to 1000 rounds (about ten seconds). The reference is
     * read again after the loop, so a late reply still counts.
     */
    static JSONObject await(AtomicReference<JSONObject> reply) throws Exception {
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply from the server stand-in", reply.get());
        return reply.get();
    }

    static TTResponseListener into(AtomicReference<JSONObject> reply) {
        return new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are wrapped in a JSONObject with an "error" key so that await returns
                // at once. The caller's status check then fails, instead of the test waiting out
                // the timeout.
                reply.set(new JSONObject(Collections.singletonMap("error", String.valueOf(error))));
            }
        };
    }

    private LotteryDetailModel lot(long productId) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new TTRequest(app, "https://api.auction.example/shop/product/" + productId, 0, null, into(reply)).send();
        return JsonUtil.fromJson(new TTBaseResponse(await(reply)).getData(), LotteryDetailModel.class);
    }

    private TTBaseResponse offer(long productId, double price) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new OfferPriceRequest(app, productId, price, into(reply)).send();
        return new TTBaseResponse(await(reply));
    }

    @Test
    public void aBidBelowTheStepOrAfterTheEndIsRefused() throws Exception {
        LotteryDetailModel lot = lot(3011);
        // A lot with no bids opens at its starting price, and after that each bid must add a full
        // offset. For example, with lastPrice 1000 and offset 100, the lowest bid is 1100.
        int lowest = lot.lastBidUsers.isEmpty() ? lot.startingPrice : lot.lastPrice + lot.offset;

        TTBaseResponse below = offer(3011, lowest - 1);
        assertEquals(4004, below.getStatusCode());
        // The refusal message has to name the lowest acceptable price, so the assertion looks for
        // that number inside the message.
        assertTrue(below.getStatusMessage(), below.getStatusMessage().contains(String.valueOf(lowest)));

        assertEquals(200, offer(3011, lowest).getStatusCode());
        assertEquals(lowest, lot(3011).lastPrice);
        // This uses the offset from the first read. Continuing the example, after the 1100 bid the
        // next must reach 1200, so 1199 is refused with 4004.
        assertEquals("the next bid needs a whole step more", 4004, offer(3011, lowest + lot.offset - 1).getStatusCode());

        // Lots 3021 and 3012 are used here only to check their refusal codes, 4001 and 4003, and
        // each is offered a bid far above any step.
        assertEquals("the lot's time is up", 4001, offer(3021, 100000).getStatusCode());
        assertEquals("this lot needs a deposit first", 4003, offer(3012, 100000).getStatusCode());
    }

    public static class BidWatcher {
        /**
         * EventBus delivers on the posting thread by default, so MQTT messages may be added here
         * off the test thread while the test reads. A copy-on-write list tolerates that.
         */
        final List<Object> bids = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(Event event) {
            // Only HAVE_NEW_BID events are collected, and their data is kept unchanged.
            if (event.getEventType() == Event.EventType.HAVE_NEW_BID) {
                bids.add(event.getData());
            }
        }
    }

    @Test
    public void anAcceptedBidReachesOtherViewersLive() throws Exception {
        BidWatcher watcher = new BidWatcher();
        EventBus.getDefault().register(watcher);
        MqttRecv receiver = new MqttRecv(app);
        receiver.initClient();
        // The receiver connects asynchronously, so the test polls isConnected for up to about five
        // seconds before placing the bid.
        for (int i = 0; i < 500 && !receiver.isConnected(); i++) {
            Thread.sleep(10);
        }
        assertTrue("the live-bid receiver did not connect", receiver.isConnected());

        LotteryDetailModel lot = lot(3011);
        int lowest = lot.lastBidUsers.isEmpty() ? lot.startingPrice : lot.lastPrice + lot.offset;
        assertEquals(200, offer(3011, lowest).getStatusCode());
        // The main looper is drained while polling, in case the bid event is handed to the main
        // thread before it reaches EventBus.
        for (int i = 0; i < 500 && watcher.bids.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The receiver is disconnected and the watcher unregistered before the final assertion, so
        // a failed comparison does not leave the shared EventBus holding this watcher.
        receiver.disconnect();
        EventBus.getDefault().unregister(watcher);
        // Exactly one bid event is expected, and its data is the lot id as a string rather than a
        // number.
        assertEquals(Collections.singletonList("3011"), watcher.bids);
    }
}
