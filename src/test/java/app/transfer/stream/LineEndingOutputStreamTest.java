/*
 * Checks that LineEndingOutputStream turns each lone line feed into CR LF and leaves existing
 * pairs alone. It also checks that a carriage return at the end of one write is remembered, so the
 * next line feed completes the pair.
 */
package app.transfer.stream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LineEndingOutputStreamTest {

    @Test
    public void turnsBareLineFeedsIntoCrLfAndKeepsExistingPairs() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new LineEndingOutputStream(out).write("a\nb\r\nc".getBytes("US-ASCII"));
        assertEquals("a\r\nb\r\nc", out.toString("US-ASCII"));
    }

    @Test
    public void aCarriageReturnEndingOneBufferPairsWithTheNextLineFeed() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LineEndingOutputStream lines = new LineEndingOutputStream(out);
        // Were the leading line feed of the next write treated as bare, the output would be
        // a\r\r\nb instead.
        lines.write("a\r".getBytes("US-ASCII"));
        lines.write("\nb".getBytes("US-ASCII"));
        assertEquals("a\r\nb", out.toString("US-ASCII"));
    }
}
