/*
 * Drives the Me section's order screens end to end under Robolectric. Each test first sets up
 * data, either by sending app requests through Screens.send or by editing records in the shared
 * Store. It then opens a screen, taps row buttons and dialog confirmations, and checks both what
 * the list shows and what the Store now holds. Every direct Store read or write here synchronizes
 * on Store.root(). The four tests cover points orders, after-sale tickets, reviews and a courier
 * pickup.
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.personal.activity.AddExpressInfoActivity;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;
import com.fentanix.app.v1.personal.activity.ConnectRecordActivity;
import com.fentanix.app.v1.personal.activity.PickUpActivity;
import com.fentanix.app.v1.dialog.PickUpTimeDialog;
import com.fentanix.app.v1.dialog.SelectExpressCompanyDialog;
import com.fentanix.app.TTApplication;
import com.fentanix.app.v1.personal.activity.ServiceDetailActivity;
import com.fentanix.app.v1.personal.activity.EvalDetailActivity;
import com.fentanix.app.v1.personal.activity.EvalSuccessActivity;
import com.fentanix.app.v1.personal.activity.MyEvaluateActivity;
import com.fentanix.app.v1.personal.activity.PublishEvalActivity;
import com.willy.ratingbar.BaseRatingBar;
import com.fentanix.app.v1.personal.activity.PointOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** The Me part's order lists: points orders and after-sale records, each worked from its row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Robolectric's application, passed as the Context to every request and Intent built in these
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every tap in these tests goes through here: Screens.resetTaps runs before the click and
     * Screens.idle after it, so the next assertion sees what the click caused.
     */
    private static void click(View view) {
        Screens.resetTaps();
        view.performClick();
        Screens.idle();
    }

    /**
     * Reads one field of the record whose idField equals id in the named Store list, converted
     * with Store.number; e.g. state("pointOrders", "id", paid, "state"). The read takes the same
     * Store.root() lock as the Store writes in these tests.
     */
    private static long state(String list, String idField, long id, String field) {
        synchronized (Store.root()) {
            return Store.number(Store.find(list, idField, id).get(field));
        }
    }

    /** A points order of one bookmark set, as the points mall's exchange screen builds it (unpaid). */
    private long pointsOrder() {
        // The pre-order call for skuId 2011, quantity 1, comes before the pay call. The pay call
        // creates the order for addressId 1, and the order's id is read from that reply's data.
        Screens.send(l -> new TTRequest(app, "https://api.mall.example/pointMall/before/order?skuId=2011&num=1", 1, "{}", l));
        String made = Screens.send(l -> new TTRequest(app, "https://api.mall.example/pointMall/order/pay", 1, "{\"addressId\":1}", l)).getData();
        return JsonUtil.getLong(made, "id");
    }

    @Test
    public void aPointsOrderIsPaidWithPointsAnotherCancelledAndTheShippedOneTrackedAndReceived() {
        Screens.logIn("13800000001");
        // Two identical unpaid orders are made so one can be cancelled and the other paid.
        // totalPoints is read only after both exist, so the later check measures the payment
        // alone.
        long paid = pointsOrder();
        long cancelled = pointsOrder();
        long points = Store.number(Store.find("users", "id", 1L).get("totalPoints"));
        Activity orders = Screens.open(new Intent(app, PointOrderListActivity.class));
        RecyclerView rows = orders.findViewById(R.id.recy_view);
        // Waiting for the later order's row ensures the list has loaded before any button is
        // looked up in it.
        Screens.waitFor("the unpaid orders", () -> Screens.listShows(rows, "订单编号:" + cancelled));

        // Cancelling takes two taps: the row's cancel button, then the confirm button of the
        // dialog it opens.
        click(Screens.row(rows, "订单编号:" + cancelled).findViewById(R.id.cancel_order_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The stored state must reach 4 first; the row check then waits separately for the list to
        // redraw with 已取消.
        Screens.waitFor("the cancelled order", () -> state("pointOrders", "id", cancelled, "state") == 4);
        Screens.waitFor("the row's new state", () -> Screens.listShows(rows, "订单编号:" + cancelled)
                && Screens.shows(Screens.row(rows, "订单编号:" + cancelled), "已取消"));

        click(Screens.row(rows, "订单编号:" + paid).findViewById(R.id.wait_for_pay_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Screens.waitFor("the paid order", () -> state("pointOrders", "id", paid, "state") == 2);
        // Paying with points must lower totalPoints by exactly 500; e.g. 1200 before leaves 700.
        assertEquals(points - 500, state("users", "id", 1L, "totalPoints"));

        // The warehouse ships it with a waybill.
        synchronized (Store.root()) {
            // Writing state 3 and a waybill number straight into the stored order moves it past
            // paid without any app request.
            Map<String, Object> order = Store.find("pointOrders", "id", paid);
            order.put("state", 3L);
            order.put("expressNo", "SF1234567890");
        }
        // A new list screen is opened because the first one's rows were loaded before the Store
        // edit.
        Activity again = Screens.open(new Intent(app, PointOrderListActivity.class));
        RecyclerView shipped = again.findViewById(R.id.recy_view);
        Screens.waitFor("the shipped order", () -> Screens.listShows(shipped, "订单编号:" + paid)
                && Screens.shows(Screens.row(shipped, "订单编号:" + paid), "等待收货"));
        click(Screens.row(shipped, "订单编号:" + paid).findViewById(R.id.show_express_info_btn));
        // Tracking starts WebContainerActivity. The test only checks that its audio extra ends
        // with the waybill number as a no= parameter.
        assertTrue(Screens.nextStarted(WebContainerActivity.class).getStringExtra("audio").endsWith("no=SF1234567890"));
        // Confirming receipt needs no dialog here; the stored state should become 5 and the row
        // should show 已完成.
        click(Screens.row(shipped, "订单编号:" + paid).findViewById(R.id.confirm_receipt_product_btn));
        Screens.waitFor("the received order", () -> state("pointOrders", "id", paid, "state") == 5);
        Screens.waitFor("the row's new state", () -> Screens.listShows(shipped, "订单编号:" + paid)
                && Screens.shows(Screens.row(shipped, "订单编号:" + paid), "已完成"));
    }

    /** A return-and-refund ticket for the user's received cup, as the apply screen sends it. */
    private long ticket() {
        // Applies for one unit of sku order 900100 in order 9001, with applyType 1 and applyCause
        // 2. The reply's ticketId keys the record in the Store's tickets list.
        String body = "{\"applyType\":1,\"applyCause\":2,\"orderId\":9001,\"mosId\":900100,\"applyNum\":1}";
        return JsonUtil.getLong(Screens.send(l -> new TTRequest(app, "https://api.shop.example/workTicket/apply", 1, body, l)).getData(),
                "ticketId");
    }

    /**
     * Selects the after-sale screen's second page and idles. It then waits until that page's
     * fragment has a view before returning the recy_view list from it.
     */
    private static RecyclerView records(Activity afterSale) {
        ViewPager pager = afterSale.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        Screens.idle();
        // The fragment is taken from the adapter at index 1, the index just selected.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        Screens.waitFor("the records tab", () -> page.getView() != null);
        return page.getView().findViewById(R.id.recy_view);
    }

    @Test
    public void anAfterSaleTicketIsCancelledFromItsRecordAndAnAcceptedOneGetsItsReturnWaybill() {
        Screens.logIn("13800000002");
        long first = ticket();
        RecyclerView rows = records(Screens.open(new Intent(app, AfterSaleActivity.class)));
        // A freshly applied ticket's row shows 服务单申请中, which is also the text used to find the
        // row.
        Screens.waitFor("the ticket applied for", () -> Screens.listShows(rows, "服务单申请中"));
        click(Screens.row(rows, "服务单申请中").findViewById(R.id.cancel_apply_after_sale_btn));
        // Cancelling from the record needs no confirm dialog; the stored ticketStatus should
        // become 2.
        Screens.waitFor("the cancelled ticket", () -> state("tickets", "ticketId", first, "ticketStatus") == 2);
        Screens.waitFor("the record's new state", () -> Screens.listShows(rows, "服务单取消"));

        // What was cancelled may be applied for again; the shop accepts it and asks for the goods back.
        long second = ticket();
        // ticketStatus 5 is written straight into the Store, so the record shows the 请寄回商品 row for
        // the second ticket.
        synchronized (Store.root()) {
            Store.find("tickets", "ticketId", second).put("ticketStatus", 5L);
        }
        RecyclerView again = records(Screens.open(new Intent(app, AfterSaleActivity.class)));
        Screens.waitFor("the accepted ticket", () -> Screens.listShows(again, "请寄回商品"));
        click(Screens.row(again, "请寄回商品").findViewById(R.id.add_express_btn));
        // The add-waybill Intent must carry the second ticket's id. The default of -1 makes a
        // missing extra fail the assertEquals.
        Intent waybill = Screens.nextStarted(AddExpressInfoActivity.class);
        assertEquals(second, waybill.getLongExtra("ticketId", -1));
        Activity express = Screens.open(waybill);

        // Confirming before a company is chosen is refused with a toast.
        click(express.findViewById(R.id.confirm_btn));
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        click(express.findViewById(R.id.select_express_company));
        // More than one dialog may have been shown, so the company dialog is picked out by its
        // type.
        Dialog companies = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelectExpressCompanyDialog).findFirst().get();
        click(Screens.row(companies.findViewById(2131297602), "顺丰速运").findViewById(R.id.text_express_company));
        assertTrue(Screens.shows(express.findViewById(R.id.text_company), "顺丰速运"));
        ((EditText) express.findViewById(R.id.edit_express_no)).setText("SF1234567890");
        // With a company and a number both set, confirm sends the waybill and the screen finishes.
        click(express.findViewById(R.id.confirm_btn));
        Screens.waitFor("the waybill sent", express::isFinishing);
        // The ticket should now hold the typed number, expressId 1 for the chosen company, and
        // ticketStatus 6.
        synchronized (Store.root()) {
            Map<String, Object> t = Store.find("tickets", "ticketId", second);
            assertEquals("SF1234567890", t.get("expressNo"));
            assertEquals(1L, Store.number(t.get("expressId")));
            assertEquals(6L, Store.number(t.get("ticketStatus")));
        }

        // The record opens the ticket's page with the waybill, and its trace with the shop's answer.
        RecyclerView sent = records(Screens.open(new Intent(app, AfterSaleActivity.class)));
        // After the waybill the record shows 服务单处理中, and tapping that row starts
        // ServiceDetailActivity.
        Screens.waitFor("the ticket in progress", () -> Screens.listShows(sent, "服务单处理中"));
        Screens.tapRow(sent, "服务单处理中");
        Activity detail = Screens.open(Screens.nextStarted(ServiceDetailActivity.class));
        Screens.waitFor("the ticket's waybill", () -> Screens.shows(detail.getWindow().getDecorView(), "SF1234567890"));
        // rl_connect starts ConnectRecordActivity, whose trace must contain the shop's approval
        // message.
        click(detail.findViewById(R.id.rl_connect));
        Activity trace = Screens.open(Screens.nextStarted(ConnectRecordActivity.class));
        Screens.waitFor("the shop's answer", () -> Screens.shows(trace.getWindow().getDecorView(), "审核通过，请寄回商品"));
    }

    /**
     * Works like records, but for any page index: it selects the page, idles, waits for the page
     * fragment's view and returns that whole view.
     */
    private static View tab(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        Screens.idle();
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        Screens.waitFor("tab " + index, () -> page.getView() != null);
        return page.getView();
    }

    @Test
    public void aReceivedCupIsReviewedWithStarsAndWordsAndTheReviewShowsAmongTheDoneOnes() {
        Screens.logIn("13800000002");
        Activity mine = Screens.open(new Intent(app, MyEvaluateActivity.class));
        View waiting = tab(mine, 0);
        // Tab 0 lists lines still to be reviewed; the cup's row and its eval_btn are found by the
        // product name.
        Screens.waitFor("the line to review", () -> Screens.listShows(waiting, "青花缠枝莲纹杯"));
        click(Screens.row(waiting.findViewById(R.id.recy_view), "青花缠枝莲纹杯").findViewById(R.id.eval_btn));
        Activity publish = Screens.open(Screens.nextStarted(PublishEvalActivity.class));

        // The rating bar's child at index 3 is the fourth star. The label then reads 好, and the
        // stored review gets star 4.
        click(((BaseRatingBar) publish.findViewById(R.id.eval_star)).getChildAt(3));
        assertEquals("好", ((TextView) publish.findViewById(R.id.star_desc)).getText().toString());
        ((EditText) publish.findViewById(R.id.edit_eval)).setText("釉色温润，做工细致");
        // Publishing is a navigation-bar item found by its text 发布, and it must then be confirmed
        // in a dialog.
        click(Screens.withText(publish.findViewById(R.id.navigation), "发布"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Screens.waitFor("the review sent", publish::isFinishing);
        // Screens.nextStarted must find an EvalSuccessActivity start once the publish screen
        // finishes.
        Screens.nextStarted(EvalSuccessActivity.class);
        synchronized (Store.root()) {
            // The review is looked up by userId 2; it must hold star 4 and the typed words.
            Map<String, Object> review = Store.find("evaluations", "userId", 2L);
            assertEquals(4L, Store.number(review.get("star")));
            assertEquals("釉色温润，做工细致", review.get("content"));
        }

        Activity again = Screens.open(new Intent(app, MyEvaluateActivity.class));
        // Tab 1 holds finished reviews. Its list id is recyView, not recy_view as on tab 0.
        View done = tab(again, 1);
        Screens.waitFor("the review among the done ones", () -> Screens.listShows(done, "釉色温润，做工细致"));
        Screens.tapRow(done.findViewById(R.id.recyView), "釉色温润，做工细致");
        Activity detail = Screens.open(Screens.nextStarted(EvalDetailActivity.class));
        Screens.waitFor("the review's page", () -> Screens.shows(detail.getWindow().getDecorView(), "釉色温润，做工细致"));
        // buying again puts the reviewed line, as many as were bought, in the cart
        click(detail.findViewById(R.id.repurchase));
        // Repurchase reports only through a toast, so the test waits for that text.
        Screens.waitFor("the cart's answer", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCourierIsBookedToFetchAnAcceptedReturnFromTheUsersAddress() {
        // A new user is signed up so that the seeded orders stay unchanged; its id decides the
        // copied order's id.
        Screens.newUser("13966600041");
        long me = TTApplication.getUserId(app);
        // The order id is offset by the user id, so each new user gets its own order; e.g. user 7
        // gives order 9107 and sku order 910700.
        long orderId = 9100 + me;
        synchronized (Store.root()) {
            // The cup the shop delivered to this user.
            Map<String, Object> order = Store.copy(Store.find("mallOrders", "id", 9001L));
            // Store.copy of seeded order 9001 gets the new id and user before it is added to
            // mallOrders.
            order.put("id", orderId);
            order.put("userId", me);
            Store.list("mallOrders").add(order);
        }
        // The address created here is what the pickup screen must show, and its city must come
        // back as the pickup's senderCity.
        Screens.send(l -> new TTRequest(app, "https://api.example/user/address/create", 1,
                "{\"name\":\"王小二\",\"gender\":\"M\",\"mobile\":\"13966600041\",\"province\":\"浙江省\",\"city\":\"杭州市\","
                        + "\"district\":\"西湖区\",\"street\":\"\",\"address\":\"文三路 478 号华星科技大厦\"}", l));
        // mosId follows the orderId times 100 pattern also used in ticket(), where 9001 pairs with
        // 900100.
        String body = "{\"applyType\":1,\"applyCause\":2,\"orderId\":" + orderId + ",\"mosId\":" + orderId * 100 + ",\"applyNum\":1}";
        long ticket = JsonUtil.getLong(Screens.send(l -> new TTRequest(app, "https://api.shop.example/workTicket/apply", 1, body, l))
                .getData(), "ticketId");
        synchronized (Store.root()) {
            // Accepted, to be fetched by a courier.
            Store.find("tickets", "ticketId", ticket).put("ticketStatus", 5L);
            // For this ticket, with ticketStatus 5 and expPattern 2, the row is expected to offer
            // pick_up_btn.
            Store.find("tickets", "ticketId", ticket).put("expPattern", 2L);
        }

        RecyclerView rows = records(Screens.open(new Intent(app, AfterSaleActivity.class)));
        Screens.waitFor("the accepted ticket", () -> Screens.listShows(rows, "请寄回商品"));
        click(Screens.row(rows, "请寄回商品").findViewById(R.id.pick_up_btn));
        // The test waits until some activity has been started before Screens.nextStarted takes the
        // pickup Intent.
        Screens.waitFor("the pickup page", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity pickUp = Screens.open(Screens.nextStarted(PickUpActivity.class));
        assertTrue(Screens.shows(pickUp.getWindow().getDecorView(), "文三路 478 号华星科技大厦"));

        // Confirming without a pickup time is refused with a toast.
        click(pickUp.findViewById(R.id.confirm_btn));
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        click(pickUp.findViewById(R.id.rl_pick_up_time));
        // The time dialog is picked out by its type. Its day list has an adapter only once loaded,
        // hence the wait.
        Dialog times = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PickUpTimeDialog).findFirst().get();
        RecyclerView days = times.findViewById(R.id.rv_left);
        Screens.waitFor("the pickup days", () -> days.getAdapter() != null);
        // Choosing 明天 on the left and 09 on the right must yield a startDate ending in 09:00:00.
        Screens.tapRow(days, "明天");
        Screens.tapRow(times.findViewById(R.id.rv_right), "09");
        click(pickUp.findViewById(R.id.confirm_btn));
        Screens.waitFor("the courier booked", pickUp::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (Store.root()) {
            // The pickup is stored as a nested map on the ticket; the cast relies on Store keeping
            // it as a Map.
            Map<String, Object> pickup = (Map<String, Object>) Store.find("tickets", "ticketId", ticket).get("pickup");
            assertEquals("杭州市", pickup.get("senderCity"));
            assertTrue(Store.text(pickup.get("startDate")).endsWith(" 09:00:00"));
        }
    }
}
