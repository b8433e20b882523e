package app.transfer.stream;

import java.util.EventListener;

/**
 * Receives the progress of a copy, once for each chunk that was written.
 */
public interface ProgressListener extends EventListener {

    /**
     * @param copiedSoFar bytes copied so far, this chunk included
     * @param chunkSize   size of this chunk
     * @param total       the total that the caller passed to the copy, unchanged
     */
    void onProgress(long copiedSoFar, int chunkSize, long total);
}
