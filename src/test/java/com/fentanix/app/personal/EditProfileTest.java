/*
 * Robolectric tests of the profile and account screens. They cover saving a nickname and intro and
 * their echo on the Me tab, uploading an avatar, turning away WeChat binding, sending a real name
 * with ID photos, binding a mobile and opening the closing screen. Each test makes a new user,
 * opens the screen, fills its fields and taps through the private click helper. It waits with
 * Screens.waitFor, then checks toasts, the user cached by TTApplication and the Store records.
 * withText finds views that are looked up by their visible text.
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.personalpage.activity.AccountActivity;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.personalpage.activity.LogoutAccountActivity;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.personalpage.activity.AddRealInfoActivity;
import com.fentanix.app.personalpage.activity.EditUserInfoActivity;
import com.fentanix.app.personalpage.activity.RealInfoSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.awt.image.BufferedImage;
import java.util.Map;

import stubserver.AccountEndpoints;
import stubserver.Store;

/** Editing the profile: an empty nickname is refused on the screen; a new one is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Only this test runs under ContentTestApplication, the application it builds MainActivity
     * with.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.fentanix.app.content.ContentTestApplication.class)
    public void anEmptyNicknameIsRefusedAndANewOneIsSavedAndShowsOnTheMeTab() {
        Screens.newUser("13966600002");
        // the Me tab the profile is edited from
        Activity main = org.robolectric.Robolectric.buildActivity(com.fentanix.app.startup.activity.MainActivity.class).setup().get();
        ((com.fentanix.app.thirdparts.tablayout.TabLayoutBuilder) main.findViewById(R.id.tab_layout)).getTabAt(4).getView().performClick();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.view_pager);
        androidx.fragment.app.Fragment me = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        Screens.waitFor("the Me tab", () -> me.getView() != null
                && "暂无个人简介".contentEquals(((TextView) me.getView().findViewById(R.id.intro)).getText()));
        Activity edit = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class));
        View save = withText(edit.getWindow().getDecorView(), "保存");

        ((EditText) edit.findViewById(R.id.info_name)).setText("");
        save.performClick();
        Screens.idle();
        assertTrue(!edit.isFinishing());

        ((EditText) edit.findViewById(R.id.info_name)).setText("青瓷客");
        ((EditText) edit.findViewById(R.id.introduction)).setText("爱好青瓷");
        // A valid save finishes the screen. It updates the cached user and the server record, and
        // the Me fragment still alive from above shows the new values.
        save.performClick();
        Screens.waitFor("the saved profile", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("青瓷客", TTApplication.getUserInfo(edit).nickName);
        synchronized (Store.root()) {
            Map<String, Object> user = Store.find("users", "id", TTApplication.getUserId(edit));
            assertEquals("青瓷客", user.get("nickName"));
            assertEquals("爱好青瓷", user.get("intro"));
        }
        assertEquals("青瓷客", ((TextView) me.getView().findViewById(R.id.nickname)).getText().toString());
        assertEquals("爱好青瓷", ((TextView) me.getView().findViewById(R.id.intro)).getText().toString());
    }

    @Test
    public void aPickedAvatarIsUploadedToTheStorageAndSavedWithTheProfile() throws Exception {
        Screens.newUser("13966600041");
        Activity edit = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class));
        Screens.galleryWithAPhoto();
        java.io.File photo = new java.io.File(edit.getFilesDir(), "photo.jpg");
        // A 48×48 JPEG is written to the app's files dir. The assertion below expects the upload
        // to hold exactly this file's bytes.
        javax.imageio.ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        click(edit.findViewById(R.id.info_avatar));
        Screens.pickPhoto();

        click(withText(edit.getWindow().getDecorView(), "保存"));
        Screens.waitFor("the saved profile", edit::isFinishing);
        String avatar = TTApplication.getUserInfo(edit).avatar;
        synchronized (Store.root()) {
            // The storage key is the part of the avatar URL after ".example/"; adding 9 skips
            // those nine characters.
            Map<String, Object> upload = Store.find("uploads", "key", avatar.substring(avatar.lastIndexOf(".example/") + 9));
            // The upload's userId is stored as text and its data as Base64, so both are converted
            // before they are compared.
            assertEquals(Store.text(TTApplication.getUserId(edit)), upload.get("userId"));
            assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()),
                    java.util.Base64.getDecoder().decode(Store.text(upload.get("data"))));
        }
    }

    /**
     * A depth-first, pre-order search that returns the first TextView (a Button counts) whose
     * whole text equals the given text, or null if there is none. contentEquals also compares
     * styled text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAccountPageRefusesWeChatAndTakesARealNameWithBothIdPhotosForReview() {
        Screens.newUser("13966600031");
        Application app = RuntimeEnvironment.getApplication();
        Activity account = Screens.open(new Intent(app, AccountActivity.class).putExtra("UserInfoModel", TTApplication.getUserInfo(app)));
        Screens.waitFor("the real-name state", () -> Screens.shows(account.findViewById(R.id.real_info_name), "未实名认证，去实名"));

        // The sign-in stand-in turns WeChat away: nothing is bound.
        account.findViewById(R.id.wx_bind).performClick();
        // The refusal shows as the 取消授权 toast, and the user record gains no bWx.
        Screens.waitFor("WeChat's answer", () -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Store.root()) {
            assertTrue(Store.find("users", "id", TTApplication.getUserId(app)).get("bWx") == null);
        }

        // The debounce state is reset by hand, since this tap goes straight to performClick and
        // not through click.
        Screens.resetTaps();
        account.findViewById(R.id.real_info_bind).performClick();
        Activity real = Screens.open(Screens.nextStarted(AddRealInfoActivity.class));
        Screens.galleryWithAPhoto();

        ((EditText) real.findViewById(R.id.edit_name)).setText("王小二");
        // Each picker dialog is confirmed with its preselected choice; the ID-type default is
        // 大陆身份证.
        click(real.findViewById(R.id.rl_area));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        click(real.findViewById(R.id.rl_info_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertEquals("大陆身份证", ((TextView) real.findViewById(R.id.edit_info_type)).getText().toString());
        ((EditText) real.findViewById(R.id.edit_number_of_info)).setText("11010519491231002X");
        ((android.widget.CheckBox) real.findViewById(R.id.cbx_agree)).setChecked(true);

        click(real.findViewById(R.id.confirm_apply));
        // Submitting before both ID photos are picked is refused with a toast, and the screen
        // stays open.
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());
        click(real.findViewById(R.id.ll_positive));
        Screens.pickPhoto();
        click(real.findViewById(R.id.ll_negative));
        Screens.pickPhoto();

        // With both photos picked, submitting finishes the screen, starts RealInfoSubmitActivity
        // and stores the record with status 1 and a non-empty front image.
        click(real.findViewById(R.id.confirm_apply));
        Screens.waitFor("the real name sent", real::isFinishing);
        Screens.nextStarted(RealInfoSubmitActivity.class);
        synchronized (Store.root()) {
            Map<String, Object> info = Store.find("realNames", "userId", TTApplication.getUserId(app));
            assertEquals("王小二", info.get("name"));
            assertEquals("11010519491231002X", info.get("idNumber"));
            assertEquals(1L, Store.number(info.get("status")));
            assertTrue(Store.text(info.get("idFrontImg")).length() > 0);
        }
    }

    /** A free number is bound with the code sent to it and the password set for it, which then signs in. */
    @Test
    public void aFreeMobileIsBoundWithItsCodeAndItsPasswordThenSignsIn() {
        Screens.newUser("13966600032");
        Application app = RuntimeEnvironment.getApplication();
        Activity bind = Screens.open(new Intent(app, BindMobileActivity.class));
        ((EditText) bind.findViewById(R.id.mobile)).setText("13966600033");
        click(bind.findViewById(R.id.fetch_verify_code));
        Screens.waitFor("the code's answer", () -> "验证码已发送到手机,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.captcha)).setText(AccountEndpoints.lastCaptcha("13966600033"));
        ((EditText) bind.findViewById(R.id.password)).setText("abc12345");
        click(bind.findViewById(R.id.confirm_button));
        Screens.waitFor("the binding", bind::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound number and password must now sign in with status 200.
        assertEquals(200, Screens.send(l -> new LoginRequest(app, "86", "13966600033", "abc12345", l)).getStatusCode());
    }

    @Test
    public void theCloseAccountRowOpensTheClosingScreen() {
        Screens.newUser("13966600034");
        Application app = RuntimeEnvironment.getApplication();
        Activity account = Screens.open(new Intent(app, AccountActivity.class).putExtra("UserInfoModel", TTApplication.getUserInfo(app)));
        // The row starts LogoutAccountActivity; the test ends once that screen opens.
        click(account.findViewById(R.id.logout));
        Screens.waitFor("the closing screen", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Screens.open(Screens.nextStarted(LogoutAccountActivity.class));
    }

    /**
     * Same as the click helper in the cart tests: it resets the tap state, taps, then runs
     * Screens.idle.
     */
    private static void click(View view) {
        Screens.resetTaps();
        view.performClick();
        Screens.idle();
    }
}
