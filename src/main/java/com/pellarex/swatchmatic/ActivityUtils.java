/*
 * Makes the given activity rebuild its options menu through invalidateOptionsMenu.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;

class ActivityUtils {

    static void refreshOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }
}
