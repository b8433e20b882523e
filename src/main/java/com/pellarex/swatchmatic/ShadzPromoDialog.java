/*
 * Builds and shows a promotional dialog with a rotating slideshow and two buttons. Both button
 * listeners keep a reference to this object: one opens the promoted app, the other dismisses
 * through the dialog field.
 */
package com.pellarex.swatchmatic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

public class ShadzPromoDialog {

    View view;
    AlertDialog dialog;
    Activity activity;

    public ShadzPromoDialog(Activity activity)
    {
        this.activity = activity;
    }
    /**
     * Each call inflates a fresh view and replaces the view and dialog fields; before the first
     * call both are null.
     */
    public void show(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.buy_plea, null);
        ViewFlipper vf = (ViewFlipper) view.findViewById(R.id.viewFlipper1);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Give SwatchMatic's Cousin App, SH\u00c4DZ, a Try . . . For Free");
        builder.setIcon(R.drawable.ic_launcher_shadz);
        builder.setView(view);

        builder.setPositiveButton("Try SH\u00c4DZ",new TryShadzListener(this));
        builder.setNegativeButton("No Thanks",new DismissPromoListener(this));

        vf.setInAnimation(AnimationUtils.loadAnimation(activity,R.anim.in_from_right));
        vf.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.out_to_left));
        // Slides advance every 7000 ms, entering from the right and leaving to the left.
        vf.setFlipInterval(7000);
        vf.startFlipping();
        // create the dialog from the builder above and show it
        dialog = builder.create();
        dialog.show();
    }
}
