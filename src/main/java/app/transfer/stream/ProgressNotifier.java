package app.transfer.stream;

import app.transfer.listener.ListenerList;
import java.util.EventListener;

/**
 * Object that implements the ProgressListener interface and multicasts
 * notifications of such progress listener updates to a set of registered
 * listeners.
 * <p/>
 * Additional listeners can be added via the addListener() method.
 */
public class ProgressNotifier implements ProgressListener {

    /**
     * Backed by a copy-on-write list, so onProgress walks a snapshot and a listener added during a
     * dispatch is first called on the next update.
     */
    private final ListenerList listeners = new ListenerList();

    /**
     * Dispatches calls to onProgress on each of the instances listeners.
     */
    @Override
    public void onProgress(long copiedSoFar, int chunkSize,
            long total) {
        // The cast holds because addListener only accepts ProgressListener. An exception thrown by
        // one listener stops the rest for that update.
        for (EventListener listener : (Iterable<EventListener>) listeners) {
            ((ProgressListener) listener).onProgress(copiedSoFar, chunkSize,
                    total);
        }
    }

    /**
     * Adds a new progress listener to the internal set.
     *
     * @param listener Listener to add.
     */
    public void addListener(ProgressListener listener) {
        listeners.addListener(listener);
    }
}
