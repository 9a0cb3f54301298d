/*
 * Stand-in for the game's account server (every path under /account), accounts kept in memory.
 * A request carries one form field "req" holding a JSON object; a reply is JSON with ERROR
 * (>= 0 success, < 0 failure), ERROR_MSG and the account's PUID, src, srcuid, type and acc
 * (the phone or e-mail it is registered or bound under).
 *   /account/quick     {src, srcuid}: the account of that source and id, made the first time
 *                      (member accounts are only made by register)
 *   /account/login     {type, phone|email, pwd}: member login
 *   /account/register  {src, type, phone|email, pwd, ...}: a new member account
 *   /account/binding   {PUID, src, srcuid, type, phone|email, pwd}: binds the phone or e-mail and
 *                      password to that account (an existing one must give its password)
 *   /account/reqpwd    {acc}: forgotten-password request
 *   /account/terms, /account/privacy: the policy pages
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountService implements HttpHandler {
    private static class Account {
        String puid;
        String src;
        String srcuid;
        String type = "";
        String acc = "";
        String pwd;
    }

    /** By src + ":" + srcuid. */
    private final Map<String, Account> bySource = new HashMap<String, Account>();
    /** By phone or e-mail. */
    private final Map<String, Account> byAcc = new HashMap<String, Account>();
    private int lastPuid;

    synchronized void reset() {
        bySource.clear();
        byAcc.clear();
        lastPuid = 0;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/account/terms") || path.equals("/account/privacy")) {
            page(exchange, path.endsWith("terms") ? "Terms of use" : "Privacy policy");
            return;
        }
        String text = GameServer.params(exchange).get("req");
        try {
            JSONObject reply;
            JSONObject req = new JSONObject(text == null ? "{}" : text);
            if (path.equals("/account/quick")) {
                reply = quick(req);
            } else if (path.equals("/account/login")) {
                reply = login(req);
            } else if (path.equals("/account/register")) {
                reply = register(req);
            } else if (path.equals("/account/binding")) {
                reply = binding(req);
            } else if (path.equals("/account/reqpwd")) {
                reply = byAcc.containsKey(req.optString("acc")) ? result(0, "已寄出密碼重設通知") : result(-1, "查無此帳號");
            } else {
                GameServer.reply(exchange, 404, "{}");
                return;
            }
            GameServer.reply(exchange, 200, reply.toString());
        } catch (JSONException e) {
            GameServer.reply(exchange, 400, "{\"ERROR\":-9,\"ERROR_MSG\":\"格式錯誤\"}");
        }
    }

    private JSONObject quick(JSONObject req) throws JSONException {
        String src = req.optString("src");
        String srcuid = req.optString("srcuid");
        Account account = bySource.get(src + ":" + srcuid);
        if (account == null) {
            if (src.isEmpty() || srcuid.isEmpty() || src.equals("Member")) {
                return result(-1, "查無此帳號");
            }
            account = create(src, srcuid);
        }
        return result(account, "登入成功");
    }

    private JSONObject login(JSONObject req) throws JSONException {
        Account account = byAcc.get(accOf(req));
        if (account == null) {
            return result(-1, "查無此帳號");
        }
        if (!account.pwd.equals(req.optString("pwd"))) {
            return result(-2, "密碼錯誤");
        }
        return result(account, "登入成功");
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String acc = accOf(req);
        if (acc.isEmpty() || req.optString("pwd").isEmpty()) {
            return result(-1, "請填寫帳號與密碼");
        }
        if (byAcc.containsKey(acc)) {
            return result(-3, "此帳號已註冊");
        }
        Account account = create(req.optString("src"), null);
        attach(account, req, acc);
        return result(account, "註冊成功");
    }

    private JSONObject binding(JSONObject req) throws JSONException {
        Account account = bySource.get(req.optString("src") + ":" + req.optString("srcuid"));
        String acc = accOf(req);
        if (account == null || !account.puid.equals(req.optString("PUID"))) {
            return result(-1, "查無此帳號");
        }
        if (acc.isEmpty() || req.optString("pwd").isEmpty()) {
            return result(-1, "請填寫帳號與密碼");
        }
        Account member = byAcc.get(acc);
        if (member != null && !member.pwd.equals(req.optString("pwd"))) {
            return result(-2, "密碼錯誤");
        }
        attach(account, req, acc);
        return result(account, "綁定成功");
    }

    /** A new account; a member's srcuid is its own PUID. */
    private Account create(String src, String srcuid) {
        Account account = new Account();
        account.puid = String.valueOf(100000 + ++lastPuid);
        account.src = src;
        account.srcuid = srcuid == null ? account.puid : srcuid;
        bySource.put(account.src + ":" + account.srcuid, account);
        return account;
    }

    private void attach(Account account, JSONObject req, String acc) {
        account.type = req.optString("type");
        account.acc = acc;
        account.pwd = req.optString("pwd");
        byAcc.put(acc, account);
    }

    private static String accOf(JSONObject req) {
        return "PHONE".equals(req.optString("type")) ? req.optString("phone") : req.optString("email");
    }

    private static JSONObject result(int error, String msg) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("ERROR", error);
        reply.put("ERROR_MSG", msg);
        return reply;
    }

    private static JSONObject result(Account account, String msg) throws JSONException {
        JSONObject reply = result(0, msg);
        reply.put("PUID", account.puid);
        reply.put("src", account.src);
        reply.put("srcuid", account.srcuid);
        reply.put("type", account.type);
        reply.put("acc", account.acc);
        return reply;
    }

    private static void page(HttpExchange exchange, String title) throws IOException {
        byte[] bytes = ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
