/*
 * Handles a tap on a color's values block: it passes the view's string tag to ViewSingleColor as
 * single_color_ball and finishes ViewColor.
 */
package com.pellarex.swatchmatic;

import android.content.Intent;
import android.view.View;

class OpenSingleColorListener implements View.OnClickListener{

    final PaletteListAdapter adapter;

    OpenSingleColorListener(PaletteListAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onClick(View v) {
        Intent viewSingleColor = new Intent(adapter.viewColor.getApplicationContext(), ViewSingleColor.class);
        // The tag is the color name, the values text and the row position joined by "XXX", as
        // PaletteListAdapter sets it.
        viewSingleColor.putExtra("single_color_ball", (String) v.getTag());
        adapter.viewColor.startActivity(viewSingleColor);
        adapter.viewColor.finish();
    }
}
