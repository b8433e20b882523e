/*
 * Checks that FileUploader sends a file as an HTTP PUT named after the file, and that it throws
 * when the server answers with an error status.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUploaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anUploadTheServerRefusesThrows() throws Exception {
        File shared = folder.newFile("user_1.0_2.0_30_F_1");
        Files.write(shared.toPath(), "palette".getBytes("UTF-8"));
        AppTestSupport.OneShotServer server = new AppTestSupport.OneShotServer("500 Internal Server Error");
        try {
            new FileUploader(shared.getPath()).upload();
            fail("no IOException");
        } catch (IOException e) {
            // The message is expected to end with the server's status line.
            assertTrue(e.getMessage(), e.getMessage().endsWith("HTTP/1.0 500 Internal Server Error"));
        }
        // The body "palette" is 7 bytes, hence Content-Length: 7; the path is the file's name.
        assertEquals("PUT /user_1.0_2.0_30_F_1 HTTP/1.0\r\nContent-Length: 7\r\n\r\npalette",
                server.awaitRequest());
    }
}
