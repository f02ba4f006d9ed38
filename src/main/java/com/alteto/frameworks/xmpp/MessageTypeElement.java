/*
 * Defines a Smack message extension that carries a numeric message-kind code as a single "type"
 * element under the "message_type" namespace. The code comes from the MessageType enum, defaults
 * to plain text, and is replaced with setMsgType before the stanza is serialized.
 */
package com.alteto.frameworks.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;

public class MessageTypeElement implements ExtensionElement {

    private String typeElement = "type";
    private MessageType msgType = MessageType.TEXT_MESSAGE;

    @Override
    public String getElementName() {
        return typeElement;
    }

    @Override
    public CharSequence toXML() {
        // Writes only the element and its number, for example AUDIO_MESSAGE gives <type>2</type>.
        return  "<" + typeElement + ">" + msgType.getType() + "</" + typeElement + ">";
    }

    public static final String NAMESPACE = "message_type";

    public MessageType getMsgType() {
        return msgType;
    }

    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public enum MessageType {
        TEXT_MESSAGE(1),                  // 普通文字消息
        AUDIO_MESSAGE(2),                 // 语音消息
        QA_MESSAGE(3),                    // 问答消息
        CHAT_HISTORY(4),                  // 聊天记录消息
        CHAT_TO_PAY(5),                   // 客户即将付款
        CHAT_HISTORY_REQUEST(6),          // 请求聊天记录
        CHAT_GET_PAY(7);

        private int type;

        MessageType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
