/*
 * Offers connect, send, logout and two listeners, carried over HTTP; the real RongCloud client
 * instead keeps its own long-lived connection to RongCloud's servers, stores messages in a local
 * database and reconnects on its own after a drop.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for the RongCloud IM client (the SDK can't be had here). Messages travel through the
 * stub backend's chat relay, whose base URL is the application meta-data
 * {@code io.rong.imlib.SERVER}: {@code POST connect} (form token), a long-polling
 * {@code GET poll?token=}, {@code POST send} (token, targetId, content) and {@code POST logout}.
 * Connect and send run one after the other on a worker thread, polling on its own thread; every
 * callback and listener is called on the main thread.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /** Local ids of sent messages; seeded from the clock so they don't repeat across runs. */
    private static final AtomicInteger LOCAL_ID =
            new AtomicInteger((int) (System.currentTimeMillis() / 1000));
    private static volatile Handler main;
    private static String base;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static volatile Poller poller;
    private static volatile String userId;

    /**
     * No app key is read here, unlike the real client, whose init needs one; only the relay base
     * URL comes from the meta-data.
     */
    public static void init(Context context) {
        main = new Handler(Looper.getMainLooper());
        stopPolling();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            base = meta == null ? null : meta.getString("io.rong.imlib.SERVER");
        } catch (PackageManager.NameNotFoundException e) {
            base = null;
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Checks the token with the relay, then keeps polling it for incoming messages. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final Handler handler = main;
        WORKER.execute(() -> {
            try {
                String id = new JSONObject(request("connect", form("token", token), null))
                        .getString("userId");
                startPolling(token == null ? "" : token, id);
                handler.post(() -> {
                    status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    callback.onSuccess(id);
                });
            } catch (Status e) {
                handler.post(e.code == 401 ? callback::onTokenIncorrect
                        : () -> callback.onError(ErrorCode.SERVER_ERROR));
            } catch (Exception e) {
                handler.post(() -> callback.onError(ErrorCode.NETWORK_ERROR));
            }
        });
        return INSTANCE;
    }

    public void logout() {
        Poller p = poller;
        stopPolling();
        userId = null;
        if (p != null) {
            WORKER.execute(() -> {
                try {
                    request("logout", form("token", p.token), null);
                } catch (Exception ignored) {
                    // the relay forgets the token anyway
                }
            });
        }
    }

    /**
     * onAttached gets the message with a local id and the send time, then onSuccess (with the
     * relay's send time) or onError gets a message with the same id. The relay has no push, so
     * pushContent and pushData go unused.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final Handler handler = main;
        final int id = LOCAL_ID.incrementAndGet();
        final Message attached = new Message(id, message.getTargetId(), userId,
                Message.MessageDirection.SEND, message.getContent(), System.currentTimeMillis());
        handler.post(() -> callback.onAttached(attached));
        WORKER.execute(() -> {
            Poller p = poller;
            ErrorCode error = ErrorCode.NOT_CONNECTED;
            if (p != null) {
                try {
                    JSONObject sent = new JSONObject(request("send", form("token", p.token)
                            + "&" + form("targetId", attached.getTargetId()) + "&" + form("content",
                            new String(attached.getContent().encode(), "UTF-8")), null));
                    Message done = new Message(id, attached.getTargetId(), attached.getSenderUserId(),
                            Message.MessageDirection.SEND, attached.getContent(), sent.getLong("sentTime"));
                    handler.post(() -> callback.onSuccess(done));
                    return;
                } catch (Status e) {
                    error = ErrorCode.SERVER_ERROR;
                } catch (Exception e) {
                    error = ErrorCode.NETWORK_ERROR;
                }
            }
            final ErrorCode code = error;
            handler.post(() -> callback.onError(attached, code));
        });
    }

    private static synchronized void startPolling(String token, String id) {
        userId = id;
        if (poller != null && poller.token.equals(token)) {
            return;
        }
        stopPolling();
        poller = new Poller(token, main);
        poller.start();
    }

    private static synchronized void stopPolling() {
        if (poller != null) {
            poller.cancel();
            poller = null;
        }
    }

    private static void status(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    private static String form(String name, String value) throws IOException {
        return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /** POSTs the form (GET when it is null); answers the body of a 200, else throws Status. */
    private static String request(String path, String form, Poller owner) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(owner == null ? 15000 : 40000);
        if (owner != null) {
            owner.connection = c;
            if (owner.cancelled) {
                throw new IOException("cancelled");
            }
        }
        try {
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            if (c.getResponseCode() != 200) {
                throw new Status(c.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    /** Long-polls the relay until cancelled; a failed poll ends the connection. */
    private static class Poller extends Thread {
        final String token;
        final Handler handler;
        volatile boolean cancelled;
        volatile HttpURLConnection connection;

        Poller(String token, Handler handler) {
            super("im-poll");
            setDaemon(true);
            this.token = token;
            this.handler = handler;
        }

        @Override
        public void run() {
            while (!cancelled) {
                try {
                    JSONArray list = new JSONArray(request("poll?token=" + URLEncoder.encode(token, "UTF-8"), null, this));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        Message message = new Message((int) o.getLong("messageId"), o.optString("targetId"),
                                o.getString("senderUserId"), Message.MessageDirection.RECEIVE,
                                new TextMessage(o.getString("content").getBytes("UTF-8")), o.getLong("sentTime"));
                        int left = list.length() - 1 - i;
                        handler.post(() -> {
                            if (!cancelled && receiveListener != null) {
                                receiveListener.onReceived(message, left);
                            }
                        });
                    }
                } catch (Exception e) {
                    synchronized (RongIMClient.class) {
                        if (cancelled) {
                            return;
                        }
                        poller = null;
                    }
                    handler.post(() -> {
                        if (handler == main) { // not from before a new init
                            status(e instanceof Status && ((Status) e).code == 401
                                    ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                                    : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                        }
                    });
                    return;
                }
            }
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static class Status extends IOException {
        final int code;

        Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    /**
     * Only three codes, with no numeric values; the real ErrorCode enum has many more, each
     * carrying a number.
     */
    public enum ErrorCode {
        NOT_CONNECTED, NETWORK_ERROR, SERVER_ERROR
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same batch are still to come. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * The real enum also has states such as CONNECTING, NETWORK_UNAVAILABLE and
         * KICKED_OFFLINE_BY_OTHER_CLIENT, none of which exist or are reported here.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, TOKEN_INCORRECT
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
