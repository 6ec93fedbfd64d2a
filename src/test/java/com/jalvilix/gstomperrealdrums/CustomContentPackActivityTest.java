package com.jalvilix.gstomperrealdrums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomContentPackActivityTest {

    private CustomContentPackActivity launch() {
        return Robolectric.buildActivity(CustomContentPackActivity.class).setup().get();
    }

    private static String text(CustomContentPackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsAppNameAndPackDescription() {
        CustomContentPackActivity activity = launch();
        assertEquals("Real Drums Content Pack", text(activity, R.id.appName));
        String description = text(activity, R.id.description);
        assertTrue(description, description.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper Rhythm (free)."));
        assertTrue(description, description.contains(" This pack contains: Audio Samples."));
        assertTrue(description, description.contains("G-Stomper Rhythm (free) 1.0 or higher must be installed"));
        assertTrue(CustomContentPackActivity.interstitialAd.isLoaded());
    }
}
