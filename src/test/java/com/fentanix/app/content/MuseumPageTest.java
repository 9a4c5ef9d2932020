/*
 * Brings up MainActivity against the StubServer, switches its ViewPager to page 3, and waits for
 * that page's fragment to list the museums. It then clicks one row and checks that a
 * MuseumDetailActivity was started. Views are found by their text with a depth-first search, and
 * the wait idles the main looper so the server reply reaches the list.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The museum tab of the main screen: its first list shows the museums, and a museum opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentTestApplication.class)
public class MuseumPageTest {

    /**
     * Same polling as the other tests, with the label naming what did not arrive when the wait
     * gives up.
     */
    private static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no " + what, done.getAsBoolean());
    }

    /**
     * Searches depth-first from view and returns the first TextView whose text contains the given
     * piece, or null when none does.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMuseumTabListsTheMuseumsAndOpensOne() throws Exception {
        StubServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The test relies on getItem(3) handing back the fragment the pager shows, since it waits
        // on that fragment's view.
        Fragment museumTab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3);
        idleUntil("museum list from the server", () -> museumTab.getView() != null
                && find(museumTab.getView(), "城市博物馆") != null);
        // A museum whose text contains 筹建中 must not appear in the list.
        assertTrue(find(museumTab.getView(), "筹建中") == null);

        // Started activities are cleared so the next one read is the one the row click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View row = find(museumTab.getView(), "城市博物馆");
        // Climbs from the matched text up to the RecyclerView's direct child, the row that takes
        // the click.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened != null && MuseumDetailActivity.class.getName().equals(opened.getComponent().getClassName()));
    }
}
