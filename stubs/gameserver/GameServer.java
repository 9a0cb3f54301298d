/*
 * Stand-in for the game's own server (accounts and payments), which can't be had here.
 * One small HTTP server on loopback (127.0.0.1:PORT, the address the string resources name);
 * AccountService answers under /account, PaymentService under /payment. State lives in memory.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    public static final int PORT = 18080;

    private static GameServer sInstance;

    public final AccountService accounts = new AccountService();
    public final PaymentService payments = new PaymentService();
    private final HttpServer server;

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/account", accounts);
        server.createContext("/payment", payments);
        server.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized GameServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new GameServer();
        }
        return sInstance;
    }

    /** Forgets every account, purchase and setting. */
    public void reset() {
        accounts.reset();
        payments.reset();
    }

    /** The query string and the url-encoded form body, as one map. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), map);
        return map;
    }

    private static void parse(String text, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
