/*
 * Keeps one authenticated XMPP session for an Android context over Smack's TCP connection, and
 * links it to the rest of the app through broadcasts. connect() builds the configuration and logs
 * in. It then deletes offline messages, sends presence, registers the ping, chat and send-message
 * listeners, and broadcasts the login result. Other components request a send by broadcasting
 * ACTION_SEND_MESSAGE, and the receiver turns that into a chat stanza tagged with a
 * MessageTypeElement. Incoming and outgoing chat messages are rebroadcast with body and numeric
 * type. Connection callbacks write the shared static sConnectionState. Ping failures and error
 * closes start a Timer-driven retry loop that runs beside Smack's ReconnectionManager.
 */
package com.alteto.frameworks.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alteto.frameworks.network.common.NetworkUtils;
import com.alteto.frameworks.network.common.RegexUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import timber.log.Timber;

public class SmackConnection implements ConnectionListener, PingFailedListener, IncomingChatMessageListener, OutgoingChatMessageListener {
    /**
     * Static, so every instance and any reader elsewhere see one value. Within this class only the
     * listener callbacks below write it, starting from DISCONNECTED.
     */
    public static ConnectionState sConnectionState = ConnectionState.DISCONNECTED;
    /**
     * Used to send broadcasts, register and unregister the receiver, and stop the service after a
     * failed connect. SmackService passes its own instance.
     */
    private final Context mService;
    private String HOST;
    private String SERVICE_NAME;
    private int PORT;
    /**
     * Built anew by each connect(). disconnect() sets it to null, and ReConnectTimer takes null as
     * its signal to cancel.
     */
    private XMPPTCPConnection mConnection;
    private final String mUsername;
    private final String mPassword;
    /**
     * disconnect() unregisters whatever is held here and tolerates the case where it was never
     * registered.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Drives the manual retry loop. The old Timer is cancelled and a new one created each time a
     * ping fails or the connection closes on error.
     */
    private Timer reConnectTimer;
    /**
     * Retry wait in milliseconds for ReConnectTimer, so 10000 means a new attempt 10 s after each
     * failure. The log lines divide it by 1000 to print seconds.
     */
    private int delay = 10000;

