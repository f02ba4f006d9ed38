package com.alteto.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which can't be had: a small HTTP server (JDK HttpServer
 * and Gson) that answers every call of the app's ApiService, the fixed URLs it loads (version
 * check, APK, captcha and QR images, uploads and their files), the chat relay used by the
 * RongCloud stand-in, and the lawyer's side of questions and chats for runs and tests. It keeps
 * its data in memory, seeded from seed.json, and computes every answer from that store.
 *
 * Start: {@code StubServer.start(port)} in process, or {@code main} (port from the system
 * property stub.port, default 8642), listening on 127.0.0.1.
 */
public class StubServer {

    /** One route's work; returns an object written as JSON, or a {@link Call.Raw}. */
    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** Whether a route needs a logged-in customer: NONE, OPTIONAL (used if present) or LOGIN. */
    enum Auth { NONE, OPTIONAL, LOGIN }

    private static class Route {
        final Auth auth;
        final Handler handler;

        Route(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SESSION_COOKIE = "SESSION";

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        AccountApi.register(this);
        LawyerApi.register(this);
        QuestionApi.register(this);
        ArchiveApi.register(this);
        ChatApi.register(this);
        FileApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stub.port", "8642"));
        start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts a server on 127.0.0.1 at this port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public void stop() {
        synchronized (store) {
            store.imQueues.clear();
            store.notifyAll();
        }
        server.stop(0);
        executor.shutdown();
    }

    /** Drops all data and sessions and loads the seed again. */
    public void reset() {
        store.reset();
    }

    /** Registers an exact path (without the leading "/"). */
    void route(String path, Auth auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    /** Registers "rpc/invoke/" + name. */
    void rpc(String name, Auth auth, Handler handler) {
        route("rpc/invoke/" + name, auth, handler);
    }

    /** Registers every path that starts with this prefix. */
    void prefix(String prefix, Auth auth, Handler handler) {
        prefixRoutes.put(prefix, new Route(auth, handler));
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r == null) {
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        List<String> cookies = new ArrayList<>();
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            Route route = find(path);
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            Call c = new Call(store, ex.getRequestMethod(), path,
                    host == null ? "127.0.0.1:" + server.getAddress().getPort() : host,
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (route == null) {
                throw new Call.ApiError(404, "No such call: " + path);
            }
            synchronized (store) {
                if (route.auth != Auth.NONE) {
                    authenticate(c, ex.getRequestHeaders().get("Cookie"), route.auth == Auth.LOGIN);
                }
                result = route.handler.handle(c);
                if (!(result instanceof Call.Raw)) {
                    result = GSON.toJson(result);
                }
            }
            cookies = c.setCookies;
        } catch (Call.ApiError e) {
            status = e.status;
            result = GSON.toJson(Call.o("errors", List.of(Call.o("message", e.getMessage()))));
        } catch (NumberFormatException e) {
            status = 400;
            result = GSON.toJson(Call.o("errors", List.of(Call.o("message", "Not a number: " + e.getMessage()))));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = GSON.toJson(Call.o("errors", List.of(Call.o("message", String.valueOf(e)))));
        }
        byte[] data;
        if (result instanceof Call.Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Call.Raw) result).contentType);
            data = ((Call.Raw) result).data;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            data = ((String) result).getBytes(StandardCharsets.UTF_8);
        }
        for (String cookie : cookies) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * Finds the session from the Cookie headers. The app sends each stored Set-Cookie string back
     * whole (attributes included), sometimes twice: every "SESSION=value" piece is tried. None
     * valid: 401, or 444 when the session was ended by the server (password change).
     */
    private void authenticate(Call c, List<String> headers, boolean required) {
        boolean expired = false;
        if (headers != null) {
            for (String header : headers) {
                for (String piece : header.split(";")) {
                    String p = piece.trim();
                    if (p.startsWith(SESSION_COOKIE + "=")) {
                        Store.Session s = store.sessions.get(p.substring(SESSION_COOKIE.length() + 1));
                        if (s != null && !s.expired && store.customers.containsKey(s.customerId)) {
                            c.session = s;
                            c.customer = store.customers.get(s.customerId);
                            return;
                        }
                        expired |= s != null;
                    }
                }
            }
        }
        if (required) {
            throw expired ? new Call.ApiError(444, "The session has ended, please log in again")
                    : new Call.ApiError(401, "Not logged in");
        }
    }

