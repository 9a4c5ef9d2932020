/*
 * Drives CommentActivity for item 406. Each test starts the stub server, signs a reader in on a
 * bare opener activity, and builds the comment page from an intent whose "data" extra is the long
 * 406. Results are checked in the Store, read under its root lock, and in the page's views.
 * tapComment finds a row by its text in the pull-to-refresh list and clicks it as the list itself
 * would.
 */
package com.fentanix.app.home;

import static com.fentanix.app.home.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentanix.app.v1.home.activity.CommentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Job 8: the comment page refuses an empty comment and posts a typed one, whose words show with width in place of the
 * blank layer; a tapped comment of another is replied to.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreenTest {
    /**
     * Raw view ids passed to findViewById for the post button and the text field.
     */
    private static final int POST_BUTTON = 2131297509;
    private static final int EDIT_TEXT = 2131296768;

    @Test
    public void anEmptyCommentIsRefusedAndATypedOneIsPosted() throws Exception {
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreensTest.signIn(opener, "13800000002");

        // as the video page opens it
        Intent intent = new Intent(opener, CommentActivity.class).putExtra("data", 406L);
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Lets the work the page posts during setup finish before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        // Posting with the field empty is refused with a toast.
        page.findViewById(POST_BUTTON).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容不能为空哦", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(EDIT_TEXT)).setText("这只茶盏的釉色很好");
        page.findViewById(POST_BUTTON).performClick();
        waitFor("the comment on the server", () -> {
            synchronized (Store.root()) {
                return !Store.findAll("articleComments", "articleId", 406).isEmpty();
            }
        });
        synchronized (Store.root()) {
            assertEquals("这只茶盏的釉色很好", Store.findAll("articleComments", "articleId", 406).get(0).get("content"));
        }
        // Once posted, the page empties the field.
        waitFor("the field cleared", () -> ((TextView) page.findViewById(EDIT_TEXT)).getText().length() == 0);
        // The blank-page text may be absent (null) or just hidden; either passes.
        View blank = HomeScreensTest.find(page.getWindow().getDecorView(), "还没有任何内容，敬请期待");
        assertFalse(blank != null && blank.isShown());
        ListView list = ((PullToRefreshListView) page.findViewById(com.fentanix.app.R.id.listview)).getRefreshableView();
        HomeScreensTest.layOut(list);
        // The row gets a width only after layOut, so a positive width shows the new comment was
        // laid out in the list.
        assertTrue(HomeScreensTest.find(list, "这只茶盏的釉色很好").getWidth() > 0);
    }

    /** Taps the comment that shows the text in the page's list. */
    private static void tapComment(CommentActivity page, String text) throws InterruptedException {
        ListView list = ((PullToRefreshListView) page.findViewById(com.fentanix.app.R.id.listview)).getRefreshableView();
        // A one-element array lets the lambda hand the found row back out.
        View[] row = new View[1];
        waitFor("the comment " + text, () -> {
            HomeScreensTest.layOut(list);
            // Only the rows the list has created after layout are searched.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (HomeScreensTest.find(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Clicks as the list would, passing the row's adapter position and an id of 0.
        list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherReadersCommentIsRepliedToButNotOnesOwn() throws Exception {
        StubServer.start();
        long asked;
        synchronized (Store.root()) {
            Map<String, Object> c = new LinkedHashMap<>();
            // A fixed id for the comment that the reply must point to.
            asked = 9100;
            c.put("commentId", asked);
            c.put("articleId", 406L);
            c.put("content", "这只盏是建窑的吗");
            c.put("commentUserId", 1L);
            c.put("createTime", System.currentTimeMillis());
            Store.list("articleComments").add(c);
        }
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreensTest.signIn(opener, "13800000001");
        CommentActivity own = Robolectric.buildActivity(CommentActivity.class,
                new Intent(opener, CommentActivity.class).putExtra("data", 406L)).setup().get();
        tapComment(own, "这只盏是建窑的吗");
        // The comment's author tapping it gets a refusal toast instead of a reply target.
        assertEquals("不能回复自己哦", ShadowToast.getTextOfLatestToast());

        // Signing a second reader in on the same opener, then building a fresh page, lets that
        // reader reply.
        HomeScreensTest.signIn(opener, "13800000002");
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                new Intent(opener, CommentActivity.class).putExtra("data", 406L)).setup().get();
        tapComment(page, "这只盏是建窑的吗");
        ((TextView) page.findViewById(EDIT_TEXT)).setText("是建窑的兔毫");
        HomeScreensTest.tap(page.findViewById(POST_BUTTON));
        waitFor("the reply on the server", () -> {
            synchronized (Store.root()) {
                return Store.find("articleComments", "content", "是建窑的兔毫") != null;
            }
        });
        synchronized (Store.root()) {
            // The posted reply is found by its text, and its replyToCommentId must be 9100, the
            // tapped comment.
            assertEquals(asked, Store.number(Store.find("articleComments", "content", "是建窑的兔毫").get("replyToCommentId")));
        }
    }
}
