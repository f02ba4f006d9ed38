package com.alteto.customer.support;

import com.alteto.stub.StubServer;

import java.io.IOException;
import java.net.BindException;

/**
 * The stub server of the tests, started in process once per JVM on the port the app's settings
 * point at. If something else already listens there (a server started by hand), that one is
 * used, and the in-process hooks are not available.
 */
public final class TestServer {

    public static final int PORT = 8642;

    private static boolean started;
    private static StubServer server;

    private TestServer() {
    }

    /** The running server; null when another process serves the port. */
    public static synchronized StubServer get() {
        if (!started) {
            try {
                server = StubServer.start(PORT);
            } catch (BindException e) {
                System.out.println("Port " + PORT + " is taken: using the server running there");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            started = true;
        }
        return server;
    }

    /** The in-process server, for its test hooks. */
    public static StubServer hooks() {
        StubServer s = get();
        if (s == null) {
            throw new IllegalStateException("The stub server runs in another process: its test hooks are out of reach");
        }
        return s;
    }
}
