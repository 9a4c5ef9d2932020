/*
 * Exercises the login dialog on its own. Each test shows a fresh LoginDialog on a bare activity,
 * with a callback that sets signedIn, then types a mobile and password and clicks a sign-in
 * button. A successful sign-in is detected by polling for a non-empty token in TTApplication, and
 * a server refusal by its error toast. Empty fields and a missing WeChat client are refused before
 * any request, so those checks read the toast at once. The country-wheel test shows that the
 * chosen code is sent along with the sign-in.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.widget.wheel.LoopView;
import com.fentanix.app.v1.dialog.CountryWheelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 3, 4 and 5: signing in from the login dialog, as the screens open it, and its country code. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Activity activity;
    private LoginDialog dialog;
    /**
     * A final holder the dialog's callback can set; tests read it to learn whether the dialog
     * reported a sign-in.
     */
    private final AtomicBoolean signedIn = new AtomicBoolean();

    @Before
    public void openDialog() {
        CoreTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new LoginDialog(activity, () -> signedIn.set(true));
        dialog.show();
    }

    /**
     * Fills both fields the mobile sign-in button reads; callers overwrite both on each call.
     */
    private void type(String mobile, String password) {
        ((EditText) dialog.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void phoneAndPasswordSignInSavesTheSessionAndCloses() {
        type("13800000002", "123456");
        click(dialog.findViewById(R.id.mobile_login));
        waitFor("the session", () -> !TextUtils.isEmpty(TTApplication.getUserToken(activity)));

        // The seed mobile 13800000002 signs in as user id 2.
        assertEquals(2, TTApplication.getUserId(activity));
        assertTrue(signedIn.get());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The dialog also keeps the signed-in mobile under "cache_phone_number", read back through
        // SharedUtil.
        assertEquals("13800000002", SharedUtil.getDefaultString(activity, "cache_phone_number"));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusalAndStaysSignedOut() {
        type("13800000002", "654321");
        click(dialog.findViewById(R.id.mobile_login));
        // The refusal comes from the server, so the toast is awaited.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(dialog.isShowing());
        assertTrue(TextUtils.isEmpty(TTApplication.getUserToken(activity)));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // A single space is refused as empty, so the mobile is checked after trimming; the toast
        // is already set when click returns.
        type(" ", "123456");
        click(dialog.findViewById(R.id.mobile_login));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        // Reuses the same dialog for the second check; it stays open after both refusals.
        type("13800000002", "");
        click(dialog.findViewById(R.id.mobile_login));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void weChatSignInIsRefusedWithoutWeChat() {
        click(dialog.findViewById(R.id.wx_login));
        // The test environment has no WeChat client, so the dialog refuses before any request and
        // the callback never runs.
        assertEquals("未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(TTApplication.getUserToken(activity)));
        assertFalse(signedIn.get());
    }

    @Test
    public void theChosenCountryCodeGoesWithTheSignIn() {
        click(dialog.findViewById(R.id.select_country));
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel instanceof CountryWheelDialog);
        ((LoopView) wheel.findViewById(R.id.loop_view)).setInitPosition(1);
        click(wheel.findViewById(R.id.confirm));
        assertEquals("+852", ((TextView) dialog.findViewById(R.id.country_number)).getText().toString());
        assertEquals("中国香港", ((TextView) dialog.findViewById(R.id.country_name)).getText().toString());

        // The seed user signs in with +86, so under +852 the server knows no such number.
        type("13800000002", "123456");
        click(dialog.findViewById(R.id.mobile_login));
        // The server finds no such user under +852, so the wait is for its refusal toast.
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TextUtils.isEmpty(TTApplication.getUserToken(activity)));
    }
}
