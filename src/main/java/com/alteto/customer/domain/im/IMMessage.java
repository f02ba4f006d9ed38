/*
 * Models a chat message for display: parsed content, sender role and user info, send time, status,
 * a time-display flag, a selection flag, the receiver's avatar and a generic extra slot of type T.
 * getType reads the type from the content. isSend decides the message's side by comparing the
 * sender role with CUSTOMER.
 */
package com.alteto.customer.domain.im;

/**
 * A chat message as the conversation list shows it; extra caches what a row has loaded.
 */
public class IMMessage<T> {
    private long id;
    private IMMessageContent messageContent;
    private UserRole senderRole;
    private IMUserInfo userInfo;
    private long sendTime;
    /**
     * Whether the row shows a time label; nothing here derives it from sendTime, so a caller must
     * set it.
     */
    private boolean showTime;
    private int msgStatus;
    /**
     * Per-row data of type T, kept on the message itself so a recycled row can reuse what was
     * already loaded.
     */
    private T extra;
    /**
     * Selection state, changed through setCheck or toggle.
     */
    private boolean check;
    private String receiverHeadImageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public IMMessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(IMMessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public UserRole getSenderRole() {
        return senderRole;
    }

    public void setSenderRole(UserRole senderRole) {
        this.senderRole = senderRole;
    }

    public IMUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(IMUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getReceiverHeadImageUrl() {
        return receiverHeadImageUrl;
    }

    public void setReceiverHeadImageUrl(String receiverHeadImageUrl) {
        this.receiverHeadImageUrl = receiverHeadImageUrl;
    }

    /**
     * Reads through messageContent, so setMessageContent must have run first, or this throws
     * NullPointerException.
     */
    public int getType() {
        return messageContent.getType();
    }

    /**
     * True only for CUSTOMER; LAWYER or a null role both count as received.
     */
    public boolean isSend() {
        return senderRole == UserRole.CUSTOMER;
    }

    /**
     * Flips the selection flag that isCheck returns.
     */
    public void toggle() {
        check = !check;
    }

    /**
     * Sender side; IMRecord reuses this enum for its senderType.
     */
    public enum UserRole {
        CUSTOMER, LAWYER
    }
}
