package com.pellarex.swatchmatic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Shows a "Switching Activities" progress dialog while it opens the gallery, ViewColorFull.
 */
public class SwitchActivityTask extends AsyncTask<Void, Void, Boolean> {

    private Activity activity;
    private ProgressDialog progressDialog;

    public SwitchActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Must run before doInBackground, which dismisses this dialog.
        progressDialog = ProgressDialog.show(activity, "Switching Activities", "Please wait a second...");
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        Intent intent = new Intent(activity, ViewColorFull.class);
        // Any value other than "list" for "class" sends ViewColorFull's Back to the camera. With
        // no "position" extra, the gallery starts at its first card.
        intent.putExtra("from", 0);
        intent.putExtra("class", "camera");
        // The dialog shown in onPreExecute is dismissed only after this call.
        activity.startActivity(intent);

        progressDialog.dismiss();

        return true;
    }
}
