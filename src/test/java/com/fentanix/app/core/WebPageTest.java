/*
 * Checks how WebContainerActivity and WebContainerTitleActivity load pages. Each test starts the
 * screen the way the app does, through the screen's static opener on a bare activity, then builds
 * the screen from the started intent. What the WebView loaded, its last URL and extra HTTP
 * headers, is read from its Robolectric shadow. Invite pages get inviter and token parameters once
 * a user is signed in, and a signed-out user is shown the login dialog first. The share tests
 * fetch the page's JavaScript bridge object and call it on BridgeThread.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.fentanix.app.BridgeThread;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.constants.URI;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.homepage.activity.WebContainerTitleActivity;
import com.fentanix.app.startup.model.UserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: an in-app web page, opened as the screens open it, loads with the session's headers; a titled page from its address. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The activity the openers start screens from; its shadow records the intents.
     */
    private Activity opener;

    @Before
    public void setUp() {
        CoreTestSupport.startServer();
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WebContainerActivity open(String url) {
        WebContainerActivity.openWebContainer(opener, url, "");
        // Takes the intent off the queue; each open expects exactly the screen it just started.
        Intent started = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(WebContainerActivity.class, started).setup().get();
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.webView);
    }

    /** The page's script calls the share button's bridge method, on the bridge's own thread; the main looper then runs what it posted. */
    private static void shareFromThePage(Activity screen, String link) {
        // The bridge object is looked up under the interface name "stub" on the WebView's shadow.
        Object stub = shadowOf(web(screen)).getJavascriptInterface("stub");
        BridgeThread.call(() -> {
            // The method is found by reflection on the runtime class, so the test needs no
            // compile-time reference to the bridge type; setAccessible lets the call through when
            // that type is not public.
            java.lang.reflect.Method share = stub.getClass().getMethod("sharedPullNewPersonActivity", String.class);
            share.setAccessible(true);
            share.invoke(stub, link);
        });
    }

    @Test
    public void aPageLoadsWithTheSignedInUsersHeaders() {
        UserInfoModel user = CoreTestSupport.signIn("13800000001");
        WebContainerActivity screen = open("https://sapi.app.example/h5/questions.html");

        assertEquals("https://sapi.app.example/h5/questions.html", shadowOf(web(screen)).getLastLoadedUrl());
        // The session's token goes out as the "token" header, and this seed user's "key" header is
        // "1".
        assertEquals(user.token, shadowOf(web(screen)).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("1", shadowOf(web(screen)).getLastAdditionalHttpHeaders().get("key"));
    }

    @Test
    public void theInvitePageAsksASignedOutUserToSignInThenNamesTheInviter() {
        WebContainerActivity screen = open("https://sapi.app.example/h5/app-invite");
        // Opening the invite page signed out shows the LoginDialog straight away, before any wait.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LoginDialog);

        ((EditText) shown.findViewById(R.id.phone_number)).setText("13800000001");
        ((EditText) shown.findViewById(R.id.password)).setText("123456");
        click(shown.findViewById(R.id.mobile_login));
        // After sign-in the page reloads with the inviter added; the poll waits for that reload.
        waitFor("the invite page", () -> shadowOf(web(screen)).getLastLoadedUrl().contains("inviter="));

        // The expected address is the original plus "?inviter=<user id>&t=<token>"; the seed user
        // gives inviter=1.
        assertEquals("https://sapi.app.example/h5/app-invite?inviter=1&t=" + TTApplication.getUserToken(screen),
                shadowOf(web(screen)).getLastLoadedUrl());
    }

    @Test
    public void anInviteAddressWithAnEscapedCharacterLoadsWithTheInviter() {
        CoreTestSupport.signIn("13800000001");
        WebContainerActivity screen = open("https://sapi.app.example/h5/app-invite?title=%E9%82%80");
        // The address already has a query, so the parameters are joined with "&". The escaped
        // value is expected unchanged, neither decoded nor escaped again.
        assertEquals("https://sapi.app.example/h5/app-invite?title=%E9%82%80&inviter=1&t=" + TTApplication.getUserToken(screen),
                shadowOf(web(screen)).getLastLoadedUrl());
    }

    @Test
    public void theInvitePagesShareButtonOffersTheShareChoicesToASignedInUser() {
        CoreTestSupport.signIn("13800000001");
        WebContainerActivity screen = open("https://sapi.app.example/h5/app-invite");
        shareFromThePage(screen, "https://sapi.app.example/h5/app-invite?inviter=1");
        assertTrue(ShadowDialog.getLatestDialog() instanceof IAlertShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePointRulesPageOpensUnderItsTitleBarFromItsAddress() {
        WebContainerTitleActivity.openInviteActivity(opener, URI.POINT_USE_RULES, "");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // receives it.
        waitFor("the page's address", () -> shadowOf(opener).peekNextStartedActivity() != null);
        WebContainerTitleActivity screen = Robolectric.buildActivity(WebContainerTitleActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        // The titled screen loads the address that URI.POINT_USE_RULES leads to.
        assertEquals("https://sapi.app.example/h5/point-rules.html", shadowOf(web(screen)).getLastLoadedUrl());
    }

    @Test
    public void theTitledPagesShareButtonOffersTheShareChoicesToASignedInUser() {
        CoreTestSupport.signIn("13800000001");
        WebContainerTitleActivity.openInviteActivity(opener, URI.POINT_USE_RULES, "");
        waitFor("the page's address", () -> shadowOf(opener).peekNextStartedActivity() != null);
        WebContainerTitleActivity screen = Robolectric.buildActivity(WebContainerTitleActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        // The same bridge call as the invite page, here on the titled screen's WebView.
        shareFromThePage(screen, "https://sapi.app.example/h5/app-invite?inviter=1");
        assertTrue(ShadowDialog.getLatestDialog() instanceof IAlertShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
