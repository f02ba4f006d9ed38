/*
 * Describes one consultation: its id, the lawyer's id, IM user id, name and avatar, a status
 * string, and a nested LastMessage. LastMessage holds the latest message's content JSON, its send
 * time and an unread count.
 */
package com.alteto.customer.domain.im;

/**
 * A consultation with a lawyer and its last message.
 */
public class IMConsultation {
    private long id;
    private long lawyerId;
    private String userId;
    private String realname;
    private String headImageUrl;
    private String status;
    private LastMessage lastMessage;

    public long getId() {
        return id;
    }

    public long getLawyerId() {
        return lawyerId;
    }

    /** The lawyer's IM user id. */
    public String getUserId() {
        return userId;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getStatus() {
        return status;
    }

    public LastMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Summary of the latest message. unreadCount is its only field with a setter, so a caller can
     * change the count locally without reloading the consultation.
     */
    public static class LastMessage {
        /** IMMessageContent JSON. */
        private String content;
        private long sendTime;
        private int unreadCount;

        public String getContent() {
            return content;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
