// Stand-in for the news API (magenta twin at http://news-api.example/api/, tv twin at
// http://news-api.example/api/tv/) and the SMS gateway (http://sms.sunwaysms.com/smsws/), which
// cannot be reached here. It answers as an HTTP proxy: the JVM's http.proxyHost/http.proxyPort
// point the app's hosts at it. Data: stubs/data/<twin>.json; media files: stubs/data/media/.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NewsApiStandIn {
    private final HttpServer server;
    private final File dataDir;
    private final Map<String, JsonObject> twins = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String[]> messages = new ArrayList<>();

    private NewsApiStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String twin : new String[]{"magenta", "tv"}) {
            try (Reader reader = new FileReader(new File(dataDir, twin + ".json"))) {
                twins.put(twin, new JsonParser().parse(reader).getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on the given port (0 picks a free one) with the data under stubs/data, or under the
     * folder named by the standin.data property.
     */
    public static NewsApiStandIn start(int port) throws IOException {
        return new NewsApiStandIn(port, new File(System.getProperty("standin.data", "stubs/data")));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The messages the SMS gateway was asked to send, each as {to, text}.
     */
    public synchronized List<String[]> messages() {
        return new ArrayList<>(messages);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = uri.getPath();
        Map<String, String> params = form(uri.getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        if (host.equals("sms.sunwaysms.com") && path.equals("/smsws/HttpService.ashx")) {
            messages.add(new String[]{params.get("to"), params.get("message")});
            System.out.println("SMS to " + params.get("to") + " from " + params.get("from") + ": " + params.get("message"));
            send(exchange, 200, "application/json", String.valueOf(messages.size()).getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("sms.sunwaysms.com") && path.equals("/smsws/messages")) {
            send(exchange, 200, "application/json", new Gson().toJson(messages).getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("news-api.example") && path.startsWith("/media/")) {
            File file = new File(new File(dataDir, "media"), path.substring("/media/".length()));
            if (file.isFile() && file.getParentFile().equals(new File(dataDir, "media"))) {
                send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
        } else if (host.equals("news-api.example") && path.startsWith("/api/")) {
            String twin = path.startsWith("/api/tv/") ? "tv" : "magenta";
            String call = path.substring(twin.equals("tv") ? "/api/tv/".length() : "/api/".length());
            JsonElement answer = answer(twin, call, params);
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no such call: " + call).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", ("unknown host or path: " + uri).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String twin, String call, Map<String, String> params) {
        JsonObject data = twins.get(twin);
        switch (call) {
            case "categories":
                return data.get("categories");
            case "sliders":
                return data.get("sliders");
            case "OTP_line": {
                JsonObject line = new JsonObject();
                line.addProperty("code", data.get("otp_line").getAsString());
                JsonArray lines = new JsonArray();
                lines.add(line);
                return lines;
            }
            case "update_seen/":
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    for (JsonElement post : category.getAsJsonObject().getAsJsonArray("category")) {
                        JsonObject p = post.getAsJsonObject();
                        if (p.get("id").getAsString().equals(params.get("id"))) {
                            p.addProperty("seen_count", p.get("seen_count").getAsInt() + 1);
                            return p;
                        }
                    }
                }
                return null;
            case "register/": {
                String phone = params.get("phone");
                if (phone == null) {
                    return null;
                }
                if (!tokens.containsKey(phone)) {
                    tokens.put(phone, UUID.randomUUID().toString());
                }
                JsonObject registered = new JsonObject();
                // The magenta twin reads the token as "value", the tv twin as "token".
                registered.addProperty(twin.equals("tv") ? "token" : "value", tokens.get(phone));
                return registered;
            }
            default:
                return null;
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        NewsApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News API and SMS gateway stand-in on 127.0.0.1:" + standIn.port()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port());
    }
}
