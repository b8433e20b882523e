package app.transfer.stream;

import java.io.IOException;

public class CopyException extends IOException {
    /** The number of bytes copied before exception was detected. */
    private final long bytesCopied;

    /**
     * super(msg) leaves the cause unset, so initCause may set it here, once.
     */
    public CopyException(String msg, long bytesCopied, IOException cause) {
        super(msg);
        initCause(cause);
        this.bytesCopied = bytesCopied;
    }
}
