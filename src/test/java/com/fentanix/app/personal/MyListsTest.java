package com.fentanix.app.personal;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.personalpage.activity.ConsumeRecordActivity;
import com.fentanix.app.personalpage.activity.FansActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me part's lists, each opened as its opener opens it, showing what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void shows(Class<? extends Activity> screen, Intent extras, String text) {
        Intent intent = new Intent(app, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity activity = Screens.open(intent);
        Screens.waitFor(text + " on " + screen.getSimpleName(), () -> Screens.shows(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void spendingHistoryShowsWhatTheWalletPaidFor() {
        Screens.logIn("13800000001");
        shows(ConsumeRecordActivity.class, null, "陶瓷鉴赏入门");
    }

    @Test
    public void theFollowersListShowsWhoFollowsTheUser() {
        Screens.logIn("13800000001");
        Intent extras = new Intent().putExtra("UserModel", TTApplication.getUserInfo(app));
        shows(FansActivity.class, extras, "周明");
    }

    @Test
    public void theCartShowsWhatWasAddedToIt() {
        Screens.newUser("13966600003");
        Screens.send(l -> new TTRequest(app, "https://api.shop.example/mall/shoppingBag", 1, "{\"skuId\":1011,\"num\":2}", l));
        shows(MyShopCartActivity.class, null, "青花缠枝莲纹杯");
    }
}
