package com.fentanix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentanix.app.TTApplication;
import com.fentanix.app.startup.model.UserInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTApplicationTest {

    @Test
    public void manifestApplicationStartsAndInitialises() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TTApplication);
        // The last steps of onCreate ran: the app context is set and the image loader is set up.
        assertSame(app, TTApplication.getAppContext());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void savedUserIsReadBackByTheSessionGetters() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoModel user = new UserInfoModel();
        user.id = 42;
        user.token = "t0k3n";
        user.avatar = "https://img.app.example/avatar/42.png";
        user.bMobile = "13800000042";
        TTApplication.saveUserInfo(app, user);

        assertEquals(42, TTApplication.getUserId(app));
        assertEquals("t0k3n", TTApplication.getUserToken(app));
        assertEquals("https://img.app.example/avatar/42.png", TTApplication.getUserAvatar(app));
        assertEquals("13800000042", TTApplication.getUserInfo(app).bMobile);
        assertEquals("t0k3n", TTApplication.getRequestHeaders(app).get("token"));
        assertEquals("42", TTApplication.getRequestHeaders(app).get("key"));
    }
}
