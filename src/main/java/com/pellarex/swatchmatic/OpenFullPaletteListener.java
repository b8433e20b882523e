/*
 * Handles a tap on a palette title: it reads the row position from the view's tag, opens
 * ViewColorFull at that position with class "list", and finishes ViewColor.
 */
package com.pellarex.swatchmatic;

import android.content.Intent;
import android.view.View;

class OpenFullPaletteListener implements View.OnClickListener{

    final PaletteListAdapter adapter;

    OpenFullPaletteListener(PaletteListAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onClick(View v) {
        Intent viewColor = new Intent(adapter.viewColor.getApplicationContext(), ViewColorFull.class);
        // The tag must be an Integer; PaletteListAdapter sets it to the row position.
        viewColor.putExtra("position", (Integer) v.getTag());
        viewColor.putExtra("class", "list");
        adapter.viewColor.startActivity(viewColor);
        adapter.viewColor.finish();
    }
}
