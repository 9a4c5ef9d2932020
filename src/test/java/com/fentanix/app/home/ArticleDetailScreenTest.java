package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** Job 7: an article opened as the lists open it shows its counts, and a signed-in reader's praise reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailScreenTest {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("never came: " + what, done.getAsBoolean());
    }

    @Test
    public void praiseFromTheArticleScreenIsCounted() throws Exception {
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(opener, "86", "13800000001", "123456", new TTResponseListener() {
            @Override public void onSuccess(JSONObject json) { reply.set(json); }
            @Override public void onErrorResponse(VolleyError error) { reply.set(new JSONObject()); }
        }).send();
        waitFor("sign-in", () -> reply.get() != null);
        TTApplication.saveUserInfo(opener, JsonUtil.fromJson2(new TTBaseResponse(reply.get()).getData(), UserInfoModel.class));

        ArticleDetailV1Activity.launch(opener, 405);
        Intent started = shadowOf(opener).getNextStartedActivity();
        ArticleDetailV1Activity article = Robolectric.buildActivity(ArticleDetailV1Activity.class, started).setup().get();
        TextView praises = article.findViewById(R.id.praise_text);
        waitFor("the article's counts", () -> "2".equals(praises.getText().toString()));

        // a tap well after any earlier one (the screen drops double taps)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        SystemClock.sleep(1000);
        // ButterKnife takes one tap a frame; a tap left unsettled by an earlier test would swallow this one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Thread.sleep(600);
        article.findViewById(R.id.praise_button).performClick();
        waitFor("the praise on the server", () -> {
            synchronized (Store.root()) {
                return !Store.findAll("articlePraises", "objectId", 405).isEmpty();
            }
        });
        assertEquals("3", praises.getText().toString());
        synchronized (Store.root()) {
            Map<String, Object> a = Store.find("articles", "articleId", 405);
            assertEquals(3L, Store.number(a.get("praiseCount")));
        }
    }
}
