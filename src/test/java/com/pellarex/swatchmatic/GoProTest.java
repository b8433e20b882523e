/*
 * Checks the Go Pro screen: opening it stores that it was used, and its three buttons open the
 * store, open a profile page, or go back to the camera screen.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoProTest {

    @Test
    public void upgradeOpensTheStoreFollowTheProfileAndNoThanksTheCamera() {
        GoPro goPro = Robolectric.buildActivity(GoPro.class).setup().get();
        // Creating the screen is enough to set this flag.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(goPro).getBoolean("usedBefore", false));

        goPro.findViewById(R.id.upgrade).performClick();
        assertTrue(shadowOf(goPro).getNextStartedActivity().getDataString()
                .contains("id=com.pellarex.swatchmaticPRO"));
        goPro.findViewById(R.id.follow).performClick();
        assertEquals("https://twitter.com/exampleaccount",
                shadowOf(goPro).getNextStartedActivity().getDataString());
        // No Thanks starts the camera screen and finishes this one.
        goPro.findViewById(R.id.no).performClick();
        assertEquals(SampleColor.class.getName(), AppTestSupport.started(goPro));
        assertTrue(goPro.isFinishing());
    }
}
