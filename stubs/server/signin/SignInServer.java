/*
 * The constructor loads every non-blank row that does not start with # from the tab-separated file
 * into accounts, keyed by its first cell, and start must run before getBaseUrl or stop because
 * both read the server it creates. Every request body is read as a URL-encoded form, and handle
 * dispatches on the ending of the path and on the method. sendCode and login share codes, so a
 * login by code succeeds only after a sendcaptcha for the same phone, and it removes that code so
 * each code works once. A successful login stores its account under a random hex session id, and
 * the login-result paths find it again through the session cookie.
 */
package server.signin;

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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's sign-in servers (the passport and single-sign-on hosts that app.account.AccountApiClient
 * calls), which are not reachable here. It answers, on this machine, the requests of the app's own sign-in code:
 * <ul>
 * <li>POST v11/loginregister (uname, countrycode, code, loginType): loginType 2 checks the password of the account,
 * loginType 1 the code last sent to that phone. A match sets the session cookie and answers the passport result
 * (type 1) whose url is this server's sso/login; a wrong password, an unknown account or a wrong code answers status
 * false with the message that the app shows.</li>
 * <li>POST api/sendcaptcha (to, countrycode, time, enc = md5(to + time)): makes a six-digit code for that phone and
 * prints it on this server's console, in place of the text message.</li>
 * <li>GET sso/login and GET apis/login/userLogin.do: the account of the session cookie that the app's cookie store
 * sends back, as the login result; without a known session, result 0.</li>
 * </ul>
 * Every other path answers 404. The accounts are the rows of accounts.tsv beside this file (account, password, name,
 * uid). Run on its own: {@code java -cp target/classes server.signin.SignInServer [port] [accounts file]}.
 */
public class SignInServer {

    public static final String DEFAULT_ACCOUNTS = "stubs/server/signin/accounts.tsv";
    private static final String SESSION_COOKIE = "signin_session";

    /** One row of the accounts file. */
    public static class Account {
        public final String account;
        public final String password;
        public final String name;
        public final String uid;

        Account(String account, String password, String name, String uid) {
            this.account = account;
            this.password = password;
            this.name = name;
            this.uid = uid;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public SignInServer(String accountsFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(accountsFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            accounts.put(cells[0], new Account(cells[0], cells[1], cells[2], cells[3]));
        }
    }

    /** Starts answering on this machine's loopback address; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this phone (what the text message would carry). */
    public String getSentCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String answer;
        if (path.endsWith("/v11/loginregister") && "POST".equals(exchange.getRequestMethod())) {
            answer = login(exchange, form);
        } else if (path.endsWith("/api/sendcaptcha") && "POST".equals(exchange.getRequestMethod())) {
            answer = sendCode(form);
        } else if (path.endsWith("/sso/login") || path.endsWith("/apis/login/userLogin.do")) {
            answer = loginResult(sessions.get(String.valueOf(findSession(exchange))));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String login(HttpExchange exchange, Map<String, String> form) {
        String uname = form.get("uname");
        String code = form.get("code");
        Account account = accounts.get(uname);
        boolean byCode = "1".equals(form.get("loginType"));
        if (byCode) {
            if (code == null || !code.equals(codes.get(uname))) {
                return "{\"status\":false,\"mes\":\"验证码错误\"}";
            }
            codes.remove(uname);
            if (account == null) {
                // A phone number is registered on its first login by code.
                account = new Account(uname, "", uname, String.valueOf(100000 + accounts.size()));
                accounts.put(uname, account);
            }
        } else if (account == null || !account.password.equals(code)) {
            return "{\"status\":false,\"mes\":\"用户名或密码错误\"}";
        }
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session, account);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        return "{\"status\":true,\"type\":1,\"url\":\"" + baseUrlOf(exchange) + "/sso/login\"}";
    }

    private String sendCode(Map<String, String> form) {
        String phone = form.get("to");
        String time = form.get("time");
        if (phone == null || phone.isEmpty() || time == null || !md5(phone + time).equals(form.get("enc"))) {
            return "{\"status\":false,\"mes\":\"请求无效\"}";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("sign-in stand-in: code for " + phone + ": " + code);
        return "{\"status\":true,\"mes\":\"验证码已发送\"}";
    }

    private static String loginResult(Account account) {
        if (account == null) {
            return "{\"result\":0,\"errorCode\":-1,\"errorMsg\":\"未登录\"}";
        }
        return "{\"result\":1,\"msg\":{\"uid\":\"" + json(account.uid) + "\",\"puid\":\"" + json(account.uid)
                + "\",\"name\":\"" + json(account.name) + "\",\"uname\":\"" + json(account.account)
                + "\",\"phone\":\"" + (account.account.matches("\\d+") ? account.account : "") + "\"}}";
    }

    private static String findSession(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static String baseUrlOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static String json(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        SignInServer server = new SignInServer(args.length > 1 ? args[1] : DEFAULT_ACCOUNTS);
        System.out.println("sign-in stand-in: " + server.start(port));
    }
}
