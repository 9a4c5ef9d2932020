/*
 * Checks under Robolectric that the app's resources load, by reading app_name from the running
 * application.
 */
package com.fentanix.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesLoad() {
        assertEquals("Fentanix", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
