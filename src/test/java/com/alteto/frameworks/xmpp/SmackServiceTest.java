/*
 * Runs SmackService under Robolectric against a prosody XMPP server that a shell script starts on
 * a free port, with a plain Smack client logged in as bob on the other side. startProsody waits
 * for the port to accept connections, then makes the JVM trust the server's self-signed
 * certificate through a PKCS12 trust store named in the javax.net.ssl properties; stopProsody
 * clears those properties and ends the process. Each test registers a receiver whose broadcasts
 * pile up in a list, starts the service and waits for its login broadcast before going on. The
 * waitFor helper idles the main looper in a loop, because the service's broadcasts are delivered
 * there and nothing arrives while the test thread only sleeps.
 */
package com.alteto.frameworks.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * SmackService against a real XMPP server: Debian's prosody on 127.0.0.1
 * (stubs/prosody/start.sh) with the accounts alice (the service) and bob (a plain Smack client).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmackServiceTest {

    /**
     * Relative to the working directory; it receives the script's log start.out, the server's
     * cert.pem read below and the trust.p12 written below.
     */
    private static final String DIR = "target/xmpp";
    private static Process prosody;
    private static int port;

    @BeforeClass
    public static void startProsody() throws Exception {
        // Port 0 makes the OS pick a free port; the socket is closed at once so that prosody can
        // bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        new File(DIR).mkdirs();
        // The script takes the directory, the port and one user:password pair per account; its
        // output goes to start.out, which the startup error names.
        prosody = new ProcessBuilder("bash", "../stubs/prosody/start.sh", DIR, String.valueOf(port),
                "alice:secret1", "bob:secret2")
                .redirectErrorStream(true).redirectOutput(new File(DIR, "start.out")).start();
        // A connect that succeeds means the server listens; a dead process ends the wait at once
        // instead of after the full 20 seconds, polling every 100 ms.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (!prosody.isAlive() || System.currentTimeMillis() > end) {
                    throw new AssertionError("prosody did not start, see " + DIR + "/start.out");
                }
                Thread.sleep(100);
            }
        }
        // The client requires TLS; the server's certificate is self-signed, so the JVM trusts it.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        // load(null, null) makes an empty key store, which setCertificateEntry needs before it can
        // add anything.
        trust.load(null, null);
        try (InputStream in = new FileInputStream(DIR + "/cert.pem")) {
            trust.setCertificateEntry("prosody",
                    CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File store = new File(DIR, "trust.p12");
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, "changeit".toCharArray());
        }
        // The store is saved with password changeit, so the password property below must match it.
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // A test before may have made the default trust manager (PayPal's service does): it is made
        // again, from this trust store.
        Class<?> defaults = Class.forName("org.conscrypt.SSLParametersImpl");
        // Both fields are static, which is why set gets a null owner.
        for (String name : new String[]{"defaultX509TrustManager", "defaultParameters"}) {
            java.lang.reflect.Field field = defaults.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @AfterClass
    public static void stopProsody() {
        // Clearing the properties keeps later test classes from reading this trust store when they
        // build their own default.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        // prosody stays null when startProsody failed before the process was started.
        if (prosody != null) {
            prosody.destroy();
        }
    }

    @Test
    public void logsInRelaysMessagesBothWaysAndDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> received = listen(app);
        ServiceController<SmackService> service = start(app, received, "127.0.0.1");

        BlockingQueue<Message> toBob = new LinkedBlockingQueue<>();
        XMPPTCPConnection bob = bob("127.0.0.1", toBob);

        // A MessageTypeElement with QA_MESSAGE must come out of the service as SEND_MESSAGE_QA in
        // the broadcast's type extra.
        Message hello = new Message(JidCreate.entityBareFrom("alice@127.0.0.1"), "Hello from bob");
        hello.setType(Message.Type.chat);
        MessageTypeElement type = new MessageTypeElement();
        type.setMsgType(MessageTypeElement.MessageType.QA_MESSAGE);
        hello.addExtension(type);
        bob.sendStanza(hello);
        Intent incoming = waitFor(received, SmackConst.ACTION_NEW_MESSAGE);
        assertEquals("Hello from bob", incoming.getStringExtra(SmackConst.BUNDLE_MESSAGE_BODY));
        assertEquals(SmackConst.SEND_MESSAGE_QA, incoming.getIntExtra(SmackConst.BUNDLE_MESSAGE_TYPE, 0));
        assertTrue(incoming.getSerializableExtra(SmackConst.BUNDLE_FROM_JID).toString()
                .startsWith("bob@127.0.0.1/"));

        sendToBob(app, "Hello from alice", SmackConst.SEND_MESSAGE_TO_PAY);
        Message reply = toBob.poll(10, TimeUnit.SECONDS);
        assertEquals("Hello from alice", reply.getBody());
        // The service writes the message type as a "type" element in the jabber:client namespace,
        // and SEND_MESSAGE_TO_PAY has to arrive as the text 5.
        assertEquals("5", ((StandardExtensionElement) reply.getExtension("type", "jabber:client")).getText());
        bob.disconnect();

        // Destroying the service has to log it out: a ACTION_CONNECT_LOGOUT broadcast and the
        // static state DISCONNECTED.
        service.destroy();
        waitFor(received, SmackConst.ACTION_CONNECT_LOGOUT);
        assertEquals(SmackConnection.ConnectionState.DISCONNECTED, SmackConnection.sConnectionState);
    }

    /** The server is reached at 127.0.0.1, the accounts are on its domain localhost. */
    @Test
    public void plainAndNamedMessagesComeInAndRepliesReachTheDomainsUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> received = listen(app);
        ServiceController<SmackService> service = start(app, received, "localhost");
        BlockingQueue<Message> toBob = new LinkedBlockingQueue<>();
        XMPPTCPConnection bob = bob("localhost", toBob);

        // Any client's chat message without the type element is a text message.
        Message plain = new Message(JidCreate.entityBareFrom("alice@localhost"), "Plain hello");
        plain.setType(Message.Type.chat);
        bob.sendStanza(plain);
        Intent incoming = waitFor(received, SmackConst.ACTION_NEW_MESSAGE);
        assertEquals("Plain hello", incoming.getStringExtra(SmackConst.BUNDLE_MESSAGE_BODY));
        assertEquals(SmackConst.SEND_MESSAGE_TEXT, incoming.getIntExtra(SmackConst.BUNDLE_MESSAGE_TYPE, 0));

        // waitFor returns the first match in the list, so without clearing it would return the
        // plain message's intent again.
        received.clear();
        Message named = new Message(JidCreate.entityBareFrom("alice@localhost"), "Hello from Tom");
        named.setType(Message.Type.chat);
        UserInfoElement info = new UserInfoElement();
        // Both values contain &, which has to be escaped in the stanza's XML; only the body of the
        // message is checked.
        info.setNickName("Tom & Jerry");
        info.setHeaderUrl("http://127.0.0.1/head?size=1&round=1");
        named.addExtension(info);
        bob.sendStanza(named);
        assertEquals("Hello from Tom", waitFor(received, SmackConst.ACTION_NEW_MESSAGE)
                .getStringExtra(SmackConst.BUNDLE_MESSAGE_BODY));

        sendToBob(app, "Hello from alice", SmackConst.SEND_MESSAGE_TEXT);
        Message reply = toBob.poll(10, TimeUnit.SECONDS);
        // Turns a missing reply, where poll gives null after 10 seconds, into an assertion failure
        // instead of a NullPointerException.
        assertEquals("Hello from alice", reply == null ? null : reply.getBody());
        bob.disconnect();
        service.destroy();
        waitFor(received, SmackConst.ACTION_CONNECT_LOGOUT);
    }

    @Test
    public void aRetryPendingAtLogoutEndsWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> received = listen(app);
        ServiceController<SmackService> service = start(app, received, "127.0.0.1");
        // Timer threads already alive, from earlier tests or the service's start, are kept out of
        // the ones watched below.
        Set<Thread> before = timers();
        // alice signs in on a second device (same resource): the server ends the service's link.
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(port).setResource("Android").setUsernameAndPassword("alice", "secret1").build());
        other.connect().login();
        // The service's link ended from the server's side, which is what leaves a reconnect
        // pending.
        waitFor(received, SmackConst.ACTION_ERROR_DISCONNECTED);
        service.destroy();
        waitFor(received, SmackConst.ACTION_CONNECT_LOGOUT);
        long end = System.currentTimeMillis() + 20_000;
        // Only timer threads born between the snapshot and the logout are watched; one started
        // later is not. Example: before holds T1, timers() now gives T1 and T2, so retrying is
        // {T2} until T2 ends.
        Set<Thread> retrying = timers();
        retrying.removeAll(before);
        while (!retrying.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            // retainAll drops the threads that have ended since the last check, so the loop stops
            // once every watched timer is gone or after 20 seconds.
            retrying.retainAll(timers());
        }
        other.disconnect();
        assertTrue("still retrying: " + retrying, retrying.isEmpty());
    }

    private static List<Intent> listen(Application app) {
        // waitFor iterates over a snapshot of this list, so intents the receiver adds during that
        // loop cannot throw ConcurrentModificationException.
        List<Intent> received = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter(SmackConst.ACTION_IS_LOGIN_SUCCESS);
        filter.addAction(SmackConst.ACTION_NEW_MESSAGE);
        filter.addAction(SmackConst.ACTION_CONNECT_LOGOUT);
        filter.addAction(SmackConst.ACTION_ERROR_DISCONNECTED);
        // The receiver is registered on the Application, so it gets the service's broadcasts for
        // the whole test.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return received;
    }

    /** SmackService logged in as alice of this domain, reaching the server at 127.0.0.1. */
    private static ServiceController<SmackService> start(Application app, List<Intent> received, String domain)
            throws InterruptedException {
        Intent start = new Intent(app, SmackService.class)
                .putExtra("username", "alice")
                .putExtra("password", "secret1")
                .putExtra(SmackConst.BUNDLE_OPEN_FIRE_HOST, "127.0.0.1")
                .putExtra(SmackConst.BUNDLE_OPEN_FIRE_SERVICE_NAME, domain)
                .putExtra(SmackConst.BUNDLE_OPEN_FIRE_PORT, port);
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand with the intent given
        // to buildService.
        ServiceController<SmackService> service =
                Robolectric.buildService(SmackService.class, start).create().startCommand(0, 1);
        // A login broadcast without the isLoginSuccess extra counts as a failure through the false
        // default.
        assertTrue(waitFor(received, SmackConst.ACTION_IS_LOGIN_SUCCESS)
                .getBooleanExtra("isLoginSuccess", false));
        return service;
    }

    /** bob of this domain on a plain Smack client; the messages that reach him go to the queue. */
    private static XMPPTCPConnection bob(String domain, BlockingQueue<Message> toBob) throws Exception {
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(domain)
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(port)
                .setUsernameAndPassword("bob", "secret2")
                .build());
        // The filter lets through only messages that have a body, so the cast to Message holds.
        bob.addAsyncStanzaListener(stanza -> toBob.add((Message) stanza), MessageWithBodiesFilter.INSTANCE);
        bob.connect().login();
        return bob;
    }

    private static void sendToBob(Application app, String body, int type) {
        app.sendBroadcast(new Intent(SmackConst.ACTION_SEND_MESSAGE)
                .putExtra(SmackConst.BUNDLE_MESSAGE_BODY, body)
                .putExtra(SmackConst.BUNDLE_TO_JID, "bob")
                .putExtra(SmackConst.BUNDLE_MESSAGE_TYPE, type));
        // Idling delivers the broadcast to the service's receiver; the reply then arrives on bob's
        // listener thread, which is why the test polls the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live threads of java.util.Timer. */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.TimerThread is a package-private class, so it is matched by its name
            // instead of with instanceof.
            if (thread.isAlive() && thread.getClass().getName().equals("java.util.TimerThread")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** Idles the main looper (where broadcasts arrive) until one with this action has come. */
    private static Intent waitFor(List<Intent> received, String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : received) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No broadcast " + action);
    }
}
