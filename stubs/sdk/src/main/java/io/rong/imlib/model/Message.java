/*
 * Keeps one message in final fields, written to a Parcel in the order CREATOR reads them back,
 * with the direction stored as its ordinal.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for RongCloud's message: one message of a private conversation, Parcelable. */
public class Message implements Parcelable {

    public enum MessageDirection { SEND, RECEIVE }

    private final int messageId;
    private final String targetId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final MessageContent content;
    private final long sentTime;

    public Message(int messageId, String targetId, String senderUserId,
                   MessageDirection messageDirection, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.content = content;
        this.sentTime = sentTime;
    }

    /** A message to send to targetId (the stand-in knows private conversations only). */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        // The type argument is dropped here, whereas RongCloud's obtain stores it on the message
        // as its conversation type.
        return new Message(0, targetId, null, MessageDirection.SEND, content, 0);
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    @Override
    public String toString() {
        return "Message{id=" + messageId + ", from=" + senderUserId + ", to=" + targetId + ", "
                + messageDirection + ", sentTime=" + sentTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeInt(messageDirection.ordinal());
        dest.writeParcelable(content, flags);
        dest.writeLong(sentTime);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in.readInt(), in.readString(), in.readString(),
                    MessageDirection.values()[in.readInt()],
                    in.readParcelable(MessageContent.class.getClassLoader()), in.readLong());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
