/*
 * Dialog handler that passes the last rendered image path to the palette store's writeMetadata,
 * then deletes the text file derived from that path.
 */
package com.pellarex.swatchmatic;

import android.content.DialogInterface;

import java.io.File;

class DeleteMetadataListener implements DialogInterface.OnClickListener {
    private final ApprovalResult paletteStore;
    final PaletteApproveTask parentTask;

    DeleteMetadataListener(PaletteApproveTask task, ApprovalResult res) {
        parentTask = task;
        paletteStore = res;
    }

    public void onClick(DialogInterface dialog, int id) {

        SampleColor sampleColorActivity = parentTask.parentTask.host.activity;
        paletteStore.writeMetadata(sampleColorActivity, SwatchCardRenderer.lastImagePath);
        // For example .../bigImages/p.jpeg becomes .../metadata/p.txt; File.delete returns false
        // if the file is absent, and that result is ignored.
        String sharedMetaDataPath = SwatchCardRenderer.lastImagePath.replace(".jpeg", ".txt");
        sharedMetaDataPath = sharedMetaDataPath.replace("bigImages", "metadata");
        File metaDataFile = new File (sharedMetaDataPath);
        metaDataFile.delete();
    }
}
