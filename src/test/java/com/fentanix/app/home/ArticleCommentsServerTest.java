/*
 * Drives the article comment and praise endpoints of StubServer through the app's own request
 * classes, with no screen involved. Each request reports into an AtomicReference through the
 * listener from into. await pumps the main looper until that reference is filled, then wraps the
 * reply in a TTBaseResponse. signIn saves the returned user through TTApplication, and tests
 * switch users by signing in again between calls.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.home.model.ArticleDetailModel;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.fentanix.app.v1.home.request.CommentListRequest;
import com.fentanix.app.v1.home.request.PublishCommentRequest;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * Jobs 7 and 8 against the server stand-in, through the requests the article and comment screens send: comments and
 * replies are listed newest first, only a comment's author may delete it, and praise toggles.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsServerTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static TTResponseListener into(AtomicReference<JSONObject> reply) {
        // Both outcomes fill the reference, so await also stops on an error; an error leaves an
        // empty JSONObject, which the status assertions then reject.
        return new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply.set(new JSONObject());
            }
        };
    }

    private static TTBaseResponse await(AtomicReference<JSONObject> reply) throws Exception {
        // At most 1000 passes of 10 ms, about ten seconds. Each pass idles the main looper, where
        // Volley delivers its responses.
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply from the server stand-in", reply.get());
        return new TTBaseResponse(reply.get());
    }

    private void signIn(String mobile) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, "123456", into(reply)).send();
        // The saved session is what later requests go out with, which the author check on delete
        // depends on.
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(await(reply).getData(), UserInfoModel.class));
    }

    private CommentV1Model comment(long articleId, String content, long replyTo) throws Exception {
        CommentV1Model c = new CommentV1Model();
        c.articleId = articleId;
        c.content = content;
        // replyTo is 0 for a top-level comment, or the id of the comment being answered.
        c.replyToCommentId = replyTo;
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new PublishCommentRequest(app, c, into(reply)).send();
        TTBaseResponse response = await(reply);
        // Checks for 200 before parsing, so a refused publish fails here rather than as a null
        // model.
        assertEquals(200, response.getStatusCode());
        return JsonUtil.fromJson(response.getData(), CommentV1Model.class);
    }

    private TTBaseResponse send(String url, int method) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // method takes Volley's Request.Method values: 0 is GET, 1 is POST and 3 is DELETE.
        new TTRequest(app, url, method, null, into(reply)).send();
        return await(reply);
    }

    @Test
    public void aCommentAndItsReplyAreListedNewestFirst() throws Exception {
        signIn("13800000001");
        CommentV1Model first = comment(404, "釉色真好看", 0);
        signIn("13800000002");
        // The second user answers the first comment; the server fills in the reply's target author
        // and content.
        CommentV1Model answer = comment(404, "同意", first.commentId);
        assertEquals("林晓", answer.replyNickName);
        assertEquals("釉色真好看", answer.replyToCommentContent);

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new CommentListRequest(app, 404, null, into(reply)).send();
        List<CommentV1Model> list = JsonUtil.fromJsonList(await(reply).getData(), new TypeToken<List<CommentV1Model>>() {
        }.getType());
        // Newest first: the reply sits at index 0 and the original comment at index 1.
        assertEquals(2, list.size());
        assertEquals("同意", list.get(0).content);
        assertEquals("周明", list.get(0).commentUserNickName);
        assertEquals("釉色真好看", list.get(1).content);
    }

    @Test
    public void onlyTheAuthorDeletesAndPraiseToggles() throws Exception {
        signIn("13800000001");
        CommentV1Model mine = comment(401, "收藏了", 0);
        signIn("13800000002");
        // A DELETE by someone other than the author is refused with 403 and a message.
        TTBaseResponse refused = send("https://sapi.app.example/article/comment/" + mine.commentId + "/deleteComment", 3);
        assertEquals(403, refused.getStatusCode());
        assertEquals("只能删除自己的评论", refused.getStatusMessage());

        // Praise toggles: the first POST returns "1", the next returns "0".
        assertEquals("1", send("https://sapi.app.example/article/parise/401", 1).getData());
        ArticleDetailModel detail = JsonUtil.fromJson(send("https://sapi.app.example/article/401", 0).getData(), ArticleDetailModel.class);
        // While praised, parised reads 1, and commentCount counts the one comment posted above.
        assertEquals(1, detail.parised);
        assertEquals(1, detail.commentCount);
        assertEquals("0", send("https://sapi.app.example/article/parise/401", 1).getData());

        signIn("13800000001");
        // The author's own DELETE succeeds, and the article's comment count drops back to 0.
        assertEquals(200, send("https://sapi.app.example/article/comment/" + mine.commentId + "/deleteComment", 3).getStatusCode());
        detail = JsonUtil.fromJson(send("https://sapi.app.example/article/401", 0).getData(), ArticleDetailModel.class);
        assertEquals(0, detail.commentCount);
    }
}
