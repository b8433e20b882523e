/*
 * Runnable that uploads one file by path with FileUploader off the calling thread; an IOException
 * is only logged, so the caller learns of no failure.
 */
package com.pellarex.swatchmatic;

import java.io.File;
import java.io.IOException;

class UploadTask implements Runnable {

    private final File mFile;
    final ShareClickListener parent;

    UploadTask(ShareClickListener shareClickListener, File file) {
        mFile = file;
        parent = shareClickListener;
    }

    @Override
    public void run() {
        FileUploader uploader = new FileUploader(mFile.toString());
        try {
            uploader.upload();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
