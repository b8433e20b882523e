/*
 * Dialog button handler that opens the paid app's store page with an ACTION_VIEW intent, started
 * from the activity reached through the parent task's chain of hosts.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenProStoreListener implements DialogInterface.OnClickListener {

    final PaletteApproveTask parentTask;

    OpenProStoreListener(PaletteApproveTask task) {
        parentTask = task;
    }

    public void onClick(DialogInterface dialog, int id) {
        String url = "https://play.google.com/store/apps/details?id=com.pellarex.swatchmaticPRO&hl=en";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        parentTask.parentTask.host.activity.startActivity(i);
    }
}
