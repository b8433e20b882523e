// Stand-in for the palette server that the app's FileUploader sends shared palettes to; the real
// server can't be had. It takes each "PUT /name" with a Content-Length body and stores the body
// as that file name in its folder, answering 201, or 400 for anything else.
// Start: java stubs/PaletteServer.java [port, 8765] [folder, uploads]
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public class PaletteServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "uploads");
        folder.mkdirs();
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Palette server on port " + port + ", storing in " + folder);
            while (true) {
                try (Socket socket = server.accept()) {
                    String status = receive(socket.getInputStream(), folder);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.0 " + status + "\r\n\r\n").getBytes("US-ASCII"));
                    out.flush();
                } catch (IOException e) {
                    System.out.println("Upload failed: " + e);
                }
            }
        }
    }

    /** Reads one request and stores its body; returns the status line's code and reason. */
    static String receive(InputStream in, File folder) throws IOException {
        String[] request = readLine(in).split(" ");
        long length = -1;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Long.parseLong(header.substring(15).trim());
            }
        }
        if (request.length != 3 || !request[0].equals("PUT") || !request[1].startsWith("/") || length < 0) {
            return "400 Bad Request";
        }
        byte[] body = in.readNBytes((int) length);
        if (body.length != length) {
            return "400 Bad Request";
        }
        File target = new File(folder, new File(request[1]).getName());
        Files.write(target.toPath(), body);
        System.out.println("Stored " + target + " (" + length + " bytes)");
        return "201 Created";
    }

    /** One header line without its CR LF. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed inside the request head");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("US-ASCII");
    }
}