    /** Starts a session for this customer and sets its cookie on the answer. */
    static void login(Call c, Store.Customer customer, String imei) {
        Store.Session s = new Store.Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.customerId = customer.id;
        s.imei = imei == null ? "" : imei;
        c.store.sessions.put(s.id, s);
        c.session = s;
        c.customer = customer;
        c.setCookies.add(SESSION_COOKIE + "=" + s.id + "; Path=/; HttpOnly");
    }

    // ---- Test hooks (in process only; the app can't reach these) ----

    /** The last SMS verification code sent to this phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            String text = store.sms.get(phone);
            Matcher m = Pattern.compile("\\d{6}").matcher(text == null ? "" : text);
            return m.find() ? m.group() : null;
        }
    }

    /** The last SMS text sent to this phone, as the phone shows it, or null. */
    public String lastSms(String phone) {
        synchronized (store) {
            return store.sms.get(phone);
        }
    }

    /** The digits of the captcha image with this key (made now if the image wasn't fetched yet). */
    public String captchaAnswer(String key) {
        synchronized (store) {
            return FileApi.captcha(store, key);
        }
    }

    /** Marks an order paid, as a payment service would; tests only. */
    public void markPaid(String orderNo) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderNo);
            if (o == null) {
                throw new IllegalArgumentException("No order " + orderNo);
            }
            o.paid = true;
            o.paidTime = System.currentTimeMillis();
        }
    }

    /** Sets the app version that checkVersion offers (seed default 1.0.0). */
    public void setVersion(String version) {
        synchronized (store) {
            store.version = version;
        }
    }

    /** The customer id of this phone, or -1. */
    public long customerId(String phone) {
        synchronized (store) {
            Store.Customer c = store.customerByPhone(phone);
            return c == null ? -1 : c.id;
        }
    }

    /** The IMMessageContent JSON of every message between them, oldest first. */
    public List<String> messages(long customerId, long lawyerId) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (Store.Record r : store.records.values()) {
                if (r.customerId == customerId && r.lawyerId == lawyerId) {
                    list.add(r.content);
                }
            }
            return list;
        }
    }

    /** A new lawyer on the platform (the seed has six); returns the lawyer id. */
    public long addLawyer(String realName, int likedNum) {
        synchronized (store) {
            return LawyerApi.add(store, realName, likedNum);
        }
    }

    // ---- The lawyer's side (also over HTTP under /lawyer/, see README) ----

    /** The lawyer answers a question; returns the answer id. */
    public long answerQuestion(long lawyerId, long questionId, String text) {
        synchronized (store) {
            return QuestionApi.answer(store, lawyerId, questionId, text);
        }
    }

    /** The lawyer writes to a customer (type 1 text, 6 invite, ...); returns the message id. */
    public long lawyerMessage(long lawyerId, long customerId, int type, String text) {
        synchronized (store) {
            return ChatApi.lawyerSend(store, lawyerId, customerId, type, text, null).id;
        }
    }

    /** The lawyer asks for a fee: an order and a type-7 message; returns the order number. */
    public String askFee(long lawyerId, long customerId, BigDecimal amount, BigDecimal marketPrice) {
        synchronized (store) {
            return ChatApi.askFee(store, lawyerId, customerId, amount, marketPrice).orderNo;
        }
    }

    /** The lawyer finishes the consultation (type-8 message); returns the consultation id. */
    public long finishConsultation(long lawyerId, long customerId) {
        synchronized (store) {
            return ChatApi.finish(store, lawyerId, customerId);
        }
    }
}
