/*
 * Part of the stand-in backend. The JDK's HttpServer refuses a request target that begins with "//"
 * (400 Bad request URI), and UrlForOkhttp builds most URLs as "${baseUrl}/cgProgramApi/...". This front
 * takes the app's connections on the backend's port, collapses the leading slashes of each request line
 * and passes everything else on to the server unchanged, and the server's answers back.
 */
package com.drarotor.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class SlashFront {
    private final ServerSocket socket;

    SlashFront(int port, int serverPort) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!socket.isClosed()) {
                Socket client = null;
                try {
                    client = socket.accept();
                    Socket server = new Socket("127.0.0.1", serverPort);
                    Socket accepted = client;
                    daemon(() -> relay(accepted, server, false));
                    daemon(() -> relay(accepted, server, true));
                } catch (IOException e) {
                    // closed, or the server is gone: the client gets its connection closed, not a wait
                    try { if (client != null) client.close(); } catch (IOException ignored) { }
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** Copies one direction of a connection; requests (client to server) get their request lines mended. */
    private static void relay(Socket client, Socket server, boolean requests) {
        try {
            InputStream in = requests ? client.getInputStream() : server.getInputStream();
            OutputStream out = requests ? server.getOutputStream() : client.getOutputStream();
            byte[] buf = new byte[8192];
            if (!requests) {
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            } else {
                for (String head; !(head = head(in)).isEmpty(); ) {
                    int sp = head.indexOf(' ');
                    if (head.startsWith("//", sp + 1)) head = head.substring(0, sp + 1) + head.substring(sp + 1).replaceFirst("^/+", "/");
                    out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                    long length = 0;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Long.parseLong(line.substring(15).trim());
                    }
                    for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) != -1; length -= n) out.write(buf, 0, n);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try { client.close(); server.close(); } catch (IOException ignored) { }
        }
    }

    /** A request's head: its lines up to and including the empty line, or "" at the end of the stream. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b, tail = 0;
        while (tail != 0x0d0a0d0a && (b = in.read()) != -1) {
            head.write(b);
            tail = (tail << 8) | b;
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }
}
