/*
 * Opens MapActivity under Robolectric with a DiscoverListModel passed as the "data" extra. It
 * checks that the place's name and coordinates fill the screen and that back closes it, and that
 * without that extra the screen finishes at once.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.v1.discover.activity.MapActivity;
import com.fentanix.app.v1.discover.model.DiscoverListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place of an activity or exhibition, opened as the sign-up result and the exhibition page open it. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    @Test
    public void showsThePlacesAddressAndCoordinates() {
        // Only the fields the map screen reads are set here: the place name and its two
        // coordinates.
        DiscoverListModel place = new DiscoverListModel();
        place.location = "城市博物馆";
        place.latitude = 31.2304;
        place.longitude = 121.4737;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("data", place);
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        assertEquals("城市博物馆", ((TextView) screen.findViewById(R.id.map_location)).getText().toString());
        // The coordinates are printed with six decimals, so 31.2304 and 121.4737 read as 31.230400
        // and 121.473700.
        assertEquals("纬度 31.230400，经度 121.473700",
                ((TextView) screen.findViewById(R.id.map_coordinates)).getText().toString());
        // Clicking back must finish the activity, which isFinishing reports right after the click.
        screen.findViewById(R.id.map_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAPlaceTheScreenCloses() {
        // No "data" extra is put here, which is the case the screen answers by finishing during
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }
}
