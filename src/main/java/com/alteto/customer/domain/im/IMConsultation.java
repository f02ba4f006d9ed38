package com.alteto.customer.domain.im;

/**
 * A consultation with its last message.
 */
public class IMConsultation {
    private long id;
    private LastMessage lastMessage;

    public LastMessage getLastMessage() {
        return lastMessage;
    }

    public static class LastMessage {
        private String content;
        private long sendTime;
        private int unreadCount;

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
