/*
 * Stand-in for the browser's update server (updates.example, browser-updates.example,
 * config.example), which cannot be had. Not part of the app: it serves every file of a folder
 * by its path (/jsons.json, /jsons2.json, files to download), whatever the run or test puts
 * there, over HTTPS on 127.0.0.1:443 (the build's hosts file points the update hosts there and
 * its trust store holds this server's self-signed certificate) or over plain HTTP on a free port.
 * "Range: bytes=N-" gets 206 with the rest of the file; a missing file gets 404.
 */
package com.torrano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final HttpServer server;
    private final File folder;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private UpdateServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** HTTPS on 127.0.0.1:443; keystore from -Dstub.keystore and -Dstub.keystore.password (PKCS12). */
    public static UpdateServer startHttps(File folder) throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return new UpdateServer(https, folder);
    }

    /** Plain HTTP on 127.0.0.1 on a free port (for downloads); see {@link #url(String)}. */
    public static UpdateServer startHttp(File folder) throws IOException {
        return new UpdateServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), folder);
    }

    public File folder() { return folder; }

    public int port() { return server.getAddress().getPort(); }

    /** e.g. url("a.bin") = "http://127.0.0.1:PORT/a.bin" */
    public String url(String path) {
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + port() + "/" + path;
    }

    /** Writes a file into the served folder, e.g. put("jsons.json", json). */
    public File put(String path, String text) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange exchange) {
        // nothing may escape this thread: the app's crash handler would end the test JVM
        try {
            File root = folder.getCanonicalFile();
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = file.length(), start = 0, end = length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            boolean partial = m != null && m.matches();
            if (partial) {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
                if (start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
            long count = end - start + 1;
            exchange.sendResponseHeaders(partial ? 206 : 200, count == 0 ? -1 : count);
            if (count == 0 || "HEAD".equals(exchange.getRequestMethod())) return;
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(start);
                byte[] buffer = new byte[8192];
                for (int n; count > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, count))) > 0; count -= n) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Throwable e) {
            // client went away or bad request: drop the connection
        } finally {
            exchange.close();
        }
    }

    /** By hand: java -Dstub.keystore=... -Dstub.keystore.password=... com.torrano.stub.UpdateServer FOLDER */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        UpdateServer https = startHttps(folder);
        UpdateServer http = startHttp(folder);
        System.out.println("serving " + folder.getAbsolutePath() + " at " + https.url("") + " and " + http.url(""));
    }
}
