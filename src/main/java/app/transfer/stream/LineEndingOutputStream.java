package app.transfer.stream;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns each bare LF into CR LF and passes existing CR LF pairs unchanged, e.g. "a\nb\r\n" comes
 * out as "a\r\nb\r\n".
 */
public final class LineEndingOutputStream extends FilterOutputStream {
    /**
     * Kept across calls, so a CR ending one buffer and an LF starting the next is not doubled.
     */
    private boolean lastWasCarriageReturn = false;

    /**
     * Wraps <CODE>OutputStream</CODE> in an <CODE>LineEndingOutputStream</CODE>.
     */
    public LineEndingOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Synchronized so concurrent writers cannot interleave updates of lastWasCarriageReturn.
     */
    @Override
    public synchronized void write(int next) throws IOException {
        switch (next) {
            case '\r':
                lastWasCarriageReturn = true;
                out.write('\r');
                return;
            case '\n':
                if (!lastWasCarriageReturn)
                    out.write('\r');
                // don't reset lastWasCarriageReturn here
                // just flow through to default
            default:
                lastWasCarriageReturn = false;
                out.write(next);
        }
    }

    /**
     * Write byte array to output stream, converting as you go.
     * (a bare LF becomes CR|LF)
     */
    @Override
    public synchronized void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    /**
     * Write bytes from <CODE>buffer.subString(offset,offset+length)</CODE>
     * to output stream, converting as you go. (a bare LF becomes CR|LF)
     */
    @Override
    public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
        // Bytes from 0x80 up reach write(int) as negative values; they never match CR or LF and
        // pass through unchanged.
        while (length-- > 0)
            write(buffer[offset++]);
    }
}
