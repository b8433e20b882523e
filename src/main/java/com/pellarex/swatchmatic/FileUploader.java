package com.pellarex.swatchmatic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import app.transfer.stream.LineEndingOutputStream;
import app.transfer.stream.StreamCopier;

/**
 * Sends one shared palette file to the palette server as an HTTP PUT of its file name. The
 * server is the system property swatchmatic.upload.server, host:port, by default this machine
 * on the port of the stand-in server in stubs/.
 */
class FileUploader {

    static final String SERVER_PROPERTY = "swatchmatic.upload.server";

    private final String path;

    FileUploader(String path) {
        this.path = path;
    }

    /**
     * @throws IOException when the file can't be read or sent, or the server answers other than 2xx
     */
    void upload() throws IOException {
        File file = new File(path);
        // Without the property, this is localhost:8765. The value must hold a colon: split leaves
        // no port element otherwise, and the port must be a plain integer.
        String[] server = System.getProperty(SERVER_PROPERTY, "localhost:8765").split(":");
        Socket socket = new Socket(server[0], Integer.parseInt(server[1]));
        try {
            OutputStream out = socket.getOutputStream();
            // The wrapper turns each \n into \r\n, so the header lines and the empty line ending
            // them go out as HTTP expects. The body is written to the raw stream below, so file
            // bytes are never rewritten.
            new LineEndingOutputStream(out).write(("PUT /" + file.getName() + " HTTP/1.0\n"
                    + "Content-Length: " + file.length() + "\n\n").getBytes("US-ASCII"));
            InputStream in = new FileInputStream(file);
            try {
                StreamCopier.copy(in, out, 8192, file.length(), null, false);
            } finally {
                in.close();
            }
            out.flush();
            String status = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                    "US-ASCII")).readLine();
            // Only the status line is read. Any HTTP/1.x answer with a 2xx code counts as
            // accepted.
            if (status == null || !status.matches("HTTP/1\\.\\d 2\\d\\d.*")) {
                throw new IOException("The palette server refused " + file.getName() + ": " + status);
            }
        } finally {
            // Closing the socket also closes its streams.
            StreamCopier.closeQuietly(socket);
        }
    }
}
