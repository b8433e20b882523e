package app.transfer.stream;

import java.util.EventListener;

/**
 * Receives the progress of a copy, once for each chunk that was written.
 */
public interface ProgressListener extends EventListener {

    /**
     * @param bytesReadIntoClient  bytes copied so far, this chunk included
     * @param bytesReadFromNetwork size of this chunk
     * @param bytesRemaining       the total that the caller passed to the copy, unchanged
     */
    void onProgress(long bytesReadIntoClient, int bytesReadFromNetwork, long bytesRemaining);
}
