/*
 * Checks that ProgressNotifier passes each progress update on to every registered listener, and
 * that a listener registered from inside a callback gets only later updates. Recorders from
 * StreamCopierTest capture each call as a "copied/chunk/total" string.
 */
package app.transfer.stream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class ProgressNotifierTest {

    /** On its first update, adds another listener to the notifier. */
    static final class Adder implements ProgressListener {
        private final ProgressNotifier notifier;
        private final ProgressListener added;
        /**
         * Set after the first call so that the listener is added only once; without it, every
         * update would register another copy of added.
         */
        private boolean done;

        Adder(ProgressNotifier notifier, ProgressListener added) {
            this.notifier = notifier;
            this.added = added;
        }

        @Override
        public void onProgress(long copiedSoFar, int chunkSize, long total) {
            if (!done) {
                notifier.addListener(added);
                done = true;
            }
        }
    }

    @Test
    public void multicastsEachUpdateToEveryListener() {
        ProgressNotifier notifier = new ProgressNotifier();
        StreamCopierTest.Recorder first = new StreamCopierTest.Recorder();
        StreamCopierTest.Recorder second = new StreamCopierTest.Recorder();
        notifier.addListener(first);
        notifier.addListener(second);

        notifier.onProgress(5, 5, 20);

        assertEquals(List.of("5/5/20"), first.calls);
        assertEquals(List.of("5/5/20"), second.calls);
    }

    @Test
    public void aListenerAddedDuringADispatchHearsFromTheNextUpdate() {
        ProgressNotifier notifier = new ProgressNotifier();
        StreamCopierTest.Recorder late = new StreamCopierTest.Recorder();
        notifier.addListener(new Adder(notifier, late));

        // The first update runs Adder, which registers late in the middle of the dispatch. The
        // expected calls show that late hears only the second update, so the first one is not
        // delivered to it.
        notifier.onProgress(5, 5, 20);
        notifier.onProgress(9, 4, 20);

        assertEquals(List.of("9/4/20"), late.calls);
    }
}
