package com.alteto.frameworks.net.exceptions;

import java.io.IOException;

/**
 * A server answer turned into an error whose message is shown to the user.
 */
public class ResponseException extends IOException {

    /**
     * @param code the HTTP status the message stands for
     */
    public ResponseException(String message, int code) {
        super(message);
    }
}
