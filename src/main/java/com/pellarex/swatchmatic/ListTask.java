/*
 * An AsyncTask that shows a progress dialog before its work starts. In doInBackground it starts
 * ViewColor with the extras from=0 and class="camera", then dismisses the dialog. onPostExecute
 * passes the result to the empty onSwitchFinished hook.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

public class ListTask extends AsyncTask<Void, Void, Boolean>{

    private Activity activity;
    private ProgressDialog progressDialog;

    public ListTask(Activity activity) {

        this.activity = activity;

    }

    /**
     * Returns true once the intent is started and the dialog dismissed; the result only reaches
     * onSwitchFinished.
     */
    protected Boolean openViewColor(Void... nothing) {

        Intent intent = new Intent(activity, ViewColor.class);
        intent.putExtra("from", 0);
        intent.putExtra("class", "camera");
        activity.startActivity(intent);

        progressDialog.dismiss();

        return true;

    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so progressDialog is already set when
        // openViewColor dismisses it.
        progressDialog = ProgressDialog.show(activity, "Switching Activities", "Please wait a second...");
    }

    protected void onSwitchFinished(Boolean result) {
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        return openViewColor(nothing);
    }

    @Override
    protected void onPostExecute(Boolean result){
        onSwitchFinished(result);
    }
}
