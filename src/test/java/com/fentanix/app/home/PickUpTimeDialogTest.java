/*
 * Shows PickUpTimeDialog over a plain activity with the stub server running, and waits for the day
 * list to fill. It then taps the day row starting with "明天" and the slot starting with "13:00",
 * and checks the single report the callback records. Rows are found among the lists' visible
 * children, so they must already be laid out when searched.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.dialog.PickUpTimeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Job 35: the pick-up time sheet offers days from the server's clock and reports the day and slot tapped. */
@RunWith(RobolectricTestRunner.class)
public class PickUpTimeDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls like the other tests' waits, up to about 1000 rounds of idling and 10 ms sleeps,
     * without asserting. It always idles once more at the end.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at attached children and returns the adapter position of the first one whose text
     * view starts with the prefix, or -1. A row not laid out yet counts as absent.
     */
    private static int rowWithText(RecyclerView list, int textId, String prefix) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null && text.getText().toString().startsWith(prefix)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    @Test
    public void tomorrowsSlotIsReported() throws Exception {
        List<String> picked = new ArrayList<>();
        PickUpTimeDialog dialog = new PickUpTimeDialog(activity, (day, time) ->
                picked.add(day.getDay() + " " + time.getTimeStart() + "-" + time.getTimeEnd()));
        dialog.show();
        RecyclerView days = dialog.findViewById(R.id.rv_left);
        RecyclerView slots = dialog.findViewById(R.id.rv_right);
        // The wait needs children as well as an adapter, because rowWithText reads children.
        idleUntil(() -> days.getAdapter() != null && days.getChildCount() > 0);
        assertNotNull("the days never came", days.getAdapter());
        assertTrue(days.getAdapter().getItemCount() >= 2);

        int tomorrow = rowWithText(days, R.id.day, "明天");
        days.findViewHolderForAdapterPosition(tomorrow).itemView.performClick();
        // Tapping a day loads its slots, so the 13:00 row is polled for before it is tapped.
        idleUntil(() -> rowWithText(slots, R.id.time, "13:00") >= 0);
        int slot = rowWithText(slots, R.id.time, "13:00");
        slots.findViewHolderForAdapterPosition(slot).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertTrue(picked.get(0), picked.get(0).startsWith("明天（"));
        // Reports are "day start-end". The day text begins with "明天（", and the slot shown as 13:00
        // reports start 13 and end 15.
        assertTrue(picked.get(0), picked.get(0).endsWith(" 13-15"));
        assertFalse(dialog.isShowing());
    }
}
