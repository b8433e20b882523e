/*
 * Deletes the palette selected in the full-view gallery, meaning its large image, its thumbnail
 * and its metadata file. It then rebuilds the gallery adapter from storage and opens SampleColor
 * when nothing is left.
 */
package com.pellarex.swatchmatic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class DeleteFullColorListener implements DialogInterface.OnClickListener {

    final ViewColorFull fullView;

    DeleteFullColorListener(ViewColorFull parent) {
        fullView = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Delete selected palette from storage
        int selectedItem = fullView.gallery.getSelectedItemPosition();
        File deleteFile = new File(fullView.galleryAdapter.getImagePath(selectedItem));
        deleteFile.delete();

        String filePath = fullView.galleryAdapter.getImagePath(selectedItem);
        // Sibling files share a name and differ only in folder or extension, e.g.
        // bigImages/p1.jpeg maps to thumbImages/p1.jpeg and metadata/p1.txt.
        String filePathThumb = filePath.replace("bigImages", "thumbImages");
        File deleteFile2 = new File(filePathThumb);
        deleteFile2.delete();

        String filePathBig = filePath.replace(".jpeg", ".txt").replace("bigImages", "metadata");
        File deleteFile3 = new File(filePathBig);
        deleteFile3.delete();

        Context appContext = fullView.getApplicationContext();
        // A new adapter rereads the file list, so the deleted item drops out, whereas the old
        // adapter's path list was fixed when it was built.
        fullView.galleryAdapter = new FullThumbnailAdapter(fullView, appContext);
        fullView.gallery.setAdapter(fullView.galleryAdapter);

        // If no palettes remain, open SampleColor
        int itemsLeft = fullView.galleryAdapter.getCount();
        // The count comes from the rebuilt adapter, so it reflects storage after the deletion.
        if (itemsLeft == 0) {
            Intent sampleColor = new Intent(fullView, SampleColor.class);
            fullView.startActivity(sampleColor);
            fullView.finish();
        }
    }
}
