/*
 * Confirms deletion of the palette under the ViewColor context menu: it removes that palette's
 * image file and metadata file, then restarts ViewColor when palettes remain or switches to
 * SampleColor when none are left.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class DeleteColorListener implements DialogInterface.OnClickListener {

    final ViewColor viewColor;

    DeleteColorListener(ViewColor parent) {
        viewColor = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Delete selected palette from storage
        viewColor.selectedPath = viewColor.adapter.getFilePath(viewColor.contextMenuInfo.position);
        File deleteFile = new File(viewColor.selectedPath);
        deleteFile.delete();
        // The metadata path comes from the image path, e.g. .../bigImages/p1.jpeg becomes
        // .../metadata/p1.txt.
        String filePathBig = viewColor.selectedPath.replace(".jpeg", ".txt").replace("bigImages", "metadata");
        File deleteFile2 = new File(filePathBig);
        deleteFile2.delete();

        // If there are remaining palettes, reopen ViewColor Activity, else open SampleColor
        ApprovalResult paletteCheck = new ApprovalResult();
        int palettesLeft = paletteCheck.countPalettes(viewColor);
        // Both branches finish the current activity, so the old list is never shown again after a
        // deletion.
        if (palettesLeft > 0) {
            Intent paletteList = new Intent(viewColor, ViewColor.class);
            viewColor.startActivity(paletteList);
            viewColor.finish();
        } else {
            Intent sampleColor = new Intent(viewColor, SampleColor.class);
            viewColor.startActivity(sampleColor);
            viewColor.finish();
        }
    }
}
