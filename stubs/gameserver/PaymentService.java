/*
 * Stand-in for the game's payment server (part of GameServer). It answers what the start or a test
 * gave it: /payment/methods/{game} (the payment types offered, setMethods), /payment/products/{game}
 * (product id -> price, setPrice) and /payment/check/{game}/{package}/{product}/{token} (a Google
 * purchase is credited once per token). MyCard's pages under /payment/mycard are not served.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaymentService implements HttpHandler {
    private final Map<String, List<String>> methods = new HashMap<String, List<String>>();
    private final Map<String, Map<String, Integer>> prices = new HashMap<String, Map<String, Integer>>();
    private final Set<String> credited = new HashSet<String>();

    synchronized void reset() {
        methods.clear();
        prices.clear();
        credited.clear();
    }

    /** The payment types (e.g. "MYC", "GOOGLE") the game offers, in the order the player sees them. */
    public synchronized void setMethods(String gameId, String... types) {
        methods.put(gameId, List.of(types));
    }

    public synchronized void setPrice(String gameId, String productId, int price) {
        prices.computeIfAbsent(gameId, k -> new LinkedHashMap<String, Integer>()).put(productId, price);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        // /payment/{what}/{game}/...
        String[] path = exchange.getRequestURI().getPath().split("/");
        String what = path.length > 3 ? path[2] : "";
        String game = path.length > 3 ? path[3] : "";
        try {
            if (what.equals("methods") && methods.containsKey(game)) {
                GameServer.reply(exchange, 200, new JSONArray(methods.get(game)).toString());
            } else if (what.equals("products") && prices.containsKey(game)) {
                GameServer.reply(exchange, 200, new JSONObject(prices.get(game)).toString());
            } else if (what.equals("check") && path.length == 7) {
                String product = path[5];
                String token = path[6];
                boolean fresh = credited.add(token);
                Integer price = prices.getOrDefault(game, Map.of()).get(product);
                GameServer.reply(exchange, 200, new JSONObject()
                        .put("type", "GOOGLE")
                        .put("success", fresh)
                        .put("msg", fresh ? "" : "purchase already credited")
                        .put("price", fresh && price != null ? price : 0)
                        .put("transactionID", token)
                        .put("paymentItemID", product).toString());
            } else {
                GameServer.reply(exchange, 404, "{}");
            }
        } catch (JSONException e) {
            GameServer.reply(exchange, 500, "{}");
        }
    }
}
