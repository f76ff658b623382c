package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the app's server: a small working replacement on 127.0.0.1 (the JDK's HttpServer).
 * Every API call is a form POST whose field "ekcode" holds Base64(AES/CBC/PKCS5(JSON request)); the answer
 * is {"ekcode": Base64(AES({"code":0,"message":"","data":...}))}. Each area of the app registers its
 * endpoints from its own class (see the constructor); the state lives in {@link Store}.
 * Run it with: mvn -q compile exec:java (see README.md); it prints each SMS code it "sends".
 */
public final class StubServer {

    /** Answers one API call; what it returns is sent as "data". */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    public static final int DEFAULT_PORT = 8787;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        CoreApi.register(this);
        LoanApi.register(this);
        OrdersApi.register(this);
        MainApi.register(this);
        AccountApi.register(this);
        BackgroundApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("Server stand-in listening on " + server.url());
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** An API endpoint, by the path the app calls (no leading slash), e.g. "untung-devices/uuids". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A plain page (GET or POST), by path; the function gets the query parameters and gives HTML. */
    public void page(String path, Function<Map<String, String>, String> html) {
        http.createContext("/" + path, exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            reply(exchange, 200, "text/html; charset=utf-8", html.apply(form(query == null ? "" : query)));
        });
    }

    /** A file beside the server (GET), by its path under stub/server/, e.g. "data/splash.png". */
    public void file(String path, String type) {
        http.createContext("/" + path, exchange -> {
            try (InputStream in = StubServer.class.getResourceAsStream(path)) {
                reply(exchange, 200, type, in.readAllBytes());
            }
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Handler handler = routes.get(path);
        if (handler == null) {
            reply(exchange, 404, "text/plain", "no such endpoint: " + path);
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        try {
            String json = Crypto.decrypt(form.getOrDefault("ekcode", ""));
            Call call = new Call(this, path, JsonParser.parseString(json).getAsJsonObject());
            Object data = handler.handle(call);
            answer.addProperty("code", 0);
            answer.addProperty("message", "");
            answer.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
            answer.add("data", null);
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("message", "bad request: " + e.getMessage());
            answer.add("data", null);
        }
        JsonObject body = new JsonObject();
        body.addProperty("ekcode", Crypto.encrypt(GSON.toJson(answer)));
        reply(exchange, 200, "application/json", body.toString());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
