package com.evrivo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Stand-in for the download server of the base parts (the shdd_url_* resources): GET
 * /parts/&lt;file&gt; sends the file of that name from the data folder. A "Range: bytes=from-" or
 * "bytes=from-to" header is answered with 206 and Content-Range, so a partly loaded part goes on
 * where it stopped; a range past the end gets 416.
 */
final class PartsHandler implements HttpHandler {

    private final File dataDir;

    PartsHandler(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/parts/".length());
            File file = new File(dataDir, name);
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (name.isEmpty() || name.contains("/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = file.length();
            long from = 0;
            long to = length - 1;
            int status = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring("bytes=".length()).split("-", 2);
                from = Long.parseLong(bounds[0].trim());
                if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                    to = Math.min(Long.parseLong(bounds[1].trim()), length - 1);
                }
                if (from >= length || from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            }
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            long count = to - from + 1;
            // A length of -1 tells the server there is no body, as for an empty file.
            exchange.sendResponseHeaders(status, count > 0 ? count : -1);
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                OutputStream out = exchange.getResponseBody();
                in.seek(from);
                byte[] buffer = new byte[8192];
                while (count > 0) {
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    count -= read;
                }
            } finally {
                in.close();
            }
        } finally {
            exchange.close();
        }
    }
}
