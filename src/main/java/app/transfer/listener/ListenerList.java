package app.transfer.listener;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstracts a set of listener objects. The listener set can be enumerated
 * via an Iterator or the foreach structure as in:
 * <p/>
 * <pre>
 * ListenerList listenerList = ...;
 * for (Object o : listenerList) {
 *    o.doSomething ();
 * }
 * </pre>
 */
public class ListenerList implements Serializable, Iterable {

    /**
     * Copy-on-write: each add copies the array, while iteration reads a snapshot that later adds
     * do not change. A listener added twice is kept twice and called twice.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * Returns the number of items in the list.
     *
     * @return Number of items in the list.
     */
    public int size() {
        return listeners.size();
    }

    /**
     * Adds the listener to the list of listeners
     *
     * @param toAdd Object to add to the list.
     */
    public void addListener(final EventListener toAdd) {
        listeners.add(toAdd);
    }

    /**
     * Serializing the list succeeds only if every listener in it is Serializable.
     */
    @Override
    public Iterator iterator() {
        return listeners.iterator();
    }
}
