/*
 * Feeds the ViewColorFull gallery. The list of stored image paths is read once when the adapter is
 * built, and each view decodes the full file at that path into a new ImageView. A drop-shadow
 * background is added when the activity has it enabled.
 */
package com.pellarex.swatchmatic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class FullThumbnailAdapter extends BaseAdapter {

    final ViewColorFull fullView;
    private Context context;
    /**
     * The paths are a snapshot taken in the constructor, so later deletions need a new adapter to
     * show up.
     */
    private ArrayList imagePaths;

    FullThumbnailAdapter(ViewColorFull parent, Context c) {
        super();

        fullView = parent;

        context = c;
        ApprovalResult paletteStore = new ApprovalResult();
        imagePaths = paletteStore.listFilePaths(c);

    }

    public String getImagePath(int position) {

        return (String) imagePaths.get(position);

    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The item and the id are both just the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Request garbage collection before decoding each bitmap
        System.gc();

        // convertView is not reused: every call builds a new ImageView and decodes the bitmap
        // again from disk.
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Bitmap bitmap = BitmapFactory.decodeFile((String) imagePaths.get(position));
        // The tag carries the file path of the image the view shows.
        imageView.setTag(imagePaths.get(position));
        imageView.setImageBitmap(bitmap);
        imageView.setPadding(5, 5, 5, 5);
        // The flag is read on each call, so views built after it changes follow the new value.
        if(fullView.dropShadowEnabled){
            imageView.setBackgroundResource(R.drawable.dropshadow2);
        }

        return imageView;
    }
}
