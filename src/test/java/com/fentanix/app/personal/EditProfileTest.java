package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.personalpage.activity.EditUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** Editing the profile: an empty nickname is refused on the screen; a new one is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void anEmptyNicknameIsRefusedAndANewOneIsSaved() {
        Screens.newUser("13966600002");
        Activity edit = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class));
        View save = withText(edit.getWindow().getDecorView(), "保存");

        ((EditText) edit.findViewById(R.id.info_name)).setText("");
        save.performClick();
        Screens.idle();
        assertTrue(!edit.isFinishing());

        ((EditText) edit.findViewById(R.id.info_name)).setText("青瓷客");
        ((EditText) edit.findViewById(R.id.introduction)).setText("爱好青瓷");
        save.performClick();
        Screens.waitFor("the saved profile", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("青瓷客", TTApplication.getUserInfo(edit).nickName);
        synchronized (Store.root()) {
            Map<String, Object> me = Store.find("users", "id", TTApplication.getUserId(edit));
            assertEquals("青瓷客", me.get("nickName"));
            assertEquals("爱好青瓷", me.get("intro"));
        }
    }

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
}
