/*
 * Opens each message list the way a user does: a row is tapped on My messages, and the screen is
 * built from the intent that the tap started. A separate test covers each of the comment list, the
 * notification list and the new-follower list. Each test waits for rows loaded from the server and
 * checks the ordering and rows without duplicates, a notification opening its target,
 * swipe-to-close, and following a user back. Row counts subtract the list's header views
 * throughout, because the adapter's positions include them.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.messagepage.activity.MsgCommentActivity;
import com.fentanix.app.messagepage.activity.MsgInformActivity;
import com.fentanix.app.messagepage.activity.MsgNewFocusActivity;
import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.personalpage.activity.MyCourseActivity;
import com.fentanix.app.personalpage.activity.MyMessageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Store;

/** Jobs 29, 30 and 31: the message lists, opened from My messages as the user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * This is rebuilt before each test, after user 1 has signed in, so its rows open screens for
     * that user.
     */
    private MyMessageActivity myMessages;

    @Before
    public void setUp() {
        CoreTestSupport.startServer();
        CoreTestSupport.signIn("13800000001");
        myMessages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
    }

    private <T extends Activity> T open(int row, Class<T> screen) {
        // The click resets ButterKnife's debounce first, so repeated taps across tests are not
        // swallowed.
        click(myMessages.findViewById(row));
        // getNextStartedActivity removes the intent it returns, so each open call checks only its
        // own tap.
        Intent started = shadowOf(myMessages).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent, so it receives whatever extras My messages
        // put on it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static ListView list(Activity screen) {
        // The list sits inside a pull-to-refresh wrapper; the plain ListView inside it holds the
        // adapter and the header views.
        return ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The row as the list draws it. */
    private static View row(ListView list, int position) {
        // Data row 0 sits after the header views. For example, with one header it is adapter
        // position 1. Passing a null convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void commentsOnMyPostsAreListedNewestFirst() {
        MsgCommentActivity screen = open(R.id.comment, MsgCommentActivity.class);
        ListView list = list(screen);
        // At least two data rows are needed before the newest-first order can be checked.
        waitFor("the comments", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= 2);

        View newest = row(list, 0);
        assertEquals("周明", ((TextView) newest.findViewById(R.id.nickname)).getText().toString());
        assertEquals("新收一只盏", ((TextView) newest.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void reachingTheEndWhileAPageIsLoadingListsEachCommentAndNoticeOnce() throws InterruptedException {
        // These three arrays run in parallel: for each index s, they give the row to tap, the
        // screen it opens and the Store list that backs it.
        int[] rows = {R.id.comment, R.id.inform};
        Class<?>[] screens = {MsgCommentActivity.class, MsgInformActivity.class};
        String[] stored = {"msgComments", "notifications"};
        for (int s = 0; s < rows.length; s++) {
            int count;
            synchronized (Store.root()) {
                count = Store.findAll(stored[s], "toUserId", 1).size();
            }
            Activity screen = open(rows[s], screens[s].asSubclass(Activity.class));
            ((PullToRefreshBase.OnLastItemVisibleListener) screen).onLastItemVisible();
            ListView list = list(screen);
            waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= count);
            // Keeps the looper running for up to 100 rounds of 10 ms while the count stays the
            // same, so any duplicate page has time to arrive. The loop stops early as soon as the
            // count changes.
            for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getHeaderViewsCount() == count; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Any duplicated rows would push the count above the stored total and fail here.
            assertEquals(count, list.getAdapter().getCount() - list.getHeaderViewsCount());
        }
    }

    @Test
    public void aNotificationOpensItsTarget() {
        MsgInformActivity screen = open(R.id.inform, MsgInformActivity.class);
        ListView list = list(screen);
        waitFor("the notifications", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        int position = -1;
        // The loop keeps the last SENDCOURSE row. If no such row exists, position stays at -1 and
        // the tap below fails.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if ("SENDCOURSE".equals(((InformModel) list.getAdapter().getItem(i)).msgType)) {
                position = i;
            }
        }
        // The adapter position is passed both as the position and as the id.
        list.performItemClick(row(list, position - list.getHeaderViewsCount()), position, position);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MyCourseActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aScrollUpFromTheLeftEdgeKeepsTheScreenAndASwipeRightClosesIt() {
        MsgNewFocusActivity screen = open(R.id.newfocus, MsgNewFocusActivity.class);
        // This starts at the left edge (x 2) and ends mostly upward: 300 up against 28 right, so
        // the screen must stay open.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 30, 100, 0));
        assertFalse(screen.isFinishing());

        // This starts at the same edge and moves 198 right with only 10 of vertical drift, which
        // must finish the screen.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_DOWN, 2, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 200, 310, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void followingANewFollowerBackMakesItMutual() {
        synchronized (Store.root()) {
            // Removing the 1→2 follow makes follower 2 appear not yet followed back.
            Store.list("follows").removeIf(f -> Store.number(f.get("userId")) == 1 && Store.number(f.get("followUserId")) == 2);
        }
        MsgNewFocusActivity screen = open(R.id.newfocus, MsgNewFocusActivity.class);
        ListView list = list(screen);
        waitFor("the followers", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        Button follow = row(list, 0).findViewById(R.id.vig_focus_btn);
        assertEquals("加关注", follow.getText().toString());

        click(follow);
        // The row is rebuilt on every poll, so the label read comes from the adapter's current
        // data.
        waitFor("the follow", () -> "相互关注".equals(((Button) row(list, 0).findViewById(R.id.vig_focus_btn)).getText().toString()));
        synchronized (Store.root()) {
            boolean stored = false;
            for (Map<String, Object> f : Store.findAll("follows", "userId", 1)) {
                // This ORs over all of user 1's follows, so any single matching record is enough.
                stored |= Store.number(f.get("followUserId")) == 2;
            }
            assertEquals(true, stored);
        }
    }
}
