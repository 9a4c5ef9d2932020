/*
 * Checks the product order flow from the confirm screen to payment against the stub Store. It
 * covers an order built from a sku or from the cart's selected lines, a note, coupons, an add-on
 * offer, the bind-mobile detour, each Alipay answer and the WeChat hint. Screens are built with
 * Robolectric.buildActivity and the Intent their opener sends. The tests wait for server-backed
 * text before tapping and read the submitted SubmitOrderModel from the next started intent, then
 * check the Store's orders, sku stock and user coupons. setUp signs in and calls defaultAddress,
 * and tearDown resets AlipayAnswers.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AlipayAnswers;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.mall.activity.MyMallOrderDetailActivity;
import com.fentanix.app.v1.mall.dialog.MallExchangeDialog;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.activity.EditMessageActivity;
import com.fentanix.app.v1.mall.order.activity.MallEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayResultActivityNew;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/**
 * Jobs 8 to 10: confirm an order bought from a product's sku, with a note (or sent to bind a mobile first), then pay it
 * by Alipay (unpaid, refused, paid: the result page) or WeChat Pay (missing here).
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        MallTestSupport.defaultAddress();
    }

    @After
    public void tearDown() {
        // AlipayAnswers keeps what paid() set across tests; resetting it in @After runs even when
        // a test fails, so one test's answer never reaches the next.
        AlipayAnswers.reset();
    }

    /** Opens the confirm screen as MallSelectDialog's "buy now" does, taps confirm, returns the pay screen's intent. */
    private Intent confirm(long skuId, int count) {
        // Builds the sku extra for product 101 as the dialog's "buy now" does, then hands the
        // Intent to the other overload.
        MallSkuModel sku = new MallSkuModel();
        sku.productId = 101L;
        sku.skuId = skuId;
        sku.count = count;
        return confirm(new Intent(app, MallEditOrderActivity.class).putExtra("data", sku));
    }

    /**
     * Shared by both confirm paths: it waits for the pre-order price, taps confirm once, and
     * returns the pay screen's intent. peekNextStartedActivity in the wait leaves the intent
     * queued; getNextStartedActivity then removes it.
     */
    private Intent confirm(Intent open) {
        MallEditOrderActivity screen = Robolectric.buildActivity(MallEditOrderActivity.class, open).setup().get();
        TextView pay = screen.findViewById(R.id.actual_price);
        // The price text is empty until the pre-order answer arrives, and confirm is tapped only
        // after that.
        MallTestSupport.waitFor("the pre-order", () -> pay.getText().length() > 0);
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void buyNowBuildsTheOrderFromTheSkuAndOpensThePayScreen() {
        // Stock is read before ordering so the drop can be checked, whatever the seed holds.
        long stockBefore = stock(1011);
        Intent next = confirm(1011, 2);

        assertEquals(OnlinePayActivity.class.getName(), next.getComponent().getClassName());
        SubmitOrderModel submitted = (SubmitOrderModel) next.getSerializableExtra("data");
        Map<String, Object> order = order(submitted.id);
        // two cups at 128.00, shipped free
        // 2 × 128 = 256, less the full-reduction act's 20 (每满200减20 on the cups)
        assertEquals(236.0, submitted.payAmount, 0.001);
        assertEquals(236.0, ((Number) order.get("payAmount")).doubleValue(), 0.001);
        // Right after submit the order has state 3, the state the Alipay tests below check it
        // still has when payment does not go through.
        assertEquals(3L, Store.number(order.get("state")));
        // Submitting takes the count of 2 from the sku's stock.
        assertEquals(stockBefore - 2, stock(1011));
    }

    @Test
    public void aNoteWrittenOnTheNotePageIsKeptWithTheOrder() {
        MallSkuModel sku = new MallSkuModel();
        sku.productId = 101L;
        sku.skuId = 1011L;
        sku.count = 1;
        MallEditOrderActivity screen = Robolectric.buildActivity(MallEditOrderActivity.class,
                new Intent(app, MallEditOrderActivity.class).putExtra("data", sku)).setup().get();
        TextView pay = screen.findViewById(R.id.actual_price);
        MallTestSupport.waitFor("the pre-order", () -> pay.getText().length() > 0);
        // message_rl starts EditMessageActivity; that intent is taken from the queue, and the note
        // screen is built from it by hand.
        MallTestSupport.tap(screen.findViewById(R.id.message_rl));
        Intent toNote = shadowOf(screen).getNextStartedActivity();
        EditMessageActivity note = Robolectric.buildActivity(EditMessageActivity.class, toNote).setup().get();
        ((EditText) note.findViewById(R.id.content)).setText("请周末送达");
        java.util.ArrayList<View> done = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the views in the navigation bar whose text matches "确定",
        // and the first one is used.
        note.findViewById(R.id.navigation_bar).findViewsWithText(done, "确定", View.FIND_VIEWS_WITH_TEXT);
        // the title bar's "确定" (its tappable area is the view holding it)
        MallTestSupport.tap((View) done.get(0).getParent());
        // receiveResult feeds the note screen's result code and intent back to the confirm screen,
        // matched to toNote; without it the note never reaches the order.
        shadowOf(screen).receiveResult(toNote, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));

        MallTestSupport.waitFor("the pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        SubmitOrderModel submitted = (SubmitOrderModel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("请周末送达", order(submitted.id).get("remark"));
    }

    @Test
    public void theCartsSelectedLinesBecomeTheOrderAndLeaveTheCart() {
        synchronized (Store.root()) {
            // Only this user's lines are cleared; then three lines are added, with sel 1 on two of
            // them.
            Store.list("cartItems").removeIf(c -> Store.number(c.get("userId")) == MallTestSupport.USER_ID);
            // cartLine(skuId, num, sel): 1011 and 1012 are selected, 1021 is not.
            Store.list("cartItems").add(cartLine(1011, 1, 1));
            Store.list("cartItems").add(cartLine(1012, 1, 1));
            Store.list("cartItems").add(cartLine(1021, 1, 0));
        }
        // as the cart's "settle" does: no sku, the server takes the cart's selected lines
        Intent next = confirm(new Intent(app, MallEditOrderActivity.class));

        SubmitOrderModel submitted = (SubmitOrderModel) next.getSerializableExtra("data");
        // 128.00 + 238.00, shipped free
        assertEquals(346.0, submitted.payAmount, 0.001);
        // Only the two selected lines become order items.
        assertEquals(2, ((List<?>) order(submitted.id).get("items")).size());
        synchronized (Store.root()) {
            List<Map<String, Object>> left = Store.findAll("cartItems", "userId", MallTestSupport.USER_ID);
            // Only the unselected 1021 line is left in the cart.
            assertEquals(1, left.size());
            assertEquals(1021L, Store.number(left.get(0).get("skuId")));
        }
    }

    @Test
    public void aUserWithoutABoundMobileIsSentToBindItAndNoOrderIsBuilt() {
        UserInfoModel user = TTApplication.getUserInfo(app);
        // An empty bMobile makes confirm show a dialog whose confirm_btn sends the user to
        // BindMobileActivity.
        user.bMobile = "";
        TTApplication.saveUserInfo(app, user);
        // Comparing the order count before and after shows that no order was created.
        int before = MallTestSupport.orders().size();
        MallSkuModel sku = new MallSkuModel();
        sku.productId = 101L;
        sku.skuId = 1011L;
        sku.count = 1;
        MallEditOrderActivity screen = Robolectric.buildActivity(MallEditOrderActivity.class,
                new Intent(app, MallEditOrderActivity.class).putExtra("data", sku)).setup().get();
        TextView pay = screen.findViewById(R.id.actual_price);
        MallTestSupport.waitFor("the pre-order", () -> pay.getText().length() > 0);
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertEquals(BindMobileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, MallTestSupport.orders().size());
    }

    /** The confirm screen opened for a sku as "buy now" opens it, once the pre-order shows. */
    private MallEditOrderActivity screen(long skuId, int count) {
        // Like confirm(skuId, count) but it stops before tapping confirm, so a test can pick
        // coupons or offers first.
        MallSkuModel sku = new MallSkuModel();
        sku.productId = 101L;
        sku.skuId = skuId;
        sku.count = count;
        MallEditOrderActivity screen = Robolectric.buildActivity(MallEditOrderActivity.class,
                new Intent(app, MallEditOrderActivity.class).putExtra("data", sku)).setup().get();
        TextView pay = screen.findViewById(R.id.actual_price);
        MallTestSupport.waitFor("the pre-order", () -> pay.getText().length() > 0);
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCouponAndASharedCouponPickedOnTheConfirmScreenTakeTheirDiscountsOffTheOrder() {
        MallEditOrderActivity screen = screen(1011, 2);
        // 256.00 reaches 满100减20 but not 满300减50 nor the private 专场满500减60; the expired 新人券 is not offered
        assertEquals("1 张优惠券可选", text(screen, R.id.discount_coupon_count));
        MallTestSupport.tap(screen.findViewById(R.id.coupon_more));
        MyCouponsActivity pick = MallTestSupport.opened(screen, MyCouponsActivity.class);
        // Exactly one "不使用优惠券" option in the picker.
        assertEquals(1, MallTestSupport.shown(pick, "不使用优惠券"));
        MallTestSupport.tap(MallTestSupport.row(pick.findViewById(R.id.recy_view), "满100减20"));

        // the coupon takes the act's place (256 less the act's 20 or the coupon's 20)
        MallTestSupport.waitFor("the discount", () -> "- ¥20".equals(text(screen, R.id.discount_coupon_count)));
        // 256 − 20 = 236: the coupon's 20 replaces the act's 20; it is not added to it.
        assertEquals("¥236", text(screen, R.id.actual_price));
        // the 同享 coupon, picked from its own row, goes on top of it
        assertEquals("1张优惠券可选", text(screen, R.id.tongxiang_coupon_count));
        MallTestSupport.tap(screen.findViewById(R.id.tongxiang_more));
        MyCouponsActivity shared = MallTestSupport.opened(screen, MyCouponsActivity.class);
        MallTestSupport.tap(MallTestSupport.row(shared.findViewById(R.id.recy_view), "同享满200减15"));
        MallTestSupport.waitFor("the 同享 discount", () -> "- ¥15".equals(text(screen, R.id.tongxiang_coupon_count)));
        // 236 − 15 = 221, the 同享 coupon on top of the first.
        assertEquals("¥221", text(screen, R.id.actual_price));
        // and the line takes both: no note that it can't
        MallTestSupport.layout(screen.findViewById(R.id.recy_view));
        assertEquals(0, MallTestSupport.shown(screen, "此商品不可使用"));
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        SubmitOrderModel submitted = (SubmitOrderModel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(221.0, submitted.payAmount, 0.001);
        // The order keeps coupon id 1, and user coupons 1 and 4 are both marked used.
        assertEquals(1L, Store.number(order(submitted.id).get("couponId")));
        synchronized (Store.root()) {
            assertEquals(1L, Store.number(Store.find("userCoupons", "id", 1L).get("used")));
            assertEquals(1L, Store.number(Store.find("userCoupons", "id", 4L).get("used")));
        }
    }

    @Test
    public void anAddOnPickedInTheExchangeDialogJoinsTheOrderAtItsExchangePrice() {
        long stockBefore = stock(1011);
        // 640.00 less the private coupon's 60 (picked in the act's place) reaches the seeded offer: a cup for 9.90 over 500
        MallEditOrderActivity screen = screen(1011, 5);
        MallTestSupport.tap(screen.findViewById(R.id.coupon_more));
        MallTestSupport.tap(MallTestSupport.row(MallTestSupport.opened(screen, MyCouponsActivity.class).findViewById(R.id.recy_view), "专场满500减60"));
        MallTestSupport.waitFor("the private discount", () -> "- ¥60".equals(text(screen, R.id.discount_coupon_count)));
        // With an offer reached, the first confirm tap shows MallExchangeDialog instead of
        // submitting.
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the exchange dialog", () -> ShadowDialog.getLatestDialog() instanceof MallExchangeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        RecyclerView offers = offer.findViewById(R.id.recycler_view);
        MallTestSupport.layout(offers);
        // Checking the first offer's box puts its price on the exchange button.
        MallTestSupport.tap(offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbxCheck));
        TextView exchange = offer.findViewById(R.id.exchange);
        assertEquals("¥9.9 换购", exchange.getText().toString());
        MallTestSupport.tap(exchange);

        // 580 + 9.90 = 589.90, shown as ¥589.9 without the trailing zero.
        MallTestSupport.waitFor("the recount", () -> "¥589.9".equals(text(screen, R.id.actual_price)));
        RecyclerView lines = screen.findViewById(R.id.recy_view);
        MallTestSupport.layout(lines);
        // Two lines, the cups and the add-on; the second carries the exchange tag.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exchange_tag).getVisibility());
        assertEquals(0, MallTestSupport.shown(screen, "此商品不可使用"));
        // the second tap submits
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        SubmitOrderModel submitted = (SubmitOrderModel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(589.9, ((Number) order(submitted.id).get("payAmount")).doubleValue(), 0.001);
        assertEquals(2, ((List<?>) order(submitted.id).get("items")).size());
        // Six come off sku 1011's stock: the five cups and the add-on cup.
        assertEquals(stockBefore - 6, stock(1011));

        // the order's detail, as a row of my orders opens it: the whole address, the add-on at the price it was bought at,
        // marked as an exchange
        RecyclerView detail = orderDetail(submitted.id, R.id.address_detail);
        assertEquals("浙江省杭州市西湖区文新街道文三路 90 号", ((TextView) detail.findViewById(R.id.address_detail)).getText().toString());
        // In the detail list, position 2 holds the add-on line.
        View addOn = detail.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("¥9.90", ((TextView) addOn.findViewById(R.id.current_price)).getText().toString());
        assertEquals(View.VISIBLE, addOn.findViewById(R.id.exchange_tag).getVisibility());
    }

    /** An order's detail, opened as a row of my orders opens it, once the view of that id shows its text. */
    private RecyclerView orderDetail(long orderId, int shown) {
        // type 1 with the order id under "data" is the Intent a row of my orders sends.
        Intent open = new Intent(app, MyMallOrderDetailActivity.class)
                .putExtra("type", 1).putExtra("data", orderId);
        RecyclerView lines = Robolectric.buildActivity(MyMallOrderDetailActivity.class, open).setup().get().findViewById(R.id.recy_view);
        // Lays out inside the wait, because rows are bound only after layout; lines.findViewById
        // searches every bound row for the id.
        MallTestSupport.waitFor("the order's detail", () -> {
            MallTestSupport.layout(lines);
            TextView text = lines.findViewById(shown);
            return text != null && text.getText().length() > 0;
        });
        return lines;
    }

    /**
     * sel 1 marks a line selected for settling and sel 0 leaves it out, as the cart test checks.
     */
    private static Map<String, Object> cartLine(long skuId, long num, long sel) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", Store.nextId("cartItems"));
        line.put("userId", MallTestSupport.USER_ID);
        line.put("skuId", skuId);
        line.put("num", num);
        line.put("sel", sel);
        return line;
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaid() {
        // Without paid(), the Alipay stub answers unpaid, which gives the "取消支付" toast.
        SubmitOrderModel submitted = (SubmitOrderModel) confirm(1011, 1).getSerializableExtra("data");
        OnlinePayActivity pay = payScreen(submitted);
        ShadowToast.reset();
        MallTestSupport.tap(pay.findViewById(R.id.ali_pay_layout));
        MallTestSupport.tap(pay.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the cancelled payment", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3L, Store.number(order(submitted.id).get("state")));
    }

    @Test
    public void aPaymentTheProviderNeverGotIsRefusedByTheServer() {
        SubmitOrderModel submitted = (SubmitOrderModel) confirm(1011, 1).getSerializableExtra("data");
        // The stub answers paid, but with no providerPayments record for the order the server
        // refuses it.
        AlipayAnswers.paid("resultStatus={9000}");
        OnlinePayActivity pay = payScreen(submitted);
        ShadowToast.reset();
        MallTestSupport.tap(pay.findViewById(R.id.ali_pay_layout));
        MallTestSupport.tap(pay.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the refusal", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3L, Store.number(order(submitted.id).get("state")));
    }

    @Test
    public void aPaidAlipayOrderIsVerifiedAndTheResultPageOpens() {
        SubmitOrderModel submitted = (SubmitOrderModel) confirm(1011, 1).getSerializableExtra("data");
        AlipayAnswers.paid("resultStatus={9000}");
        // The providerPayments record is what the refused test lacks; with it the server accepts
        // the payment.
        synchronized (Store.root()) {
            // the provider's record of the payment, which its notify would leave on a real server
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("orderId", submitted.id);
            payment.put("channel", "ali");
            Store.list("providerPayments").add(payment);
        }
        OnlinePayActivity pay = payScreen(submitted);
        MallTestSupport.tap(pay.findViewById(R.id.ali_pay_layout));
        MallTestSupport.tap(pay.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the result page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // State 0 once the server has verified the payment.
        assertEquals(0L, Store.number(order(submitted.id).get("state")));

        // job 10: the result page shows the guide banner and the recommended products for a product order
        OnlinePayResultActivityNew result = MallTestSupport.opened(pay, OnlinePayResultActivityNew.class);
        RecyclerView list = result.findViewById(R.id.recy_view);
        // the header, then the two products on sale
        MallTestSupport.waitFor("the recommendations", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_channel).getVisibility());
        MallTestSupport.layout(list);
        assertEquals("青花缠枝莲纹杯", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title))
                .getText().toString());

        // the paid order's detail, as a row of my orders opens it, names how it was paid
        RecyclerView lines = orderDetail(submitted.id, R.id.pay_way);
        // The detail shows the payment way once the pay_way view has text.
        assertEquals("支付方式：支付宝", ((TextView) lines.findViewById(R.id.pay_way)).getText().toString());
    }

    @Test
    public void weChatPayTellsTheUserThatWeChatIsMissingAndStartsNoTrade() {
        SubmitOrderModel submitted = (SubmitOrderModel) confirm(1011, 1).getSerializableExtra("data");
        OnlinePayActivity pay = payScreen(submitted);
        ShadowToast.reset();
        MallTestSupport.tap(pay.findViewById(R.id.wx_pay_layout));
        MallTestSupport.tap(pay.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the hint", () -> "未安装微信客户端,请选择其他支付方式!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3L, Store.number(order(submitted.id).get("state")));
        synchronized (Store.root()) {
            // No payTrades record for the order means no trade was started.
            assertNull(Store.find("payTrades", "orderId", submitted.id));
        }
    }

    private OnlinePayActivity payScreen(SubmitOrderModel submitted) {
        // The Intent for a product order: the submitted order and productOrder true.
        Intent open = new Intent(app, OnlinePayActivity.class).putExtra("data", submitted).putExtra("productOrder", true);
        OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class, open).setup().get();
        TextView period = pay.findViewById(R.id.text_order_period);
        // The period text is filled once the pay prompt loads; taps before that would meet an
        // empty screen.
        MallTestSupport.waitFor("the pay prompt", () -> period.getText().length() > 0);
        return pay;
    }

    /**
     * Searches MallTestSupport.orders() by id and throws AssertionError rather than return null,
     * so a missing order fails with its id.
     */
    private static Map<String, Object> order(long id) {
        for (Map<String, Object> o : MallTestSupport.orders()) {
            if (Store.number(o.get("id")) == id) {
                return o;
            }
        }
        throw new AssertionError("no order " + id + " on the server");
    }

    @SuppressWarnings("unchecked")
    private static long stock(long skuId) {
        synchronized (Store.root()) {
            for (Map<String, Object> p : Store.list("products")) {
                for (Map<String, Object> s : (List<Map<String, Object>>) p.get("skus")) {
                    if (Store.number(s.get("skuId")) == skuId) {
                        return Store.number(s.get("skuStock"));
                    }
                }
            }
        }
        throw new AssertionError("no sku " + skuId);
    }
}
