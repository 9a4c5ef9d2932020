package com.fentanix.app.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.auction.activity.AuctionSearchActivity;
import com.fentanix.app.v1.auction.activity.AuctionSearchResultActivity;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The auction jobs from their screens, as a signed-in user meets them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuctionScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", "13800000001", "123456", BidRulesTest.into(reply)).send();
        TTBaseResponse response = new TTBaseResponse(BidRulesTest.await(reply));
        TTApplication.saveUserInfo(app, JsonUtil.fromJson2(response.getData(), UserInfoModel.class));
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    @Test
    public void aSessionListsItsLots() throws Exception {
        Intent intent = new Intent(app, SessionOfAuctionActivity.class).putExtra("id", 301L);
        SessionOfAuctionActivity screen = open(SessionOfAuctionActivity.class, intent);
        waitFor("the session's first lot", () -> shows(screen, "粉彩花卉盘") && shows(screen, "¥1000"));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recy_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the session's last lot", () -> shows(screen, "白瓷瓶") && shows(screen, "¥500"));
    }

    @Test
    public void searchingForALotOpensItsResults() throws Exception {
        AuctionSearchActivity search = open(AuctionSearchActivity.class, new Intent(app, AuctionSearchActivity.class));
        EditText keywords = search.findViewById(R.id.keywords);
        keywords.setText("白瓷");
        keywords.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AuctionSearchResultActivity.class.getName(), next.getComponent().getClassName());
        AuctionSearchResultActivity results = open(AuctionSearchResultActivity.class, next);
        waitFor("the found lot", () -> shows(results, "白瓷瓶"));
    }
}
