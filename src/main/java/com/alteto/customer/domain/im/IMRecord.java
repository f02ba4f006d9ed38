/*
 * Read-only chat message as the server stores it: id, content JSON, send time, sender role, the
 * sender's name and avatar, and the receiver's avatar.
 */
package com.alteto.customer.domain.im;

/**
 * A chat message as the server keeps it; content is the IMMessageContent JSON.
 */
public class IMRecord {
    private long id;
    private String content;
    private long sendTime;
    /**
     * Reuses IMMessage.UserRole, so a record's sender compares directly with an IMMessage sender
     * role.
     */
    private IMMessage.UserRole senderType;
    private String senderName;
    private String senderHeadImageUrl;
    private String receiverHeadImageUrl;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public IMMessage.UserRole getSenderType() {
        return senderType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderHeadImageUrl() {
        return senderHeadImageUrl;
    }

    public String getReceiverHeadImageUrl() {
        return receiverHeadImageUrl;
    }
}
