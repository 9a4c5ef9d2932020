/*
 * Drives the activities feature against a stub server and its in-memory Store, in two ways. The
 * list and sign-up presenters are run with recording views, and the real screens are run through
 * ContentScreens, which opens each activity the app started, taps views and idles the main looper
 * until replies arrive. Each test first starts the server and signs in as the first seeded user;
 * tests that need another user sign in again, and tests that add rows to the Store remove them in
 * a finally block. The server's threads use the same Store, so every read or change of it in this
 * class holds Store.root()'s lock.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentanix.app.v1.discover.activity.AttendActConstract;
import com.fentanix.app.v1.discover.activity.AttendActPresenter;
import com.fentanix.app.v1.discover.fragment.DiscoverConstract;
import com.fentanix.app.v1.discover.fragment.DiscoverPresenter;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswers;
import com.fentanix.app.R;
import com.fentanix.app.v1.discover.activity.ActPayActivity;
import com.fentanix.app.v1.discover.activity.AttendActActivity;
import com.fentanix.app.v1.discover.activity.AttendActResultActivity;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.home.activity.ActActivity;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** The activities list, a row opening its activity's page, and the sign-up form it opens, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Each test begins signed in as the seeded user with this mobile number; logIn stores the
        // returned session for the requests that follow.
        ContentScreens.logIn("13800000001");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s, running posted replies on the main looper
        // between checks. The assertion after the loop fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /**
     * Records only what showDiscover passes. The other callbacks do nothing, so an append or an
     * error leaves model null and idleUntil fails.
     */
    private static class ListView implements DiscoverConstract.View {
        DiscoverModel model;
        /**
         * Boxed so it stays null until the first page has been shown.
         */
        Boolean more;

        @Override public void setPresenter(DiscoverConstract.Presenter presenter) { }
        @Override public void showDiscover(DiscoverModel m, boolean isMore) { model = m; more = isMore; }
        @Override public void appendActs(List<DiscoverListModel> discoverList, boolean isMore) { }
        @Override public void showError() { }
    }

    /**
     * Records the detail the sign-up presenter shows and whether it asked to close the page.
     */
    private static class FormView implements AttendActConstract.View {
        DiscoverListModel act;
        boolean closed;

        @Override public void setPresenter(AttendActConstract.Presenter presenter) { }
        @Override public void hideLoading() { }
        @Override public void showLoading() { }
        @Override public void showErrorView() { }
        @Override public void showDetail(DiscoverListModel model) { act = model; }
        @Override public void closePage() { closed = true; }
    }

    @Test
    public void theListShowsTheActivitiesAndTheFormCarriesThePoints() throws Exception {
        ListView list = new ListView();
        new DiscoverPresenter(list).loadFirstPage();
        idleUntil(() -> list.model != null);
        // The three seeded activities are fewer than a full page, so the presenter reports that
        // there is no more to load.
        assertEquals(3, list.model.acts.size());
        assertEquals("博物馆夜游", list.model.acts.get(0).title);
        assertFalse(list.more);

        // The session switches to the second seeded user before the form loads, so myPoint must
        // equal that user's balance in the Store.
        ContentScreens.logIn("13800000002");
        FormView form = new FormView();
        new AttendActPresenter(form).loadDetail(1002);
        idleUntil(() -> form.act != null);
        // freed 0 and price 50.0 are the values seeded for activity 1002.
        assertEquals(0, form.act.freed);
        assertEquals(50.0, form.act.price, 0.001);
        // The form offers the points the user holds now.
        long points;
        // Read under the Store's lock, because server threads change the same maps.
        synchronized (Store.root()) {
            points = Store.number(Store.find("users", "id", 2).get("totalPoints"));
        }
        assertEquals(points, form.act.myPoint);
        assertFalse(form.closed);
    }

    @Test
    public void anActivityThatIsOverClosesTheForm() throws Exception {
        FormView form = new FormView();
        // Activity 1003 is seeded as already over, so the presenter closes the page and shows a
        // toast instead of a detail.
        new AttendActPresenter(form).loadDetail(1003);
        idleUntil(() -> form.closed);
        assertNull(form.act);
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anActivityRowOpensItsPage() {
        // as the hot-spot page's "活动" row opens the list
        ActActivity.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        ActActivity acts = ContentScreens.openStarted(ActActivity.class);
        androidx.recyclerview.widget.RecyclerView list = acts.findViewById(R.id.recy_view);
        // laidOut measures the list to 2400 px, so rows past the first screenful exist before
        // their text is searched.
        ContentScreens.waitFor("the activities", () -> ContentScreens.find(ContentScreens.laidOut(list), "博物馆夜游") != null);
        // The row shows the date range and the place together, in the adapter's format.
        assertTrue(ContentScreens.find(list, "2023.11.15 - 2100.01.01  城市博物馆") != null);
        ContentScreens.tapRow(list, "博物馆夜游");
        DiscoverDetailActivity page = ContentScreens.openStarted(DiscoverDetailActivity.class);
        TextView attend = page.findViewById(R.id.attend_btn);
        // the user may have signed up in another test of this class
        ContentScreens.waitFor("the activity's page", () -> attend.getText().toString().matches("我要参加活动|已报名"));
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsTheListsLoadMore() {
        // fifteen activities: a full first page
        List<Map<String, Object>> added = new java.util.ArrayList<>();
        // Twelve copies of activity 1003, with ids 2001 to 2012, plus the three seeded activities
        // make fifteen, which fills the first page.
        synchronized (Store.root()) {
            for (int i = 0; i < 12; i++) {
                Map<String, Object> act = Store.copy(Store.find("acts", "id", 1003L));
                act.put("id", 2001L + i);
                act.put("title", "讲座" + i);
                // Counts down from 9 to -2, so each copy gets its own torder.
                act.put("torder", 9L - i);
                added.add(act);
            }
            Store.list("acts").addAll(added);
        }
        try {
            ActActivity.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
            ActActivity acts = ContentScreens.openStarted(ActActivity.class);
            androidx.recyclerview.widget.RecyclerView list = acts.findViewById(R.id.recy_view);
            // Once the first page is in, the adapter holds all fifteen rows.
            ContentScreens.waitFor("the full page", () -> ((com.fentanix.app.v1.home.adapter.ActAdapter) list.getAdapter()).getData().size() == 15);
            cn.bingoogolapple.refreshlayout.BGARefreshLayout refresh = acts.findViewById(R.id.bga_refresh);
            // Asks for page two, which the server answers empty because all fifteen fit on page
            // one.
            refresh.beginLoadingMore();
            assertTrue(refresh.isLoadingMore());
            // the layout hides its footer 300 ms after the page has come
            ContentScreens.waitFor("the empty next page", () -> {
                // Each round moves the looper's clock on by 300 ms, because the footer hides on a
                // delayed post that a plain idle would not run.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                return !refresh.isLoadingMore();
            });
            // nothing more to ask for
            refresh.beginLoadingMore();
            // After an empty page, the layout no longer starts loading more.
            assertFalse(refresh.isLoadingMore());
        } finally {
            // Removes only the added rows, so other tests see just the three seeded activities
            // again.
            synchronized (Store.root()) {
                Store.list("acts").removeAll(added);
            }
        }
    }

    /** From the activity's page through the sign-up form to the pay screen, with a name and a phone. */
    private ActPayActivity signUpForm(long act) {
        // The page takes the activity id as the long extra "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class).putExtra("data", act);
        DiscoverDetailActivity page = ContentScreens.open(DiscoverDetailActivity.class, intent);
        TextView attend = page.findViewById(R.id.attend_btn);
        // The button shows the not-joined label only once the detail reply is in; on an activity
        // the user already joined, this wait would time out.
        ContentScreens.waitFor("the activity", () -> "我要参加活动".equals(attend.getText().toString()));
        // Drops the screens started so far, so openStarted next sees only what the button starts.
        ContentScreens.forgetStarted();
        ContentScreens.click(attend);
        AttendActActivity form = ContentScreens.openStarted(AttendActActivity.class);
        ContentScreens.waitFor("the sign-up form", () -> ContentScreens.shows(form, "活动时间：2023.11.15 - 2100.01.01"));
        // The form's own attend button leads on to the pay screen, where the name and phone are
        // filled in.
        ContentScreens.click(form.findViewById(R.id.attend_btn));
        ActPayActivity pay = ContentScreens.openStarted(ActPayActivity.class);
        ((EditText) pay.findViewById(R.id.name_edit)).setText("林晓");
        ((EditText) pay.findViewById(R.id.phone_edit)).setText("13800000001");
        return pay;
    }

    @Test
    public void aFreeActivityIsJoinedAndThePageThenShowsItJoined() {
        // signUpForm fills in the name and phone; confirming the free activity 1001 then starts
        // the result screen.
        ActPayActivity pay = signUpForm(1001);
        ContentScreens.click(pay.findViewById(R.id.confirm_btn));
        // Waits with peek, which leaves the intent in place for openStarted to take.
        ContentScreens.waitFor("the sign-up result", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AttendActResultActivity result = ContentScreens.openStarted(AttendActResultActivity.class);
        assertEquals("报名成功", ((TextView) result.findViewById(R.id.result_lable)).getText().toString());
        assertEquals("城市博物馆", ((TextView) result.findViewById(R.id.address)).getText().toString());
        // The locate button opens the map screen, which shows the same place as the result screen.
        ContentScreens.click(result.findViewById(R.id.locate));
        com.fentanix.app.v1.discover.activity.MapActivity map =
                ContentScreens.openStarted(com.fentanix.app.v1.discover.activity.MapActivity.class);
        assertEquals("城市博物馆", ((TextView) map.findViewById(R.id.map_location)).getText().toString());

        // Reopening the page fetches the detail again, which must now show the joined label.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class).putExtra("data", 1001L);
        DiscoverDetailActivity page = ContentScreens.open(DiscoverDetailActivity.class, again);
        ContentScreens.waitFor("the joined activity", () -> "已报名".equals(
                ((TextView) page.findViewById(R.id.attend_btn)).getText().toString()));
    }

    @Test
    public void aCancelledAlipayPaymentLeavesTheActivityUnjoinedUntilPaidWithPoints() {
        // Resets the Alipay SDK's scripted answers before paying; the test then expects the
        // payment to be cancelled.
        AlipayAnswers.reset();
        ActPayActivity pay = signUpForm(1002);
        // The pay screen shows activity 1002's price of 500 points.
        assertEquals("500积分", ((TextView) pay.findViewById(R.id.point_num)).getText().toString());
        ContentScreens.click(pay.findViewById(R.id.ali_pay));
        ContentScreens.click(pay.findViewById(R.id.confirm_btn));
        ContentScreens.waitFor("the payment's answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        long points;
        synchronized (Store.root()) {
            // A cancelled payment leaves the order in WAIT_PAY and adds no join row for the
            // activity.
            assertEquals("WAIT_PAY", Store.find("actOrders", "actId", 1002L).get("state"));
            assertTrue(Store.findAll("actJoins", "actId", 1002L).isEmpty());
            points = Store.number(Store.find("users", "id", 1L).get("totalPoints"));
        }
        // No result screen is started after a cancel.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Paying with points uses the balance read above: it must drop by exactly 500, and exactly
        // one join row must appear.
        ContentScreens.click(pay.findViewById(R.id.point_pay));
        ContentScreens.click(pay.findViewById(R.id.confirm_btn));
        ContentScreens.waitFor("the paid sign-up", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AttendActResultActivity result = ContentScreens.openStarted(AttendActResultActivity.class);
        assertEquals("购买成功", ((TextView) result.findViewById(R.id.result_lable)).getText().toString());
        synchronized (Store.root()) {
            assertEquals(points - 500, Store.number(Store.find("users", "id", 1L).get("totalPoints")));
            assertEquals(1, Store.findAll("actJoins", "actId", 1002L).size());
        }
    }
}
