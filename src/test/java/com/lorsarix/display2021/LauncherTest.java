/*
 * Resolves the activity the manifest marks as launcher for this package, runs it through create,
 * start and resume, and checks that its first screen has the scrollEnd view and a button reading
 * Start.
 */
package com.lorsarix.display2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherFromManifestShowsConsentViews() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorsarix.display2021");
        // The class is looked up by name, so the test follows whatever activity the manifest names
        // rather than a fixed class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertNotNull(activity.findViewById(R.id.scrollEnd));
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
    }
}
