/*
 * Tests what happens when a session ends and two settings actions: an expired token, signing out,
 * the customer-service link and sharing the app. Each test starts the server and, where a session
 * is needed, signs a seed user in through CoreTestSupport.signIn before building the screen.
 * Dialogs are reached through ShadowAlertDialog and ShadowDialog. After a button click the main
 * looper is idled, so work the click posted runs before the assertions.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.ShareAppDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.messagepage.activity.MsgCommentActivity;
import com.fentanix.app.personalpage.activity.SettingActivity;
import com.fentanix.app.startup.model.UserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountEndpoints;

/** Jobs 10, 11, 21 and 23: an expired session, signing out, sharing the app and the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndSettingsTest {

    @Before
    public void setUp() {
        CoreTestSupport.startServer();
    }

    @Test
    public void anExpiredSessionSignsOutAndAsksForANewSignIn() {
        UserInfoModel user = CoreTestSupport.signIn("13800000001");
        // Makes the server treat this token as expired, so the first request the message screen
        // sends is refused.
        AccountEndpoints.expireSession(user.token);
        MsgCommentActivity screen = Robolectric.buildActivity(MsgCommentActivity.class).setup().get();
        // The prompt appears only once that request's reply arrives, hence the poll for a showing
        // dialog.
        waitFor("the session-expired prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录超时请重新登录!", shadowOf(prompt).getMessage().toString());

        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs what the click posted, such as clearing the session and showing the login
        // dialog, before anything is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(TTApplication.getUserToken(screen)));
        Dialog latest = ShadowDialog.getLatestDialog();
        // A showing LoginDialog as the latest dialog is how the test sees the request for a new
        // sign-in.
        assertTrue(latest instanceof LoginDialog);
        assertTrue(latest.isShowing());
    }

    @Test
    public void signingOutFromSettingsClearsTheSession() {
        CoreTestSupport.signIn("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.logout));
        // The confirmation is shown during the click itself, so it is read without waiting.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(TextUtils.isEmpty(TTApplication.getUserToken(settings)));
        // After sign-out the stored user id reads -1.
        assertEquals(-1, TTApplication.getUserId(settings));
    }

    @Test
    public void customerServiceOpensTheChatTheServerLinks() {
        CoreTestSupport.signIn("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.customer_contact));
        Intent[] chat = new Intent[1];
        // The chat address comes from the server, so the started activity is polled for.
        waitFor("the chat page", () -> (chat[0] = shadowOf(settings).getNextStartedActivity()) != null);

        assertEquals(WebContainerActivity.class.getName(), chat[0].getComponent().getClassName());
        // uid=1 matches the seed user signed in above; the address again rides in "audio", and
        // "from" marks the opener as customer service.
        assertEquals("https://cschat.service.example/chat?type=OTHER&uid=1", chat[0].getStringExtra("audio"));
        assertEquals("from_customer_service", chat[0].getStringExtra("from"));
    }

    @Test
    public void sharingTheAppThroughWeChatReportsTheFailure() {
        // No user is signed in first; the share sheet is expected all the same.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.share_app));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareAppDialog);
        ((GridView) sheet.findViewById(R.id.platform_gridview)).performItemClick(null, 0, 0);
        waitFor("the share result", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!sheet.isShowing());
    }
}
