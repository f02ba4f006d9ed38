/*
 * Holds a message's numeric type and text and converts them to and from JSON with Gson, using the
 * field names type and messageText as the keys.
 */
package com.alteto.customer.domain.im;

import com.google.gson.Gson;

/**
 * The text of a chat message: its type and text, sent as JSON.
 */
public class IMMessageContent {
    private int type;
    private String messageText;

    public IMMessageContent(int type, String messageText) {
        this.type = type;
        this.messageText = messageText;
    }

    /**
     * Builds a new Gson on each call. Malformed JSON makes Gson throw JsonSyntaxException, and a
     * null input yields null.
     */
    public static IMMessageContent fromJson(String json) {
        return new Gson().fromJson(json, IMMessageContent.class);
    }

    public static String toJson(IMMessageContent content) {
        return new Gson().toJson(content);
    }

    public int getType() {
        return type;
    }

    public String getMessageText() {
        return messageText;
    }
}
