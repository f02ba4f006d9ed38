package com.alteto.customer.event;

import io.rong.imlib.model.Message;

/**
 * Carries a chat message the conversation screen has sent.
 */
public class ConversationEvent {
    private Message message;

    public ConversationEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
