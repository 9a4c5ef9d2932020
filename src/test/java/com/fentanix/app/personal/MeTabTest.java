package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.messagepage.activity.MsgNewFocusActivity;
import com.fentanix.app.personalpage.activity.MyMessageActivity;
import com.fentanix.app.v1.personal.activity.InviteNewActivity;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.personalpage.activity.MyWalletActivity;
import com.fentanix.app.personalpage.activity.RechargeRecordActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.thirdparts.tablayout.TabLayoutBuilder;
import com.fentanix.app.content.ContentTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;

/** The Me tab of the main screen, signed in: the profile summary, then the wallet it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentTestApplication.class)
public class MeTabTest {

    @Test
    public void theMeTabShowsTheProfileAndOpensTheWalletWithItsRecords() throws Exception {
        Screens.logIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getTabAt(4).getView().performClick();
        Screens.idle();
        Fragment me = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        Screens.waitFor("the profile from the server", () -> me.getView() != null
                && "林晓".contentEquals(((TextView) me.getView().findViewById(R.id.nickname)).getText()));
        // Other tests in the same run spend from this user's balance and points: the tab shows what the server holds.
        java.util.Map<String, Object> user = stubserver.Store.find("users", "id", 1L);
        assertEquals(stubserver.Store.text(user.get("amount")) + "刀", ((TextView) me.getView().findViewById(R.id.total_amount)).getText().toString());
        assertEquals(stubserver.Store.number(user.get("totalPoints")) + " 积分", ((TextView) me.getView().findViewById(R.id.point_num)).getText().toString());

        me.getView().findViewById(R.id.my_wallet).performClick();
        Activity wallet = Screens.open(Screens.nextStarted(MyWalletActivity.class));
        String balance = stubserver.Store.text(user.get("amount")) + "刀";
        Screens.waitFor("the balance", () -> balance.contentEquals(((TextView) wallet.findViewById(R.id.my_balance)).getText()));

        wallet.findViewById(R.id.recharge_record).performClick();
        Activity records = Screens.open(Screens.nextStarted(RechargeRecordActivity.class));
        Screens.waitFor("the recharge records", () -> Screens.shows(records.getWindow().getDecorView(), "充值成功"));
        assertTrue(Screens.shows(records.getWindow().getDecorView(), "充值失败"));
    }

    /** The Me tab of a fresh main screen, once the signed-in user's profile shows on it. */
    private static View meTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getTabAt(4).getView().performClick();
        Screens.idle();
        Fragment me = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        Screens.waitFor("the profile from the server", () -> me.getView() != null
                && "林晓".contentEquals(((TextView) me.getView().findViewById(R.id.nickname)).getText()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me.getView();
    }

    @Test
    public void theMessageCentreShowsTheUnreadCountsAndClearsTheOneOpened() {
        Screens.logIn("13800000001");
        View me = meTab();
        // The tab saved the server's unread counts: one new follower of the seeded user.
        Screens.waitFor("the unread counts", () -> TTApplication.getMsgCount(RuntimeEnvironment.getApplication()) != null);
        Screens.resetTaps();
        me.findViewById(R.id.my_message).performClick();
        Activity messages = Screens.open(Screens.nextStarted(MyMessageActivity.class));
        TextView followers = messages.findViewById(R.id.newfocus_dot);
        assertEquals(View.VISIBLE, followers.getVisibility());
        assertEquals("1", followers.getText().toString());

        messages.findViewById(R.id.newfocus).performClick();
        Screens.idle();
        Screens.nextStarted(MsgNewFocusActivity.class);
        assertEquals(View.INVISIBLE, followers.getVisibility());
        assertEquals(0, TTApplication.getMsgCount(messages).followMsgCnt);
    }

    @Test
    public void inviteFriendsOpensTheCampaignPageNamingTheUserAsInviter() {
        Screens.logIn("13800000001");
        View me = meTab();
        assertTrue(Screens.shows(me.findViewById(R.id.invite_new), "邀请好友，各得积分"));
        Screens.resetTaps();
        me.findViewById(R.id.invite_new).performClick();
        Activity invite = Screens.open(Screens.nextStarted(InviteNewActivity.class));
        Uri page = Uri.parse(shadowOf((WebView) invite.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("/h5/app-invite", page.getPath());
        assertEquals("1", page.getQueryParameter("inviter"));
        assertEquals("1", page.getQueryParameter("actAppId"));
    }

    @Test
    public void withoutASessionTheMeTabAsksToSignInInsteadOfOpeningAScreen() {
        stubserver.StubServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getTabAt(4).getView().performClick();
        Screens.idle();
        Fragment me = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        Screens.waitFor("the Me tab", () -> me.getView() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        me.getView().findViewById(R.id.my_wallet).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
