/*
 * Checks buying courses against StubServer under Robolectric in two ways: directly through
 * CourseWebPresenter with a recording PageView, and through the CourseActivity and
 * CourseWebActivity screens using the ContentScreens helpers. Each test logs in, acts, then reads
 * the wallet amount or the course codes straight from Store to confirm what was recorded.
 * Presenter replies arrive on the main looper, so idleUntil pumps it until a PageView field
 * changes. The second test's refused repeat purchase depends on its own screen-driven purchase
 * having succeeded first.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fentanix.app.homepage.model.PresentOrderModel;
import com.fentanix.app.v1.course.activity.CourseWebContract;
import com.fentanix.app.v1.course.activity.CourseWebPresenter;
import com.fentanix.app.v1.course.model.CourseDetailModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.course.activity.CourseActivity;
import com.fentanix.app.v1.course.activity.CourseWebActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** Buying a course from the wallet balance on the course page (CourseWebPresenter), with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyTest {
    /**
     * Course id passed to buyCourse by both presenter calls; the list test expects the row it taps
     * to be this same course, because it then sees a purchase of COURSE refused as already bought.
     */
    private static final long COURSE = 502;
    private Context context;

    @Before
    public void setUp() {
        // Runs before every test, so StubServer.start is called once per test.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 1000 times: each pass runs the main looper's queued tasks and then sleeps 10 ms,
     * giving a reply from another thread time to be posted and handled before the condition is
     * checked again.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one met on the last pass still
        // succeeds, and a timeout fails here with a message instead of as a null field in a later
        // assert.
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /** What the course page shows. */
    private static class PageView implements CourseWebContract.View {
        CourseDetailModel detail;
        boolean bought;
        /**
         * Boxed so that null means gotoTopUp was never called, which the first test asserts before
         * it compares the value.
         */
        Double topUp;
        /**
         * Last toast text; the presenter tests wait for it to become non-null as the sign that the
         * buy request has finished.
         */
        String toast;
        /**
         * Net count of showLoading minus hideLoading calls; zero means every loading indicator
         * shown has been hidden again.
         */
        int loading;

        @Override public void setPresenter(CourseWebContract.Presenter presenter) { }
        @Override public void showError() { }
        @Override public void showLoading() { loading++; }
        @Override public void hideLoading() { loading--; }
        @Override public void showBlank() { }
        @Override public void showCourseDetail(CourseDetailModel courseDetail) { detail = courseDetail; }
        @Override public void showToast(String text) { toast = text; }
        @Override public void onBuySuccess() { bought = true; }
        @Override public void gotoTopUp(double price) { topUp = price; }
        @Override public void showPresentResult(PresentOrderModel presentOrder) { }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(long id) {
        synchronized (Store.root()) {
            return Store.find("users", "id", id);
        }
    }

    @Test
    public void tooLowABalanceOpensTopUpWithTheMissingAmount() throws Exception {
        ContentScreens.logIn("13800000002");
        PageView view = new PageView();
        // The buy request is answered asynchronously; the view changes only once idleUntil runs
        // the callbacks posted to the main looper.
        new CourseWebPresenter(view).buyCourse(COURSE);
        idleUntil(() -> view.toast != null);

        assertFalse(view.bought);
        assertNotNull(view.topUp);
        // The shortfall is passed as a negative number: a wallet of 0 (checked next) less a price
        // of 199 gives -199.
        assertEquals(-199.0, view.topUp, 0.001);
        // Amounts are stored as strings; "0" here shows the refused purchase left the wallet
        // untouched.
        assertEquals("0", user(2).get("amount"));
    }

    @Test
    public void theCourseListOpensACourseThatIsBoughtOnItsPage() throws Exception {
        ContentScreens.logIn("13800000001");
        // Kept as a string and parsed with BigDecimal below so the arithmetic has no
        // floating-point rounding.
        String before = (String) user(1).get("amount");
        CourseActivity list = ContentScreens.open(CourseActivity.class, new android.content.Intent(context, CourseActivity.class));
        // One known title appearing shows the list has loaded before another course's row is
        // tapped.
        ContentScreens.waitFor("the courses", () -> ContentScreens.shows(list, "陶瓷鉴赏入门"));
        // Called before the tap so that the activity looked up by openStarted is the one the tap
        // starts.
        ContentScreens.forgetStarted();
        ContentScreens.tapRow((RecyclerView) list.findViewById(R.id.recy_view), "青铜器十讲");

        CourseWebActivity page = ContentScreens.openStarted(CourseWebActivity.class);
        TextView buy = page.findViewById(R.id.buy_now);
        // The buy label appearing shows the detail has loaded for a course not yet owned.
        ContentScreens.waitFor("the course page", () -> "购买".equals(buy.getText().toString()));
        ContentScreens.click(buy);
        // The buy tap opens a confirmation dialog; the purchase is sent from its confirm button.
        ContentScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        ContentScreens.waitFor("the purchase", () -> "进入课程".equals(buy.getText().toString()));
        // Balance after must equal before minus 199.00, e.g. "1000.00" becomes "801.00"; compareTo
        // is used because BigDecimal.equals also compares scale, so "801.00" and "801.0" would not
        // be equal.
        assertEquals(0, new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("199.00"))
                .compareTo(new java.math.BigDecimal((String) user(1).get("amount"))));

        // A second purchase of the same course is refused with the server's message.
        PageView view = new PageView();
        new CourseWebPresenter(view).buyCourse(COURSE);
        idleUntil(() -> view.toast != null);
        assertFalse(view.bought);
        assertEquals("您已购买该课程", view.toast);
    }

    @Test
    public void giftVouchersBoughtOnTheCoursePageAreTheUsersCodes() throws Exception {
        ContentScreens.logIn("13800000001");
        // Course 501 is opened directly by its id extra; this account already owns it, which is
        // why the page shows the enter-course label awaited next.
        android.content.Intent intent = new android.content.Intent(context, CourseWebActivity.class).putExtra("id", 501L);
        CourseWebActivity page = ContentScreens.open(CourseWebActivity.class, intent);
        ContentScreens.waitFor("the course page", () -> "进入课程".equals(((TextView) page.findViewById(R.id.buy_now)).getText().toString()));
        ContentScreens.forgetStarted();
        // The present button opens a count dialog; two_btn picks two vouchers, its confirm moves
        // on, and the confirm of the next dialog sends the order.
        ContentScreens.click(page.findViewById(R.id.present_course_btn));
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        ContentScreens.click(count.findViewById(R.id.two_btn));
        ContentScreens.click(count.findViewById(R.id.confirm_btn));
        ContentScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The order has finished once a result activity has been started, so the wait peeks at the
        // next started activity rather than at a label.
        ContentScreens.waitFor("the gift's result", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ContentScreens.nextStarted(com.fentanix.app.homepage.activity.PresentPayResultActivity.class);
        synchronized (Store.root()) {
            // Two present-channel codes for course 501 must belong to the buyer, one per voucher
            // chosen; courseId is compared through Store.number rather than by equals on the raw
            // map value.
            assertEquals(2, Store.findAll("courseCodes", "userId", 1L).stream()
                    .filter(c -> "present".equals(c.get("channel")) && Store.number(c.get("courseId")) == 501).count());
        }
    }
}
