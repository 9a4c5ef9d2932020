/*
 * Drives the article detail screen against the stub server's in-memory Store. Each test starts the
 * server, signs a reader in on a bare opener activity, and builds the article screen from the
 * intent that ArticleDetailV1Activity.launch starts. It then polls with HomeScreensTest.waitFor
 * until the Store or the views show the change. Every read of Store data holds the lock on
 * Store.root(). The comment helper seeds comments on article 405, and pick passes a tapped comment
 * through the page's script bridge into the action dialog.
 */
package com.fentanix.app.home;

import static com.fentanix.app.home.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.v1.forum.ComplaintWebContainer;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Job 7: an article opened as the lists open it shows its counts; a signed-in reader's praise and favourite reach the
 * server, and a comment tapped on the page is deleted when it is the reader's own, or reported from the report page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailScreenTest {

    @Test
    public void praiseAndFavouriteFromTheArticleScreenReachTheServer() throws Exception {
        // Started before any activity is built, so the requests made during setup() have a server
        // to reach.
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreensTest.signIn(opener, "13800000001");

        // launch only records a started intent on the opener under Robolectric, so the test takes
        // that intent and builds the activity from it itself.
        ArticleDetailV1Activity.launch(opener, 405);
        Intent started = shadowOf(opener).getNextStartedActivity();
        ArticleDetailV1Activity article = Robolectric.buildActivity(ArticleDetailV1Activity.class, started).setup().get();
        TextView praises = article.findViewById(R.id.praise_text);
        // A praise count of "2" marks the article's data as loaded; after one praise the count
        // should read 3.
        waitFor("the article's counts", () -> "2".equals(praises.getText().toString()));

        // a tap well after any earlier one (the screen drops double taps)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Adds to the five seconds above, so the coming tap's time lies well apart from any tap
        // made earlier in the run.
        SystemClock.sleep(1000);
        // ButterKnife takes one tap a frame; a tap left unsettled by an earlier test would swallow this one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so setBoolean takes null as its target.
        enabled.setBoolean(null, true);
        // Blocks the real test thread, unlike the SystemClock calls above, before the click is
        // made.
        Thread.sleep(600);
        article.findViewById(R.id.praise_button).performClick();
        // The praise counts as sent once an articlePraises row with objectId 405 exists; the
        // screen's text and the article's praiseCount are checked only after that.
        waitFor("the praise on the server", () -> {
            synchronized (Store.root()) {
                return !Store.findAll("articlePraises", "objectId", 405).isEmpty();
            }
        });
        assertEquals("3", praises.getText().toString());
        synchronized (Store.root()) {
            Map<String, Object> a = Store.find("articles", "articleId", 405);
            // Store.number turns the stored value into a number comparable with the long 3L, since
            // the stored type may differ.
            assertEquals(3L, Store.number(a.get("praiseCount")));
        }

        // The first tap favourites the article: a success toast and exactly one collections row
        // for 405.
        HomeScreensTest.tap(article.findViewById(R.id.fave_button));
        waitFor("the favourite", () -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        synchronized (Store.root()) {
            assertEquals(1, Store.findAll("collections", "objectId", 405).size());
        }
        // A second tap on the same button takes the favourite back, and the wait ends when no
        // collections row for 405 remains.
        HomeScreensTest.tap(article.findViewById(R.id.fave_button));
        waitFor("the favourite taken back", () -> {
            synchronized (Store.root()) {
                return Store.findAll("collections", "objectId", 405).isEmpty();
            }
        });
    }

    /**
     * Adds a comment on article 405 and returns its id. The id is 9000 plus the list's size before
     * the add, so on an empty list two calls give 9000 and 9001. Counting and adding happen under
     * one lock, so the size and the insert stay together.
     */
    private static long comment(long userId, String content) {
        synchronized (Store.root()) {
            Map<String, Object> c = new LinkedHashMap<>();
            long id = 9000 + Store.list("articleComments").size();
            c.put("commentId", id);
            c.put("articleId", 405L);
            c.put("content", content);
            c.put("commentUserId", userId);
            c.put("createTime", System.currentTimeMillis());
            Store.list("articleComments").add(c);
            return id;
        }
    }

    /** The page's script hands over the comment the reader tapped, and the reader picks an action. */
    private static void pick(ArticleDetailV1Activity article, long commentId, long authorId, int button) {
        // The bridge is the object the screen registered on its web view under the name "stub",
        // fetched from the Robolectric shadow.
        Object bridge = shadowOf((android.webkit.WebView) article.findViewById(R.id.webView)).getJavascriptInterface("stub");
        try {
            // Looked up by name with one String parameter; the JSON carries the tapped comment's
            // id and its author's id under the keys the screen reads, spelled as they stand.
            java.lang.reflect.Method toReplyContent = bridge.getClass().getMethod("toReplyContent", String.class);
            toReplyContent.setAccessible(true);
            toReplyContent.invoke(bridge,
                    "{\"replyToCommentId\":" + commentId + ",\"replayToUserId\":" + authorId + ",\"replyNickName\":\"林晓\"}");
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test at once instead of letting it wait for a
            // dialog that never comes.
            throw new AssertionError(e);
        }
        // Runs the posted work so the action dialog exists before ShadowDialog.getLatestDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The button id chosen decides the action, delete or report.
        HomeScreensTest.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    public void theReadersOwnCommentIsDeletedAnotherOnesOnlyReported() throws Exception {
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreensTest.signIn(opener, "13800000001");
        // User 1 is treated as the signed-in reader, as the report's userId check at the end
        // expects; user 2 writes the other comment.
        long mine = comment(1, "釉色很正");
        long theirs = comment(2, "底款存疑");
        ArticleDetailV1Activity.launch(opener, 405);
        ArticleDetailV1Activity article = Robolectric.buildActivity(ArticleDetailV1Activity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();

        pick(article, mine, 1, R.id.delete_btn);
        waitFor("the comment deleted", () -> {
            synchronized (Store.root()) {
                return Store.find("articleComments", "commentId", mine) == null;
            }
        });
        // Deleting another reader's comment is refused with a toast, and the row must still be in
        // the Store afterwards.
        pick(article, theirs, 2, R.id.delete_btn);
        waitFor("the refusal", () -> "只能删除自己的评论".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        synchronized (Store.root()) {
            assertTrue(Store.find("articleComments", "commentId", theirs) != null);
        }
        pick(article, theirs, 2, R.id.report_btn);
        // Reporting opens ComplaintWebContainer with the comment's id in the "id" extra.
        Intent report = HomeScreensTest.next(article, ComplaintWebContainer.class);
        assertEquals(theirs, report.getLongExtra("id", 0));

        // the report page's script hands over the reason the reader picked (2)
        ComplaintWebContainer page = Robolectric.buildActivity(ComplaintWebContainer.class, report).setup().get();
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("stub");
        java.lang.reflect.Method complaint = bridge.getClass().getMethod("complaint", int.class);
        complaint.setAccessible(true);
        // Calls the bridge's complaint method with reason 2, as if the report page's script had
        // sent it.
        complaint.invoke(bridge, 2);
        // The page finishing marks the report's reply as handled.
        waitFor("the report's reply", page::isFinishing);
        assertEquals("投诉成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        synchronized (Store.root()) {
            // get(0) needs at least one reports row for the comment; its type must equal the
            // reason 2 passed in.
            Map<String, Object> stored = Store.findAll("reports", "objectId", theirs).get(0);
            assertEquals(1L, Store.number(stored.get("userId")));
            assertEquals(2L, Store.number(stored.get("type")));
        }
    }
}
