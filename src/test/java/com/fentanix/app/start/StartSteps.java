package com.fentanix.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.media.MediaBrowserServiceCompat;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.thirdparts.tablayout.TabLayoutBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The steps of the app's start as a user takes them, shared by the start tests and the start walk (the README's start
 * command): each screen is opened from the intent that the screen before it started, as Android would open it.
 */
final class StartSteps {
    /** What the walk does with each screen it reaches (a PNG); the tests pass none. */
    interface Screens {
        void reached(String name, Activity activity, Dialog dialog);
    }

    /**
     * The five tabs in MainActivity's order, each with the server lists whose texts its first page shows; for a user
     * not signed in the personal tab shows the server's answer to the profile request: a guest's profile (its
     * sign-in prompt in place of a nickname) or, where the server refuses, the app's sign-in-again dialog.
     */
    static final String[] TABS = {"home", "auctions", "mall", "museum", "personal"};
    private static final String[][] TAB_LISTS = {
            {"homeFalls", "lots"},
            {"auctionSessions", "lots"},
            {"mallNavBars", "products"},
            {"museums", "museumBanners", "museumExhibitions", "museumNews"},
            {},
    };
    private static final String GUEST = "点击登录";

    private final Screens screens;

    StartSteps(Screens screens) {
        StubServer.start();
        this.screens = screens == null ? (name, activity, dialog) -> { } : screens;
        bindMediaBrowserServices();
    }

    /**
     * Robolectric hands a bound service's connection a null binder unless told which binder to give: the media
     * browser services that the manifest declares are created and their own binders given, as the system would.
     */
    private static void bindMediaBrowserServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(browse, 0)) {
            ComponentName name = new ComponentName(app, info.serviceInfo.name);
            try {
                Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
                Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
                IBinder binder = Robolectric.buildService(type, bind).create().get().onBind(bind);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("no such service: " + name, e);
            }
        }
    }

    /** The activity that the manifest declares as the launcher, opened as the launcher opens it. */
    Activity launch(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals("launcher activities in the manifest", 1, launchers.size());
        intent.setClassName(app, launchers.get(0).activityInfo.name).setPackage(null);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(intent);
    }

    /** The privacy-consent dialog that the first start shows, agreed to. */
    void agreeToPrivacy(Activity launch) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy-consent dialog", dialog);
        assertTrue(dialog.isShowing());
        screens.reached("01-privacy", launch, dialog);
        dialog.findViewById(R.id.text_agree).performClick();
        idle();
    }

    /**
     * Waits on the launch screen (launch data, countdown, ad pages) until it opens the next screen, skipping the ad
     * pages by their skip buttons, and opens that screen.
     */
    Activity leaveLaunch(Activity launch) {
        screens.reached("02-launch", launch, null);
        int[] adsShown = {0};
        Intent next = waitForStart("the screen after the launch screen", () -> {
            for (int id : new int[]{R.id.next_step_one, R.id.next_step_two}) {
                View skip = launch.findViewById(id);
                if (skip != null && skip.getVisibility() == View.VISIBLE && skip.isShown()
                        && ((TextView) skip).length() > 0 && adsShown[0] < 2) {
                    adsShown[0]++;
                    screens.reached("03-ad-" + adsShown[0], launch, null);
                    skip.performClick();
                }
            }
        });
        assertTrue("the launch screen finishes", launch.isFinishing());
        return open(next);
    }

    /** Pages through the guide and taps its last page, which opens the next screen. */
    Activity walkGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.viewPager);
        int count = pager.getAdapter().getCount();
        for (int page = 0; page < count; page++) {
            pager.setCurrentItem(page, false);
            idle();
            screens.reached("04-guide-" + (page + 1), guide, null);
        }
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        assertNotNull("the guide's last page takes a tap", last);
        last.performClick();
        Intent next = waitForStart("the screen after the guide", null);
        assertTrue("the guide finishes", guide.isFinishing());
        return open(next);
    }

    /** Selects tab i of the main screen by its tab and waits until the tab shows its first content from the server. */
    Fragment selectTab(Activity main, int i) {
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(TABS.length, tabs.getTabCount());
        tabs.getTabAt(i).getView().performClick();
        idle();
        assertEquals(i, pager.getCurrentItem());
        Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        List<String> texts = serverTexts(TAB_LISTS[i]);
        waitFor("the " + TABS[i] + " tab's content from the server", () -> texts.isEmpty()
                ? ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        || tab.getView() != null && showsAny(tab.getView(), List.of(GUEST))
                : tab.getView() != null && showsAny(tab.getView(), texts));
        screens.reached(String.format("%02d-tab-%s", 5 + i, TABS[i]), main, null);
        return tab;
    }

    /** The next activity that the app started, taken off the list of started activities. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that an intent names, as Android opens a started activity. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no such activity: " + intent.getComponent(), e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until an activity is started (replies and timers come on other threads), or fails after 20 s. */
    static Intent waitForStart(String what, Runnable eachTurn) {
        Intent[] started = new Intent[1];
        waitFor(what, () -> {
            if (eachTurn != null) {
                eachTurn.run();
            }
            started[0] = nextStarted();
            return started[0] != null;
        });
        return started[0];
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 20 s for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts (two characters or more, no addresses) of the server's seed lists named. */
    static List<String> serverTexts(String... lists) {
        List<String> texts = new ArrayList<>();
        synchronized (Store.root()) {
            for (String list : lists) {
                for (Map<String, Object> item : Store.list(list)) {
                    for (Object value : item.values()) {
                        if (value instanceof String && ((String) value).length() >= 2 && !((String) value).contains("://")) {
                            texts.add((String) value);
                        }
                    }
                }
            }
        }
        return texts;
    }

    /** Whether a shown text view under the view shows one of the texts. */
    static boolean showsAny(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && texts.contains(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsAny(group.getChildAt(i), texts)) {
                    return true;
                }
            }
        }
        return false;
    }
}
