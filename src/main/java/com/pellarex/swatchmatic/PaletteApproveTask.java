/*
 * Runs on the UI thread after PaletteGenerateTask has rendered the swatch image and posted this
 * task. When the renderer's imageReady flag is set, it dismisses the progress dialog and loads the
 * image saved at lastImagePath into an inflated approval layout. It shows that layout in an alert
 * that cannot be cancelled, so the user must press Save or Discard, and both share one
 * ApprovalResult. In the free edition with the default robot pack it also shows the remaining free
 * tries and adds a Go Pro button. Otherwise the counter text is hidden.
 */
package com.pellarex.swatchmatic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class PaletteApproveTask implements Runnable {

    /**
     * Its host's activity supplies the layout_root view that the approval layout is inflated
     * against.
     */
    final PaletteGenerateTask parentTask;
    private final Context callerContext;
    private final ProgressDialog dialog;
    private final SharedPreferences preferences;

    PaletteApproveTask(PaletteGenerateTask owner, ProgressDialog pd, Context context, SharedPreferences p) {
        this.parentTask = owner;
        this.dialog = pd;
        this.callerContext = context;
        this.preferences = p;
    }

    @Override
    public void run() {
        // When the flag is not set the task does nothing, so no dialog is dismissed or shown.
        if (SwatchCardRenderer.imageReady) {

            dialog.dismiss();

            // One palette store is handed to both the Save and the Discard listeners.
            final ApprovalResult paletteStore = new ApprovalResult();

            LayoutInflater inflater = (LayoutInflater) callerContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imageLayout = inflater.inflate(R.layout.palette_approve_dialog,
                    (ViewGroup) parentTask.host.activity.findViewById(R.id.layout_root));
            ImageView image = (ImageView) imageLayout.findViewById(R.id.palette);

            // decodeFile returns null when the file cannot be read or decoded, and that leaves the
            // ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile(SwatchCardRenderer.lastImagePath);
            image.setImageBitmap(bitmap);

            /// Show the remaining free tries of the Retro Future robots (free edition only)
            TextView counterText = (TextView) imageLayout.findViewById(R.id.counterText);
            if (SampleColor.editionType.equals("free") && preferences.getString("GALLERY_robot_pack", "Retro Future").equals("Retro Future")) {
                counterText.setText("You have " + preferences.getInt("freeBotsCounter", 10) + " remaining tries of the Retro Future robots. Go pro for unlimited use. Orginal robots are free to use.");
                counterText.setBackgroundColor(Color.parseColor("#554EBADE"));
            } else {
                counterText.setVisibility(View.INVISIBLE);
            }
            ///

            AlertDialog imageAlert = null;
            AlertDialog.Builder alertResultBuilder = new AlertDialog.Builder(callerContext);
            alertResultBuilder.setView(imageLayout);
            alertResultBuilder
                    .setCancelable(false)
                    .setPositiveButton("Save", new ShareClickListener(this, preferences, paletteStore))
                    .setNegativeButton("Discard", new DeleteMetadataListener(this, paletteStore));

            /// Offer the pro version when the Retro Future robots are used in the free edition.
            if (SampleColor.editionType.equals("free") && preferences.getString("GALLERY_robot_pack", "Retro Future").equals("Retro Future")) {
                // This is the same test as for the counter text, so the Go Pro button appears
                // exactly when the remaining tries are shown.
                alertResultBuilder.setNeutralButton("Go Pro", new OpenProStoreListener(this));
            }
            ///

            imageAlert = alertResultBuilder.create();
            imageAlert.show();

        }
    }
}
