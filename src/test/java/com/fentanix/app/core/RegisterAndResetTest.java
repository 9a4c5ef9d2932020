/*
 * Drives the registration and password-reset screens end to end under Robolectric. Each test opens
 * a screen through the login dialog's link on a bare host activity, fills its fields and clicks
 * through. It then checks the latest toast, the user record held in Store and the session that
 * TTApplication saved. The SMS code comes from AccountEndpoints.lastCaptcha, so the register and
 * reset paths use the code the server actually issued. Every test draws a fresh random mobile, so
 * a user created by one test is not found by another.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.MD5;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.startup.activity.ForgetPasswordActivity;
import com.fentanix.app.startup.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import stubserver.AccountEndpoints;
import stubserver.Store;

/** Jobs 6, 7 and 8: registering, the user agreement and the password reset, opened from the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
    /**
     * The plain activity the login dialog is shown on; its shadow records the intent each link
     * starts.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Runs before every test, so the server is up before any screen sends a request.
        CoreTestSupport.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the login dialog's link and opens the screen it starts. */
    private <T extends Activity> T openFromLoginDialog(int link, Class<T> screen) {
        // Null goes where SignInTest passes its sign-in callback; these tests read the session
        // directly instead.
        LoginDialog dialog = new LoginDialog(host, null);
        dialog.show();
        click(dialog.findViewById(link));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only screens started since the last one.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps whatever extras the dialog put on it; setup runs
        // the screen through create, start and resume.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String newMobile() {
        // Gives an eleven-digit mobile: "139" plus the draw padded to eight digits. For example, a
        // draw of 42 gives 13900000042, and the padding keeps short draws at full length.
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Takes the same Store.root() lock the reset test holds while adding a user, so the lookup
     * does not interleave with a change to the users list. The tests expect null when no user has
     * the mobile.
     */
    private static Map<String, Object> serverUser(String mobile) {
        synchronized (Store.root()) {
            return Store.find("users", "mobile", mobile);
        }
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheUserAndSignsIn() {
        RegisterActivity screen = openFromLoginDialog(R.id.regist, RegisterActivity.class);
        String mobile = newMobile();
        type(screen, R.id.mobile, mobile);
        click(screen.findViewById(R.id.fetch_verify_code));
        // The fetch button turns disabled once the countdown starts, after the code was sent; the
        // toast is read only after that point.
        waitFor("the countdown", () -> !screen.findViewById(R.id.fetch_verify_code).isEnabled());
        assertEquals("验证码已发送到手机,请注意查收", ShadowToast.getTextOfLatestToast());

        // Types the code the server last issued for this mobile, read straight from
        // AccountEndpoints.
        type(screen, R.id.captcha, AccountEndpoints.lastCaptcha(mobile));
        type(screen, R.id.password, "abc12345");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(screen.findViewById(R.id.register_button));
        // The screen finishing is the sign that registration completed; every check below depends
        // on it.
        waitFor("the registration", screen::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = serverUser(mobile);
        assertNotNull(user);
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(MD5.encode("abc12345"), user.get("password"));
        // Store.number converts the stored id so it compares against the id the app saved.
        assertEquals(Store.number(user.get("id")), TTApplication.getUserId(screen));
        assertFalse(TextUtils.isEmpty(TTApplication.getUserToken(screen)));
    }

    @Test
    public void registeringIsRefusedUntilTheAgreementIsAccepted() {
        RegisterActivity screen = openFromLoginDialog(R.id.regist, RegisterActivity.class);
        String mobile = newMobile();
        type(screen, R.id.mobile, mobile);
        // Any code does here: the agreement check refuses before a request goes out, so the
        // assertions need no wait.
        type(screen, R.id.captcha, "123456");
        type(screen, R.id.password, "abc12345");
        click(screen.findViewById(R.id.register_button));

        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No user record shows that nothing reached the server.
        assertNull(serverUser(mobile));
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServer() {
        RegisterActivity screen = openFromLoginDialog(R.id.regist, RegisterActivity.class);
        String mobile = newMobile();
        type(screen, R.id.mobile, mobile);
        // With the agreement accepted, the request is sent and the server refuses a code it never
        // issued; the wait is for that error toast.
        type(screen, R.id.captcha, "000000");
        type(screen, R.id.password, "abc12345");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(screen.findViewById(R.id.register_button));
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertNull(serverUser(mobile));
    }

    @Test
    public void theAgreementLinkOpensThePageTheServerNames() {
        RegisterActivity screen = openFromLoginDialog(R.id.regist, RegisterActivity.class);
        click(screen.findViewById(R.id.user_agreement));
        // A one-element array lets the polling lambda keep the intent it finds.
        Intent[] web = new Intent[1];
        // The page address comes from the server first, so the started activity is polled for
        // rather than read at once.
        waitFor("the agreement page", () -> (web[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(WebContainerActivity.class.getName(), web[0].getComponent().getClassName());
        // The page address travels in the extra named "audio".
        assertEquals("https://sapi.app.example/h5/agreement.html", web[0].getStringExtra("audio"));
    }

    @Test
    public void resettingThePasswordBySmsStoresItAndSignsIn() {
        String mobile = newMobile();
        // Seeds an existing user under the Store lock, with a known old password hash and
        // territory 86, the code the sign-in requests use.
        synchronized (Store.root()) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", Store.nextId("users"));
            user.put("territory", "86");
            user.put("mobile", mobile);
            user.put("password", MD5.encode("old-pass"));
            user.put("userName", "重置用户");
            user.put("status", "active");
            Store.list("users").add(user);
        }
        ForgetPasswordActivity screen = openFromLoginDialog(R.id.forget_password, ForgetPasswordActivity.class);
        type(screen, R.id.mobile, mobile);
        click(screen.findViewById(R.id.fetch_verify_code));
        // The reset screen is awaited on the server's record of the issued code rather than on the
        // countdown.
        waitFor("the SMS code", () -> AccountEndpoints.lastCaptcha(mobile) != null);
        type(screen, R.id.captcha, AccountEndpoints.lastCaptcha(mobile));
        type(screen, R.id.password, "new-pass");
        click(screen.findViewById(R.id.confirm_button));
        waitFor("the reset", screen::isFinishing);

        assertEquals("密码更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.encode("new-pass"), serverUser(mobile).get("password"));
        // A non-empty token shows the reset also signed the user in.
        assertTrue(!TextUtils.isEmpty(TTApplication.getUserToken(screen)));
    }
}
