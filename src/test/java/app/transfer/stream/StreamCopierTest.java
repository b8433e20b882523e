/*
 * Exercises StreamCopier.copy, which reads an input stream in chunks, writes each chunk out,
 * reports progress per chunk and can flush after each one; closeQuietly is tested too. Small stubs
 * record progress calls, count flushes or fail every write, so each test checks one side of the
 * copy. The flush test shows that the last argument asks for a flush after each chunk.
 */
package app.transfer.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class StreamCopierTest {

    /** Keeps each progress call as "copied/chunk/total". */
    static final class Recorder implements ProgressListener {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onProgress(long copiedSoFar, int chunkSize, long total) {
            calls.add(copiedSoFar + "/" + chunkSize + "/" + total);
        }
    }

    /** Counts its flushes. */
    static final class FlushCounter extends ByteArrayOutputStream {
        /**
         * Only tallies the flushes, because the override never calls the superclass.
         */
        int flushes;

        @Override
        public void flush() {
            flushes++;
        }
    }

    private static final byte[] DATA = "0123456789".getBytes();

    @Test
    public void copiesEveryChunkAndReportsItsProgress() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Recorder recorder = new Recorder();

        long copied = StreamCopier.copy(new ByteArrayInputStream(DATA), out, 4, 10, recorder, false);

        assertEquals(10, copied);
        assertArrayEquals(DATA, out.toByteArray());
        // With chunk 4 and total 10, reads of 4, 4 and 2 bytes give running totals of 4, 8 and 10,
        // each reported with its own chunk size.
        assertEquals(List.of("4/4/10", "8/4/10", "10/2/10"), recorder.calls);
    }

    @Test
    public void aZeroLengthReadFallsBackToSingleBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Recorder recorder = new Recorder();

        // Chunk size 0 is expected to copy one byte per step, which gives three calls, each with
        // chunk 1.
        StreamCopier.copy(new ByteArrayInputStream(DATA, 0, 3), out, 0, 3, recorder, false);

        assertArrayEquals("012".getBytes(), out.toByteArray());
        assertEquals(List.of("1/1/3", "2/1/3", "3/1/3"), recorder.calls);
    }

    @Test
    public void flushesEachChunkOnlyWhenAsked() throws IOException {
        FlushCounter flushed = new FlushCounter();
        StreamCopier.copy(new ByteArrayInputStream(DATA), flushed, 4, 10, null, true);
        // Three chunks (4, 4 and 2 bytes) give three flushes; a null listener is accepted here.
        assertEquals(3, flushed.flushes);

        FlushCounter unflushed = new FlushCounter();
        StreamCopier.copy(new ByteArrayInputStream(DATA), unflushed, 4, 10, null, false);
        assertEquals(0, unflushed.flushes);
    }

    @Test
    public void aFailingWriteIsReportedWithItsCause() {
        IOException full = new IOException("disk full");
        try {
            StreamCopier.copy(new ByteArrayInputStream(DATA), new FailingStream(full), 4, 10, null, false);
            fail("no CopyException");
        } catch (CopyException e) {
            // The cause must be the very exception the stream threw, so it is checked by identity.
            assertSame(full, e.getCause());
        }
    }

    /** Fails every write. */
    static final class FailingStream extends OutputStream {
        private final IOException failure;

        FailingStream(IOException failure) {
            this.failure = failure;
        }

        @Override
        public void write(int b) throws IOException {
            // OutputStream's bulk write falls back to this single-byte write, so any write path
            // reaches the throw.
            throw failure;
        }
    }

    @Test
    public void closesASocketQuietly() {
        Socket socket = new Socket();
        // An unconnected socket and null are both passed in, and neither call may throw.
        StreamCopier.closeQuietly(socket);
        StreamCopier.closeQuietly(null);
        assertTrue(socket.isClosed());
    }
}
