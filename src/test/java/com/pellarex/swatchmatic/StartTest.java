/*
 * Finds the activity this package declares for the launcher intent, drives it through create,
 * start and resume under Robolectric, prints its class name and the title of each dialog still on
 * screen, and checks that it ended up resumed.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: resolves the manifest's launcher intent, starts that activity in its host,
 * Robolectric, and prints what shows. Run it alone with: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherActivityResumesAndShowsItsDialogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first match; if no activity in this package answers the launcher intent, the
        // list is empty and get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Makes the intent explicit, so the built activity receives the same intent a launcher
        // would deliver.
        launch.setClassName(app, launcher.activityInfo.name);

        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .create().start().resume().get();

        System.out.println("Started " + activity.getClass().getSimpleName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list keeps dialogs that were later dismissed, so only those still
            // showing are printed.
            if (dialog.isShowing()) {
                // Every dialog printed here is cast to AlertDialog to read its title.
                System.out.println("Dialog on screen: " + shadowOf((AlertDialog) dialog).getTitle());
            }
        }
        assertTrue(activity.isResumed());
    }
}
