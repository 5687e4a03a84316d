package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

/**
 * Stand-in for the school platform's servers, which can't be had: one HTTP server on 127.0.0.1
 * that answers every base URL of NetworkManager (API, assets, marketplace, smart class, images,
 * logging, content, quiz) by path, over the data in {@link Store}. Each area's routes live in a
 * *Handler class of this package (see {@link Area}). Unknown paths answer 404 and are logged to
 * stderr.
 */
public final class StubServer {
    private final Store store;
    private final Router router = new Router();
    private HttpServer http;
    /** The port the app calls; it relays each connection to http (see relay). */
    private java.net.ServerSocket front;

    /** Loads the seed from stubs/server/seed.json under the working directory (the project root). */
    public StubServer() throws IOException {
        this(Paths.get(Store.DEFAULT_SEED));
    }

    public StubServer(Path seed) throws IOException {
        store = Store.load(seed);
        for (Area area : areas()) {
            router.owner(area.getClass().getSimpleName());
            area.register(router);
        }
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        // one thread per exchange: a connection that is slow to send its request blocks no other
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        front = new java.net.ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    java.net.Socket client = front.accept();
                    Thread t = new Thread(() -> relay(client), "stub-server-relay");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stub-server-front");
        accept.setDaemon(true);
        accept.start();
        return url();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            try {
                front.close();
            } catch (IOException ignored) {
            }
        }
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    /**
     * The server's address in place of a base URL's scheme and host, keeping its path:
     * "https://content.school.example/index.php/" becomes "http://127.0.0.1:port/index.php/".
     */
    public String rebase(String baseUrl) {
        String path = URI.create(baseUrl).getRawPath();
        return url() + (path == null ? "" : path.replaceFirst("^/+", ""));
    }

    public Store store() {
        return store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> params = new HashMap<>();
            Router.Entry entry = router.match(method, path, params);
            Request request = new Request(method, path, params, query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()), store);
            if (entry == null) {
                System.err.println("[stub-server] 404 no route: " + method + " " + exchange.getRequestURI());
                reply = Reply.httpError(404, "The stand-in server has no route for " + method + " " + path);
            } else if (entry.auth && (request.session = Router.authenticate(request)) == null) {
                System.err.println("[stub-server] refused (no valid session): " + method + " " + path);
                reply = Reply.error(Router.SESSION_EXPIRED, "Your session has expired. Please sign in again.");
            } else {
                synchronized (store) {
                    reply = entry.route.handle(request);
                }
            }
        } catch (Exception e) {
            System.err.println("[stub-server] 500 " + method + " " + path);
            e.printStackTrace();
            reply = Reply.httpError(500, "The stand-in server failed: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * One connection, one request (the reply says "Connection: close"): the request line is passed
     * on with the characters the app sends raw in encoded queries (e.g. "|" in "#album|#homework")
     * but the JDK's HttpServer refuses in a URI percent-encoded, then everything is piped through.
     */
    private void relay(java.net.Socket client) {
        try (java.net.Socket c = client; java.net.Socket back = new java.net.Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                line.write(b);
            }
            StringBuilder fixed = new StringBuilder();
            for (char ch : line.toString(StandardCharsets.ISO_8859_1).toCharArray()) {
                fixed.append("|{}^`\\\"<>".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
            }
            OutputStream out = back.getOutputStream();
            out.write((fixed + "\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException ignored) {
                }
            }, "stub-server-relay-up");
            up.setDaemon(true);
            up.start();
            back.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Every *Handler class of this package that is an Area, found where this class was loaded from. */
    private static List<Area> areas() throws IOException {
        List<String> names = new ArrayList<>();
        try {
            // Robolectric's sandbox loader gives this class no code source: find where its file lies.
            String self = StubServer.class.getResource("StubServer.class").toString();
            String root = self.substring(0, self.length() - "server/StubServer.class".length());
            Path where = Paths.get(new java.net.URI(root.startsWith("jar:") ? root.substring(4, root.length() - 2) : root));
            if (Files.isDirectory(where)) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(where.resolve("server"), "*Handler.class")) {
                    files.forEach(f -> names.add(f.getFileName().toString()));
                }
            } else {
                try (JarFile jar = new JarFile(where.toFile())) {
                    names.addAll(jar.stream().map(e -> e.getName())
                            .filter(n -> n.startsWith("server/") && n.endsWith("Handler.class") && n.indexOf('/', 7) < 0)
                            .map(n -> n.substring(7)).collect(Collectors.toList()));
                }
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        names.sort(null);
        List<Area> areas = new ArrayList<>();
        for (String name : names) {
            if (name.contains("$")) {
                continue;
            }
            try {
                Class<?> type = Class.forName("server." + name.substring(0, name.length() - ".class".length()));
                if (Area.class.isAssignableFrom(type)) {
                    areas.add((Area) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException("Can't load handler " + name, e);
            }
        }
        return areas;
    }

    /** Runs alone: java server.StubServer [port [seed.json]]; prints its URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        StubServer server = args.length > 1 ? new StubServer(Paths.get(args[1])) : new StubServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(url);
    }
}
