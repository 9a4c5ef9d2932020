package com.fentanix.app.auctions;

import static com.fentanix.app.auctions.AuctionScreensTest.rowShowing;
import static com.fentanix.app.auctions.AuctionScreensTest.shows;
import static com.fentanix.app.auctions.AuctionScreensTest.started;
import static com.fentanix.app.auctions.AuctionScreensTest.tap;
import static com.fentanix.app.auctions.AuctionScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alipay.sdk.app.AlipayAnswers;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.dialog.RealInfoVerifyDialog;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.PayDepositActivity;
import com.fentanix.app.v1.mall.coupon.DiscountCouponActivity;
import com.fentanix.app.v1.mall.fragment.MyMallOrderFragment;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;
import stubserver.StubServer;

/** Paying for auctions from their screens: a lot's deposit, through the pay stand-ins, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuctionPaymentTest {
    /**
     * Counts setUp calls in this JVM, so the n-th test moves the clock n hours on.
     */
    private static int sessions;
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AlipayAnswers.reset();
        // later than any earlier test's taps: the screens drop a tap within half a second of the last one (kept in a
        // static field), and each test starts the clock again
        ShadowSystemClock.advanceBy(Duration.ofHours(++sessions));
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in through the stub server with the given mobile, waits for the reply and stores the
     * returned user, so TTApplication.getUserId afterwards gives that user's id.
     */
    private void signIn(String mobile) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, "123456", BidRulesTest.into(reply)).send();
        TTBaseResponse response = new TTBaseResponse(BidRulesTest.await(reply));
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
    }

    @After
    public void tearDown() {
        // Reset again so a test that fails after paid(...) leaves no paid answers behind.
        AlipayAnswers.reset();
    }

    private static List<Map<String, Object>> marginOrders(long productId) {
        // Reads under the Store's root lock, as the tests hold it wherever they change Store.
        synchronized (Store.root()) {
            return Store.findAll("marginOrders", "productId", productId);
        }
    }

    @Test
    public void aDepositIsPaidFromTheLotPage() throws Exception {
        signIn("13800000001");
        // a user who agreed to the auction agreement before
        SharedUtil.putDefaultBoolean(app, "has_popup_auction_agreeement_dialog" + TTApplication.getUserId(app), true);
        // Lot 3012 goes in as a long under "data".
        AuctionDetailActivity lotPage = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3012L)).setup().get();
        waitFor("the deposit the lot asks for", () -> shows(lotPage, "保证金:¥200"));
        tap(lotPage.findViewById(R.id.confirm_btn));
        // A started activity isn't launched here, so the pay screen is built from the intent the
        // lot page started.
        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class,
                started(lotPage, PayDepositActivity.class)).setup().get();
        LinearLayout payTypes = pay.findViewById(R.id.ll_container);
        // There are three pay types: child 0 is WeChat, per the comment below, and children 1 and
        // 2 are the Alipay choices tapped later.
        waitFor("the pay types", () -> payTypes.getChildCount() == 3);
        assertTrue(shows(pay, "¥200"));

        tap(pay.findViewById(R.id.confirm_pay));
        // Without the agreement ticked, paying stops at a toast.
        assertEquals("请先阅读并同意拍卖协议", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.checkbox_agree));
        tap(pay.findViewById(R.id.confirm_pay));
        waitFor("the real-name check", () -> ShadowDialog.getLatestDialog() instanceof RealInfoVerifyDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The real-name check came before any order: no margin order exists yet.
        assertEquals(0, marginOrders(3012).size());

        // the user's real name is verified (the server's record once the review passes)
        synchronized (Store.root()) {
            Map<String, Object> verified = new LinkedHashMap<>();
            verified.put("userId", TTApplication.getUserId(app));
            verified.put("status", 2);
            Store.list("realNames").add(verified);
        }
        // WeChat comes first, and this device has no WeChat
        tap(pay.findViewById(R.id.confirm_pay));
        waitFor("the WeChat refusal", () -> "未安装微信客户端,请选择其他支付方式!".equals(ShadowToast.getTextOfLatestToast()));
        tap(payTypes.getChildAt(2));
        tap(pay.findViewById(R.id.confirm_pay));
        waitFor("Alipay's answer to the freeze", () -> "取消预授权".equals(ShadowToast.getTextOfLatestToast()));
        // Child 1 asks for a plain payment, which is also cancelled.
        tap(payTypes.getChildAt(1));
        tap(pay.findViewById(R.id.confirm_pay));
        waitFor("Alipay's answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The three tries have made two margin orders, and the second still has state "W".
        assertEquals(2, marginOrders(3012).size());
        assertEquals("W", marginOrders(3012).get(1).get("state"));

        // From here Alipay answers paid, with this raw result string.
        AlipayAnswers.paid("resultStatus={9000}");
        tap(pay.findViewById(R.id.confirm_pay));
        // The paid answer brings up an AlertDialog rather than finishing the screen.
        waitFor("the unknown result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // the payment provider tells the server the order is paid
        synchronized (Store.root()) {
            // Index 2 is the margin order made by this third Alipay try.
            marginOrders(3012).get(2).put("state", "F");
        }
        // After the positive button, with the order's state now changed, the screen finishes and
        // shows its success toast.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the deposit paid", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The lot page, still open, switches from its deposit to its price.
        waitFor("the lot's price in place of its deposit", () -> shows(lotPage, "当前价:¥"));
        // the server holds the deposit as paid: the lot opened again asks for none
        AuctionDetailActivity again = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3012L)).setup().get();
        waitFor("the lot's price", () -> shows(again, "当前价:¥"));
    }

    /**
     * Signs in user 2, whose bid won lot 3021, with a default address and copies of the seed's coupons of those ids, and
     * opens the won lot's order from the lot page's pay button.
     */
    private AuctionEditOrderActivity wonLotsOrder(long... seedCoupons) throws Exception {
        signIn("13800000002");
        synchronized (Store.root()) {
            // Added only when absent, so a second call in the same Store still leaves one address
            // 9101.
            if (Store.find("addresses", "addressId", 9101L) == null) {
                Map<String, Object> address = new LinkedHashMap<>();
                address.put("addressId", 9101L);
                address.put("id", 9101L);
                address.put("userId", TTApplication.getUserId(app));
                address.put("name", "周明");
                address.put("mobile", "13800000002");
                address.put("province", "浙江省");
                address.put("city", "杭州市");
                address.put("district", "西湖区");
                address.put("street", "北山街道");
                address.put("address", "北山路2号");
                address.put("defaultd", 1L);
                Store.list("addresses").add(address);
            }
            for (long id : seedCoupons) {
                // Each copy gets a fresh id from Store.nextId and the signed-in user as its owner.
                Map<String, Object> coupon = Store.copy(Store.find("userCoupons", "id", id));
                coupon.put("id", Store.nextId("userCoupons"));
                coupon.put("userId", TTApplication.getUserId(app));
                Store.list("userCoupons").add(coupon);
            }
        }
        AuctionDetailActivity lotPage = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3021L)).setup().get();
        waitFor("the winner's pay button", () -> shows(lotPage, app.getString(R.string.auction_to_pay)));
        tap(lotPage.findViewById(R.id.confirm_btn));
        return Robolectric.buildActivity(AuctionEditOrderActivity.class, started(lotPage, AuctionEditOrderActivity.class)).setup().get();
    }

    /**
     * Coupons 2 and 1 are copied for user 2. The server picks the 50 one, and the picker then
     * switches to no coupon and to the 20 one.
     */
    @Test
    public void theWinnersOrderTotalsTheServersCouponAndTakesAnotherOrNone() throws Exception {
        // the user holds coupons like user 1's 满300减50 and 满100减20
        AuctionEditOrderActivity order = wonLotsOrder(2L, 1L);
        // The lot's 9500 less the server's pick of the 50 coupon gives 9450.00.
        waitFor("the coupon the server picked, taken off the total", () -> shows(order, "- ¥50")
                && shows(order.findViewById(R.id.actual_price), "¥9450.00"));

        // the coupon row opens the picker in select mode: first no coupon, then 满100减20
        tap(order.findViewById(R.id.coupon_more));
        // The picker is built from the intent the coupon row started; the wait holds until its
        // no-coupon option shows.
        DiscountCouponActivity picker = Robolectric.buildActivity(DiscountCouponActivity.class,
                started(order, DiscountCouponActivity.class)).setup().get();
        waitFor("the picker's coupons", () -> picker.findViewById(R.id.dontUseCoupon).isShown());
        // With no coupon, the row shows the count of usable coupons and the total goes back to
        // 9500.00.
        tap(picker.findViewById(R.id.dontUseCoupon));
        assertTrue(shows(order, "张可用") && shows(order.findViewById(R.id.actual_price), "¥9500.00"));
        tap(order.findViewById(R.id.coupon_more));
        DiscountCouponActivity again = Robolectric.buildActivity(DiscountCouponActivity.class,
                started(order, DiscountCouponActivity.class)).setup().get();
        waitFor("the picker's coupons", () -> rowShowing(again.getWindow().getDecorView(), "满100减20") != null);
        // With the 20 coupon, 9500 − 20 = 9480.00.
        tap(rowShowing(again.getWindow().getDecorView(), "满100减20"));
        assertTrue(shows(order, "- ¥20") && shows(order.findViewById(R.id.actual_price), "¥9480.00"));

        tap(order.findViewById(R.id.confirm_btn));
        // The next started activity is the sign that the confirmation went through.
        waitFor("the order confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        // The confirmed order on the server carries the chosen coupon and the total shown.
        synchronized (Store.root()) {
            Map<String, Object> won = Store.find("mallOrders", "auctionId", 3021L);
            assertEquals("20", Store.text(Store.find("userCoupons", "id", won.get("couponId")).get("reduceAmount")));
            assertEquals(9480.0, (Double) won.get("payAmount"), 0.001);
        }
    }

    @Test
    public void theWinnerOfALotConfirmsItsOrderWithTheCouponTheServerPicksAndGoesOnToPay() throws Exception {
        // the user holds a coupon like user 1's 满300减50
        AuctionEditOrderActivity order = wonLotsOrder(2L);
        waitFor("the won lot, its price, the address and the coupon", () -> shows(order, "铜鎏金佛像") && shows(order, "9500")
                && shows(order, "北山路2号") && shows(order, "- ¥50"));
        tap(order.findViewById(R.id.confirm_btn));
        waitFor("the order confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = started(order, OnlinePayActivity.class);
        Map<String, Object> won;
        synchronized (Store.root()) {
            won = Store.find("mallOrders", "auctionId", 3021L);
        }
        // The confirmed order holds the default address 9101 and marks its coupon used.
        assertEquals(9101L, Store.number(((Map<?, ?>) won.get("address")).get("addressId")));
        assertEquals(1L, Store.number(Store.find("userCoupons", "id", won.get("couponId")).get("used")));
        OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class, toPay).setup().get();
        // The pay screen asks for 9450, the price less the 50 coupon.
        waitFor("the amount to pay", () -> shows(pay, "9450"));

        // backed out of paying, the order is confirmed again from my orders' 去付款: its coupon still counts
        AuctionEditOrderActivity again = Robolectric.buildActivity(AuctionEditOrderActivity.class,
                new Intent(app, AuctionEditOrderActivity.class).putExtra("orderId", Store.number(won.get("id")))
                        .putExtra("from", MyMallOrderFragment.class.getSimpleName())).setup().get();
        // The reopened order, found by its id and opened as from MyMallOrderFragment, still counts
        // the coupon already marked used.
        waitFor("the order's coupon, taken off its total", () -> shows(again, "- ¥50")
                && shows(again.findViewById(R.id.actual_price), "¥9450.00"));
        tap(again.findViewById(R.id.confirm_btn));
        waitFor("the order confirmed again", () -> shadowOf(again).peekNextStartedActivity() != null);
        synchronized (Store.root()) {
            // Confirming again keeps the amount at 9450 and the coupon used.
            assertEquals(9450.0, (Double) won.get("payAmount"), 0.001);
            assertEquals(1L, Store.number(Store.find("userCoupons", "id", won.get("couponId")).get("used")));
        }
    }
}
