package app.transfer.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Class for copying data between an input and output stream. The implementation
 * allows tracking of bytes read through a ProgressListener callback issued
 * during the copy().
 */
public final class StreamCopier {

    /**
     * Copies the input stream to the output stream until the end of the input.
     * <p/>
     * This implementation updates the ProgressListener with the most recent
     * progress to date after each read.
     *
     * @return Number of bytes copied.
     */
    public static final long copy(final InputStream in, final OutputStream out, final int bufferSize,
            final long total, final ProgressListener listener, final boolean flush)
                    throws CopyException {
        // A negative bufferSize throws NegativeArraySizeException before anything is read.
        byte[] buffer = new byte[bufferSize];
        long copiedSoFar = 0;

        try {
            int bytes;
            // The streams are neither flushed at the end nor closed here; unless flush is set, the
            // caller must flush them, and the caller always closes them.
            while (-1 != (bytes = in.read(buffer))) {
                if (bytes != 0) {
                    // With flush set, every chunk is flushed before it is counted and reported.
                    out.write(buffer, 0, bytes);
                    if (flush) {
                        out.flush();
                    }
                    // copiedSoFar counts only bytes whose write and flush both returned, so the
                    // count in a CopyException excludes a chunk whose flush failed.
                    copiedSoFar += bytes;
                    if (listener != null) {
                        // The listener gets the running total, this chunk's size and total, which
                        // is passed unchanged on every call. An exception thrown by the listener
                        // is not wrapped.
                        listener.onProgress(copiedSoFar, bytes, total);
                    }
                } else {
                    // On a zero-length read, fall back to copying a single byte
                    int nextByte = in.read();
                    // With bufferSize 0 every pass lands here, so the copy proceeds one byte at a
                    // time.
                    if (nextByte < 0)
                        break;
                    out.write(nextByte);
                    if (flush) {
                        out.flush();
                    }
                    copiedSoFar += 1;
                    if (listener != null) {
                        listener.onProgress(copiedSoFar, 1, total);
                    }
                }
            } // end of while
        } catch (IOException e) {
            throw new CopyException("IOException caught while copying.", copiedSoFar, e);
        }

        return copiedSoFar;
    }

    /**
     * Accepts null; any IOException from close is swallowed.
     */
    public static void closeQuietly(final Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // ignored as per name of function
        }
    }

}
