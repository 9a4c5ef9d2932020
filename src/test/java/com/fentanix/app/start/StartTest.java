/*
 * Drives the app's start through StartSteps and checks what each step leaves behind: stored flags,
 * the activities it starts, the dialogs it shows and the tab the main screen lands on. Several
 * tests change the server's seed lists in Store to steer the launch, always under Store.root()'s
 * lock, and put them back in a finally block. agreedAndGuided sets up a finished first start, so
 * that a later launch skips the consent and the guide.
 */
package com.fentanix.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.startup.activity.GuideActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.dialog.PrivacyPolicyDialog;
import com.fentanix.app.v1.dialog.TTCustomDialog;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/**
 * The app's start as a user meets it: the launcher with its privacy consent, the launch screen, the guide on
 * the first run of a version, the five tabs, and what the main screen does on arrival (deep link, notification
 * prompt, tab switches, back twice to leave). Each wait is bounded (StartSteps.waitFor), the timeouts guard the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Used for the shared preferences the consent writes and for intents that open activities
     * directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each StartSteps wait may take up to 20 s, and this walk has one wait per tab plus the launch
     * and guide waits, so it gets a longer bound than the other tests.
     */
    @Test(timeout = 120_000)
    public void firstStartLeadsThroughConsentAndGuideToFiveTabsWithServerContent() {
        // Creating StartSteps starts the server and gives the media browser services their
        // binders, so every test begins with it, even one that opens activities by itself.
        StartSteps steps = new StartSteps(null);
        Activity launch = steps.launch(null);
        steps.agreeToPrivacy(launch);
        assertTrue("agreeing is remembered", SharedUtil.getDefaultBoolean(app, "agree_user_agreement"));
        Activity guide = steps.leaveLaunch(launch);
        assertEquals(GuideActivity.class, guide.getClass());
        Activity main = steps.walkGuide(guide);
        assertEquals(MainActivity.class, main.getClass());
        // The tabs are chosen in TABS order, 0 to 4, and each one waits for its own server
        // content.
        for (int i = 0; i < StartSteps.TABS.length; i++) {
            steps.selectTab(main, i);
        }
    }

    @Test(timeout = 120_000)
    public void secondStartGoesStraightToTheTabs() {
        StartSteps steps = new StartSteps(null);
        Activity first = steps.launch(null);
        steps.agreeToPrivacy(first);
        steps.walkGuide(steps.leaveLaunch(first));

        // The second launch runs in the same app, so the stored agreement and guide version from
        // the first start apply.
        Activity second = steps.launch(null);
        // ShadowDialog.getShownDialogs() keeps every dialog shown during the test, so a count of
        // exactly one privacy dialog means the second launch added none.
        assertEquals("no privacy dialog the second time", 1,
                ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyPolicyDialog).count());
        Activity main = steps.leaveLaunch(second);
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test(timeout = 60_000)
    public void aDeepLinksLotOpensOnTheAuctionsTab() {
        StartSteps steps = new StartSteps(null);
        // With the agreement stored and the guide's version recorded, the launch goes straight to
        // MainActivity.
        agreedAndGuided(steps);
        // These extras are merged onto the launcher intent and passed through the launch screen to
        // MainActivity.
        Intent link = new Intent().putExtra("target", "auction").putExtra("data", 3011L);
        Activity main = steps.leaveLaunch(steps.launch(link));
        assertEquals(MainActivity.class, main.getClass());
        // Position 1 is "auctions" in StartSteps.TABS.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // leaveLaunch has already taken MainActivity off the started list, so the next entry is
        // whatever MainActivity started itself.
        Intent lot = StartSteps.nextStarted();
        assertNotNull("the lot's screen", lot);
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        Activity detail = StartSteps.open(lot);
        String name;
        // The server answers on other threads, so Store is read under the same lock that
        // serverTexts takes.
        synchronized (Store.root()) {
            name = (String) Store.find("lots", "productId", 3011L).get("productName");
        }
        StartSteps.waitFor("the lot's name from the server", () -> StartSteps.showsAny(detail.getWindow().getDecorView(), List.of(name)));
    }

    @Test(timeout = 60_000)
    public void aNewerReleaseIsOfferedAtLaunchAndLaterGoesOn() {
        StartSteps steps = new StartSteps(null);
        Map<String, Object> release;
        synchronized (Store.root()) {
            // A copy of the first release, with a fresh id and a higher version, is appended; the
            // finally block removes it by identity so later tests see the seed list unchanged.
            release = new LinkedHashMap<>(Store.list("appVersions").get(0));
            release.put("id", Store.nextId("appVersions"));
            release.put("version", "010200");
            release.put("desc", "新增拍卖提醒#修复已知问题");
            Store.list("appVersions").add(release);
        }
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity launch = steps.launch(null);
            steps.agreeToPrivacy(launch);
            // The prompt comes after a server reply, so it is waited for and not just looked up.
            StartSteps.waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // The '#' in desc becomes a line break: "新增拍卖提醒#修复已知问题" shows as two lines.
            assertEquals("新增拍卖提醒\n修复已知问题", shadowOf(prompt).getMessage().toString());
            // The negative button closes the prompt without updating, and the launch is expected
            // to carry on.
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            StartSteps.idle();
            assertFalse(prompt.isShowing());
            // No guide version is stored in this test, so the launch continues to the guide.
            assertEquals("later goes on with the launch", GuideActivity.class, steps.leaveLaunch(launch).getClass());
        } finally {
            synchronized (Store.root()) {
                Store.list("appVersions").remove(release);
            }
        }
    }

    @Test(timeout = 60_000)
    public void aDownloadedAdShowsOnTheNextStartItsSkipGoesOnAndATapOpensItsLot() throws IOException {
        StartSteps steps = new StartSteps(null);
        agreedAndGuided(steps);
        Map<String, Object> ad;
        Map<String, Object> seed;
        synchronized (Store.root()) {
            // The level-1 ad is changed in place, so the launch receives atype 7 with refId 3011;
            // seed holds its previous values, and putAll writes them back over the same keys.
            ad = Store.find("ads", "level", 1L);
            seed = new LinkedHashMap<>(ad);
            ad.put("atype", 7);
            ad.put("refId", 3011L);
        }
        try {
            storedAdLeadsOn(steps, (String) ad.get("adImg"));
        } finally {
            synchronized (Store.root()) {
                ad.putAll(seed);
            }
        }
    }

    @Test(timeout = 60_000)
    public void withoutAdsTheLaunchOpensTheTabsOnce() {
        StartSteps steps = new StartSteps(null);
        agreedAndGuided(steps);
        List<Map<String, Object>> ads;
        synchronized (Store.root()) {
            ads = new ArrayList<>(Store.list("ads"));
            Store.list("ads").clear();
        }
        try {
            Activity main = steps.leaveLaunch(steps.launch(null));
            assertEquals(MainActivity.class, main.getClass());
            assertEquals("the tabs are opened once", null, StartSteps.nextStarted());
        } finally {
            synchronized (Store.root()) {
                Store.list("ads").addAll(ads);
            }
        }
    }

    private void storedAdLeadsOn(StartSteps steps, String image) throws IOException {
        // The launch hands its ads' pictures to DownloadAdImgService for the next start; the test stores the picture.
        File file = new File(AppUtil.getAdImageDir(), ImageFileNameGenerator.getFileName(image));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Any decodable picture will do, so an 8 by 8 PNG is enough.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity launch = steps.launch(null);
        TextView skip = launch.findViewById(R.id.next_step_one);
        // The skip button is shown only once the stored ad page is up; its text starts with "跳过",
        // followed by whatever it adds.
        StartSteps.waitFor("the ad page", skip::isShown);
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过"));
        skip.performClick();
        StartSteps.idle();
        // Skipping leads to MainActivity because the consent and guide version were stored by
        // agreedAndGuided.
        Intent next = StartSteps.nextStarted();
        assertNotNull("the skip button goes on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The picture is still on disk, so the second launch shows the ad again; this time the ad
        // itself is tapped.
        Activity again = steps.launch(null);
        StartSteps.waitFor("the ad page", () -> again.findViewById(R.id.img_one_ad).isShown());
        again.findViewById(R.id.img_one_ad).performClick();
        StartSteps.idle();
        Intent lot = StartSteps.nextStarted();
        assertNotNull("the ad opens its screen", lot);
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        // The lot id comes from the ad's refId set above, and the launch screen finishes once it
        // hands over.
        assertEquals(3011L, lot.getLongExtra("data", -1));
        assertTrue(again.isFinishing());
    }

    @Test(timeout = 60_000)
    public void privacyLinksOpenTheirPagesAndDisagreeingClosesTheApp() {
        StartSteps steps = new StartSteps(null);
        Activity launch = steps.launch(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CharSequence text = ((TextView) dialog.findViewById(R.id.content)).getText();
        // The consent text carries two clickable spans, checked in order against the agreement
        // page and then the privacy page.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"/sys/h5/agreement", "/sys/h5/privacy/agreement"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(dialog.findViewById(R.id.content));
            Intent page = StartSteps.nextStarted();
            assertEquals(WebContainerActivity.class.getName(), page.getComponent().getClassName());
            // Each link starts WebContainerActivity and puts the page address in the "audio"
            // extra, which must end with that page's path.
            assertTrue(page.getStringExtra("audio"), page.getStringExtra("audio").endsWith(pages[i]));
        }
        assertTrue(dialog.isShowing());

        // Disagreeing finishes the launch screen, leaves the agreement flag false and starts no
        // other screen.
        dialog.findViewById(R.id.text_disagree).performClick();
        StartSteps.idle();
        assertTrue("disagreeing closes the app", launch.isFinishing());
        assertFalse(SharedUtil.getDefaultBoolean(app, "agree_user_agreement"));
        assertEquals(null, StartSteps.nextStarted());
    }

    @Test(timeout = 60_000)
    public void theNotificationPromptShowsOnceOtherScreensSwitchTabsAndBackTwiceLeaves() {
        new StartSteps(null);
        // With notifications reported as disabled, MainActivity shows its notification prompt when
        // it opens.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = (MainActivity) StartSteps.open(new Intent(app, MainActivity.class));
        List<Dialog> prompts = notificationPrompts();
        assertEquals("the notification prompt", 1, prompts.size());
        assertTrue(prompts.get(0).isShowing());
        prompts.get(0).findViewById(R.id.cancle_btn).performClick();
        StartSteps.idle();
        main.finish();
        MainActivity again = (MainActivity) StartSteps.open(new Intent(app, MainActivity.class));
        // The shown-dialog list keeps earlier dialogs, so an equal list means reopening
        // MainActivity added no new prompt.
        assertEquals("the prompt is not shown again", prompts, notificationPrompts());

        ViewPager pager = again.findViewById(R.id.view_pager);
        // The events name tabs counted from 1, while the pager counts from 0: TAB_3 maps to 2,
        // TAB_5 to 4 and TAB_1 to 0.
        List<Event.EventType> tabs = List.of(Event.EventType.TO_MAIN_TAB_3, Event.EventType.TO_MAIN_TAB_5,
                Event.EventType.TO_MAIN_TAB_1);
        int[] positions = {2, 4, 0};
        for (int i = 0; i < tabs.size(); i++) {
            EventBus.getDefault().post(new Event(tabs.get(i)));
            StartSteps.idle();
            assertEquals(positions[i], pager.getCurrentItem());
        }

        // The first back only shows the toast; a second back soon after moves the task to the back
        // instead of finishing it.
        again.onBackPressed();
        StartSteps.idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(again).isTaskMovedToBack());
        again.onBackPressed();
        assertTrue("a second back within two seconds leaves", shadowOf(again).isTaskMovedToBack());
    }

    @Test(timeout = 60_000)
    public void aDeepLinkHeldByTheNotificationPromptOpensItsLotOnReturnFromTheSettings() {
        new StartSteps(null);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The deep link arrives while the notification prompt is up and is handled only after the
        // settings screen returns.
        MainActivity main = (MainActivity) StartSteps.open(new Intent(app, MainActivity.class)
                .putExtra("target", "auction").putExtra("data", 3011L));
        notificationPrompts().get(0).findViewById(R.id.confirm_btn).performClick();
        StartSteps.idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled result stands for the user coming back from the settings without changing
        // anything, and the held link still opens.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        StartSteps.idle();

        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        Intent lot = StartSteps.nextStarted();
        assertNotNull("the lot's screen", lot);
        assertEquals(AuctionDetailActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals(3011L, lot.getLongExtra("data", -1));
    }

    /**
     * Notification prompts are picked out by their dialog type and by "通知" in their content, not
     * by their position in the list.
     */
    private static List<Dialog> notificationPrompts() {
        List<Dialog> prompts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.content);
            if (dialog instanceof TTCustomDialog && content != null && content.getText().toString().contains("通知")) {
                prompts.add(dialog);
            }
        }
        return prompts;
    }

    /** What a finished first start leaves: the agreement and the guide's version, as the launcher reads them. */
    private void agreedAndGuided(StartSteps steps) {
        // The key is the same one the consent writes, and walking the guide records its version
        // the way a real first run does.
        SharedUtil.putDefaultBoolean(app, "agree_user_agreement", true);
        steps.walkGuide(StartSteps.open(new Intent(app, GuideActivity.class)));
    }
}
