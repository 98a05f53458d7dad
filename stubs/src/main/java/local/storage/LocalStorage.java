package local.storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stand-in for the S3 storage the app uploads chat images, voice, videos, daily videos and logs
 * to (through S3Uploader and the TransferUtility stand-in): an HTTP server on 127.0.0.1 that keeps
 * each PUT body in a temporary folder under its path and serves it back on GET at the same path.
 * The app's bucket addresses (values/settings.xml s3_bucket_name, s3_log_folder) point here.
 */
public final class LocalStorage {

    public static HttpServer server;
    public static Path root;

    private LocalStorage() {
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with an empty store; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        root = Files.createTempDirectory("local-storage");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LocalStorage::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-storage");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server and deletes what it stored. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (root != null) {
            try (Stream<Path> files = Files.walk(root)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            root = null;
        }
    }

    public static void serve(HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        int status;
        byte[] body = new byte[0];
        if (!file.startsWith(root) || file.equals(root)) {
            status = 400;
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            Files.createDirectories(file.getParent());
            try (InputStream in = exchange.getRequestBody()) {
                Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            }
            status = 200;
        } else if ("GET".equals(exchange.getRequestMethod()) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            status = 200;
        } else {
            status = 404;
        }
        // Each answer ends its connection: a client would otherwise keep it for its next request,
        // which then fails once this server has been stopped and another started on the port.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