    /**
     * Only stores its arguments and builds a receiver; no network work happens until connect()
     * runs.
     */
    public SmackConnection(Context context, String host, String serviceName, int port, String username, String password) {
        // Initial receiver; replaced by setupSendMessageReceiver() after a successful login
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // An intent without a type extra is treated as SEND_MESSAGE_TEXT (1).
                int msgType = intent.getIntExtra(SmackConst.BUNDLE_MESSAGE_TYPE, SmackConst.SEND_MESSAGE_TEXT);
                MessageTypeElement.MessageType type;
                switch (msgType) {
                    case SmackConst.SEND_MESSAGE_AUDIO:
                        type = MessageTypeElement.MessageType.AUDIO_MESSAGE;
                        break;
                    case SmackConst.SEND_MESSAGE_QA:
                        type = MessageTypeElement.MessageType.QA_MESSAGE;
                        break;
                    case SmackConst.SEND_MESSAGE_HISTORY:
                        type = MessageTypeElement.MessageType.CHAT_HISTORY;
                        break;
                    // Payment and finish-advisory codes fall through to default here and go out as
                    // TEXT_MESSAGE. The receiver built after login maps TO_PAY and GET_PAY to
                    // their own types.
                    case SmackConst.SEND_MESSAGE_TO_PAY:
                    case SmackConst.SEND_MESSAGE_GET_PAY:
                    case SmackConst.SEND_MESSAGE_FINISH_ADVISORY:
                    default:
                        type = MessageTypeElement.MessageType.TEXT_MESSAGE;
                        break;
                    // The case sits after default, but switch matching is by value, so code 6
                    // still lands here.
                    case SmackConst.SEND_MESSAGE_HISTORY_REQUEST:
                        type = MessageTypeElement.MessageType.CHAT_HISTORY_REQUEST;
                }

                String message = intent.getStringExtra(SmackConst.BUNDLE_MESSAGE_BODY);
                if (action.equals(SmackConst.ACTION_SEND_MESSAGE)) {
                    SmackConnection.this.sendMessage(type, message, intent.getStringExtra(SmackConst.BUNDLE_TO_JID));
                }
            }
        };
        this.mService = context;
        this.HOST = host;
        this.SERVICE_NAME = serviceName;
        this.PORT = port;
        this.mUsername = username;
        this.mPassword = password;
    }

    /**
     * Blocks on network I/O in connect() and login(), so it runs off the main thread; SmackService
     * calls it on its own looper thread. On success, ACTION_IS_LOGIN_SUCCESS carries true. If
     * authentication fails, it disconnects and broadcasts false. Any exception also broadcasts
     * false and stops the service started from mService's class.
     */
    public void connect() {
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        // TLS is required, so a server that cannot offer it makes connect() throw into the catch
        // below.
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        // Automatic presence on login is off. Presence is sent by hand only after the
        // authentication check passes.
        builder.setSendPresence(false);

        // The resource is fixed at "Android". A domain that fails stringprep is only logged, and
        // the build continues without it.
        try {
            builder.setResource("Android");
            builder.setXmppDomain(this.SERVICE_NAME);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }

        if (RegexUtils.isIP(this.HOST)) {
            InetAddress address = null;

            try {
                address = InetAddress.getByName(this.HOST);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            builder.setHostAddress(address);
        } else {
            builder.setHost(this.HOST);
        }

        // SmackService supplies 5222 when its start intent has no port.
        builder.setPort(this.PORT);
        builder.setDebuggerEnabled(true);
        builder.setCompressionEnabled(true);
        builder.setUsernameAndPassword(this.mUsername, this.mPassword);
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        this.mConnection = new XMPPTCPConnection(builder.build());
        // With stream management and resumption, a dropped session can be resumed with its
        // unacknowledged stanzas, where the server supports it.
        this.mConnection.setUseStreamManagement(true);
        this.mConnection.setUseStreamManagementResumption(true);
        this.mConnection.setReplyToUnknownIq(true);
        // Waits up to 25000 ms (25 s) for replies, such as the login result, before timing out.
        this.mConnection.setPacketReplyTimeout(25000L);
        // Outgoing stanzas carry the logged-in user as their from address.
        this.mConnection.setFromMode(XMPPConnection.FromMode.USER);
        // Smack's own reconnection retries at a fixed 15-second delay.
        // setDefaultReconnectionPolicy is static, so it also applies to managers created later in
        // the process.
        ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(this.mConnection);
        reconnectionManager.setFixedDelay(15);
        ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY);
        reconnectionManager.enableAutomaticReconnection();
        // Registered before connect() so that connected() and authenticated() fire for this first
        // connection too.
        this.mConnection.addConnectionListener(this);

        try {
            this.mConnection.connect();
            this.mConnection.login();
            // Only an authenticated link gets presence, ping and chat listeners; otherwise the
            // link is closed and a false result is broadcast.
            if (this.mConnection.isAuthenticated()) {
                Timber.i("connect()");
                (new OfflineMessageManager(this.mConnection)).deleteMessages();
                // Offline messages were deleted just above without being read. Presence
                // "available" then tells the server to start delivering.
                Presence presence = new Presence(Presence.Type.available);
                this.mConnection.sendStanza(presence);
                // Pings the server every 600 s (10 min); a failed ping calls pingFailed() on this
                // object.
                PingManager.setDefaultPingInterval(600);
                PingManager pingManager = PingManager.getInstanceFor(this.mConnection);
                pingManager.registerPingFailedListener(this);
                // Replaces the constructor's receiver with a registered one, so send requests are
                // served from here on.
                this.setupSendMessageReceiver();
                ChatManager.getInstanceFor(this.mConnection).addIncomingListener(this);
                ChatManager.getInstanceFor(this.mConnection).addOutgoingListener(this);
                // Sent last, after all listeners are in place, so a listener reacting to success
                // finds the session fully wired.
                this.sendLoginBroadcast(true);
            } else {
                this.mConnection.disconnect();
                Timber.i("Authentication failure");
                this.sendLoginBroadcast(false);
            }
        } catch (Exception e) {
            // Any failure in connect or login, such as a TLS error or timeout, lands here. The
            // stop intent targets mService's own class, so mService must be the Service to stop.
            e.printStackTrace();
            this.sendLoginBroadcast(false);
            Intent intent = new Intent(this.mService, this.mService.getClass());
            this.mService.stopService(intent);
        }

    }

    /**
     * Closes the link, broadcasts ACTION_CONNECT_LOGOUT and unregisters the receiver. A second
     * call finds both fields null and only logs.
     */
    public void disconnect() {
        Timber.i("disconnect()");
        if (null != this.mConnection) {
            this.mConnection.disconnect();
            this.sendCancelBroadcast();
        }

        // Setting this to null also ends any pending ReConnectTimer, which cancels its Timer when
        // it sees null.
        this.mConnection = null;
        if (this.mReceiver != null) {
            try {
                this.mService.unregisterReceiver(this.mReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" case is swallowed; other
                // IllegalArgumentExceptions propagate. That case arises when login never
                // succeeded, so the constructor's receiver was never registered.
                if (!e.getMessage().contains("Receiver not registered")) {
                    throw e;
                }

                e.printStackTrace();
            }

            this.mReceiver = null;
        }

    }

    /**
     * Receivers read the outcome from the boolean extra "isLoginSuccess". No package is set, so
     * this is an implicit broadcast.
     */
    public void sendLoginBroadcast(boolean isLogin) {
        Intent intent = new Intent(SmackConst.ACTION_IS_LOGIN_SUCCESS);
        intent.putExtra("isLoginSuccess", isLogin);
        this.mService.sendBroadcast(intent);
    }

    /**
     * Lets listeners know the session was ended through disconnect().
     */
    public void sendCancelBroadcast() {
        Intent intent = new Intent(SmackConst.ACTION_CONNECT_LOGOUT);
        this.mService.sendBroadcast(intent);
    }

    /**
     * Maps codes 2 to 7 to their own message types, including TO_PAY (5) and GET_PAY (7).
     * FINISH_ADVISORY (8), IMAGE (9), TEXT (1) and unknown codes become TEXT_MESSAGE.
     */
    private void setupSendMessageReceiver() {
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                int msgType = intent.getIntExtra(SmackConst.BUNDLE_MESSAGE_TYPE, SmackConst.SEND_MESSAGE_TEXT);
                MessageTypeElement.MessageType type;
                switch (msgType) {
                    case SmackConst.SEND_MESSAGE_AUDIO:
                        type = MessageTypeElement.MessageType.AUDIO_MESSAGE;
                        break;
                    case SmackConst.SEND_MESSAGE_QA:
                        type = MessageTypeElement.MessageType.QA_MESSAGE;
                        break;
                    case SmackConst.SEND_MESSAGE_HISTORY:
                        type = MessageTypeElement.MessageType.CHAT_HISTORY;
                        break;
                    case SmackConst.SEND_MESSAGE_TO_PAY:
                        type = MessageTypeElement.MessageType.CHAT_TO_PAY;
                        break;
                    case SmackConst.SEND_MESSAGE_HISTORY_REQUEST:
                        type = MessageTypeElement.MessageType.CHAT_HISTORY_REQUEST;
                        break;
                    case SmackConst.SEND_MESSAGE_GET_PAY:
                        type = MessageTypeElement.MessageType.CHAT_GET_PAY;
                        break;
                    default:
                        type = MessageTypeElement.MessageType.TEXT_MESSAGE;
                }

                String message = intent.getStringExtra(SmackConst.BUNDLE_MESSAGE_BODY);
                if (action.equals(SmackConst.ACTION_SEND_MESSAGE)) {
                    SmackConnection.this.sendMessage(type, message, intent.getStringExtra(SmackConst.BUNDLE_TO_JID));
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(SmackConst.ACTION_SEND_MESSAGE);
        // Only this app sends it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.mService.registerReceiver(this.mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.mService.registerReceiver(this.mReceiver, filter);
        }
    }

    private void sendMessage(MessageTypeElement.MessageType type, String message, String to) {
        Message msg = new Message();
        msg.setBody(message);
        msg.setType(Message.Type.chat);
        MessageTypeElement msgTypeElement = new MessageTypeElement();
        msgTypeElement.setMsgType(type);
        msg.addExtension(msgTypeElement);
        // Callers pass only the local part; the domain is always SERVICE_NAME.
        String toJidStr = to + "@" + this.SERVICE_NAME;
        // Logs the sender and recipient bare JIDs.
        Timber.i("发送人:" + this.mUsername + "@" + this.SERVICE_NAME + "; 接收人:" + toJidStr);
        Chat chat = null;

        try {
            chat = ChatManager.getInstanceFor(this.mConnection).chatWith(JidCreate.entityBareFrom(toJidStr));
            msg.setTo(JidCreate.entityBareFrom(toJidStr));
            msg.setFrom(JidCreate.entityBareFrom(this.mUsername + "@" + this.SERVICE_NAME));
        } catch (XmppStringprepException e) {
            e.printStackTrace();
            return;
        }

        try {
            chat.send(msg);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Also fires after a stream-management resume (resumed true), and both cases count as
     * CONNECTED.
     */
    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        sConnectionState = ConnectionState.CONNECTED;
        Timber.i("authenticated()");
    }

    /**
     * Marks CONNECTED as soon as the stream is up, before login.
     */
    @Override
    public void connected(XMPPConnection xmppConnection) {
        sConnectionState = ConnectionState.CONNECTED;
        Timber.i("connected()");
    }

    /**
     * Normal close, including the one caused by disconnect(); no retry is started here.
     */
    @Override
    public void connectionClosed() {
        sConnectionState = ConnectionState.DISCONNECTED;
        Timber.i("connectionClosed()");
    }

    /**
     * Makes sure the link is down, restarts the manual retry loop and broadcasts
     * ACTION_ERROR_DISCONNECTED. The first retry runs delay ms (10 s) later, beside Smack's own
     * reconnection.
     */
    @Override
    public void connectionClosedOnError(Exception e) {
        sConnectionState = ConnectionState.DISCONNECTED;
        Timber.i("connectionClosedOnError()");
        if (this.mConnection.isConnected()) {
            this.mConnection.disconnect();
        }

        // Cancelling first stops a previous loop from running in parallel with the new one.
        if (this.reConnectTimer != null) {
            this.reConnectTimer.cancel();
        }
        this.reConnectTimer = new Timer();
        this.reConnectTimer.schedule(new ReConnectTimer(), this.delay);
        Intent intent = new Intent(SmackConst.ACTION_ERROR_DISCONNECTED);
        this.mService.sendBroadcast(intent);
    }

    /**
     * Called by Smack's ReconnectionManager before each attempt; the seconds value is not used.
     */
    @Override
    public void reconnectingIn(int seconds) {
        sConnectionState = ConnectionState.RECONNECTING;
        Timber.i("reconnectingIn()");
    }

    @Override
    public void reconnectionSuccessful() {
        sConnectionState = ConnectionState.CONNECTED;
        Timber.i("reconnectionSuccessful()");
    }

    /**
     * Smack's attempt failed; the manual loop, if started, keeps running on its own.
     */
    @Override
    public void reconnectionFailed(Exception e) {
        sConnectionState = ConnectionState.DISCONNECTED;
        Timber.i("reconnectionFailed()");
    }

    /**
     * Handled like an error close: the link is closed if still up and the retry loop restarted.
     * State changes come from the close callbacks that disconnect() triggers.
     */
    @Override
    public void pingFailed() {
        Timber.i("pingFailed()");
        if (this.mConnection.isConnected()) {
            this.mConnection.disconnect();
        }

        if (this.reConnectTimer != null) {
            this.reConnectTimer.cancel();
        }
        this.reConnectTimer = new Timer();
        this.reConnectTimer.schedule(new ReConnectTimer(), this.delay);
        Intent intent = new Intent(SmackConst.ACTION_ERROR_DISCONNECTED);
        this.mService.sendBroadcast(intent);
    }

    /**
     * Rebroadcasts, to this app's package only, chat or normal messages that have a body; other
     * types and body-less stanzas are dropped. The type code comes from a "type" element in the
     * jabber:client namespace.
     */
    @Override
    public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
        Timber.i(message.getBody());
        if ((message.getType().equals(Message.Type.chat) || message.getType().equals(Message.Type.normal)) && message.getBody() != null) {
            Intent intent = new Intent(SmackConst.ACTION_NEW_MESSAGE);
            intent.setPackage(this.mService.getPackageName());
            intent.putExtra(SmackConst.BUNDLE_MESSAGE_BODY, message.getBody());
            intent.putExtra(SmackConst.BUNDLE_FROM_JID, (Serializable) message.getFrom());
            // A message without a numeric type element (any other client's) is a text message
            StandardExtensionElement type = message.getExtension("type", "jabber:client");
            // The pattern allows 1 to 9 digits, so parseInt cannot overflow. "7" gives 7, while
            // "12a", an empty text or null text (read as "null") gives SEND_MESSAGE_TEXT (1).
            intent.putExtra(SmackConst.BUNDLE_MESSAGE_TYPE, type != null && String.valueOf(type.getText()).matches("\\d{1,9}") ? Integer.parseInt(type.getText()) : SmackConst.SEND_MESSAGE_TEXT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mService.sendBroadcast(intent);
        }

    }

    /**
     * Echoes each sent message with a body as ACTION_OUTGOING_MESSAGE. The numeric code is read
     * back from the MessageTypeElement that sendMessage attaches.
     */
    @Override
    public void newOutgoingMessage(EntityBareJid to, Message message, Chat chat) {
        Timber.i(message.getBody());
        if (message.getBody() != null) {
            Intent intent = new Intent(SmackConst.ACTION_OUTGOING_MESSAGE);
            intent.setPackage(this.mService.getPackageName());
            intent.putExtra(SmackConst.BUNDLE_MESSAGE_BODY, message.getBody());
            intent.putExtra(SmackConst.BUNDLE_MESSAGE_TYPE, ((MessageTypeElement) message.getExtension("type", MessageTypeElement.NAMESPACE)).getMsgType().getType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mService.sendBroadcast(intent);
        }

    }

    /**
     * Values written to sConnectionState by the listener callbacks.
     */
    public enum ConnectionState {
        CONNECTED,
        CONNECTING,
        RECONNECTING,
        DISCONNECTED
    }

    // Retries connecting and logging in every delay ms until it succeeds or disconnect() ends the link
    class ReConnectTimer extends TimerTask {
        /**
         * Each run does one of three things: cancels the Timer when mConnection is null,
         * reschedules itself delay ms later when there is no network, or connects and logs in.
         * Rescheduling uses the same Timer, so only one retry is pending at a time.
         */
        @Override
        public void run() {
            if (SmackConnection.this.mConnection == null) {
                SmackConnection.this.reConnectTimer.cancel();
            } else if (!NetworkUtils.isConnected()) {
                Timber.i("无网络连接，" + SmackConnection.this.delay / 1000 + "s后重新连接");
                SmackConnection.this.reConnectTimer.schedule(new ReConnectTimer(), SmackConnection.this.delay);
            } else {
                try {
                    // The reconnection manager may have brought the link back already
                    if (!SmackConnection.this.mConnection.isConnected()) {
                        SmackConnection.this.mConnection.connect();
                    }
                    if (!SmackConnection.this.mConnection.isAuthenticated()) {
                        SmackConnection.this.mConnection.login();
                        // The Timer is cancelled only after a login done here. If Smack had
                        // already authenticated, the task just ends without rescheduling.
                        SmackConnection.this.reConnectTimer.cancel();
                    }

                    Timber.i("重连成功");
                    // Broadcast on both paths, including when the link was already up.
                    Intent intent = new Intent(SmackConst.ACTION_RECONNECT_SUCCESS);
                    SmackConnection.this.mService.sendBroadcast(intent);
                } catch (Exception e) {
                    Timber.i("重连失败，" + SmackConnection.this.delay / 1000 + "s后重新连接");
                    e.printStackTrace();
                    SmackConnection.this.reConnectTimer.schedule(new ReConnectTimer(), SmackConnection.this.delay);
                }

            }
        }
    }
}
