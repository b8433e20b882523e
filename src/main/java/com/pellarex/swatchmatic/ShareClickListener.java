/*
 * When sharing is enabled in preferences, copies the last palette's metadata text file into a
 * share folder under a name built from stored user data and location, raises a stored counter and
 * uploads the copy on a background thread. The dialog is cancelled in every case.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import java.io.File;
import java.io.IOException;

class ShareClickListener implements DialogInterface.OnClickListener {

    private final ApprovalResult paletteStore;
    private final SharedPreferences mPrefs;
    final PaletteApproveTask parentTask;

    ShareClickListener(PaletteApproveTask task, SharedPreferences prefs, ApprovalResult res) {
        parentTask = task;
        mPrefs = prefs;
        paletteStore = res;
    }

    public void onClick(DialogInterface dialog, int id) {

        if(mPrefs.getBoolean("OKtoShare", true)){
            String sharedImagePath = SwatchCardRenderer.lastImagePath;
            // E.g. .../bigImages/p1.jpeg maps to .../metadata/p1.txt, the file this copies.
            String sharedMetaDataPath = sharedImagePath.replace(".jpeg", ".txt");
            sharedMetaDataPath = sharedMetaDataPath.replace("bigImages", "metadata");
            File metaDataFile = new File (sharedMetaDataPath);

            // getLastKnownLocation returns null when the network provider has no fix; the file
            // name below then leaves both coordinates empty.
            Location location = parentTask.parentTask.host.activity.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            String userID = mPrefs.getString("userID", "nuttin");
            String filePath = parentTask.parentTask.host.activity.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/share/";
            // Name parts are userID, latitude, longitude, age without spaces, first gender
            // character and upload counter; with userID "u7", no location, Age "25", Gender
            // "Female" and counter 3 it is u7___25_F_3. Gender must not be empty, or
            // toCharArray()[0] throws.
            File shareMeta = new File(filePath + userID + "_"
                                        + (location == null ? "" : Double.toString(location.getLatitude())) + "_"
                                        + (location == null ? "" : Double.toString(location.getLongitude())) + "_"
                                        + mPrefs.getString("Age", "0").replace(" ", "")  + "_"
                                        + mPrefs.getString("Gender", "U").toCharArray()[0] + "_"
                                        + Integer.toString(mPrefs.getInt("uploadCounter", 1)));
            try {
                // A failed copy is logged and nothing is counted or uploaded.
                paletteStore.copyFile(metaDataFile, shareMeta);
            } catch (IOException e) {
                e.printStackTrace();
                dialog.cancel();
                return;
            }
            // The counter is raised only after a successful copy and committed before the upload
            // starts, so the next share gets a new file name.
            int count = mPrefs.getInt("uploadCounter", 1);
            count++;
            mPrefs.edit().putInt("uploadCounter", count).commit();
            new Thread(new UploadTask(this, shareMeta)).start();
        }

        dialog.cancel();
    }
}
