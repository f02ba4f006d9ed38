/*
 * Smack extension element that carries a nickname and a header URL inside a userInfo element whose
 * namespace is user_info. toXML writes the two values as escaped child elements, and getters and
 * setters hold the values between parsing and sending.
 */
package com.alteto.frameworks.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class UserInfoElement implements ExtensionElement {
    public static final String NAMESPACE = "user_info";
    private String userElement = "userInfo";
    private String nickNameElement = "nickname";
    private String headerElement = "url";
    private String nickName;
    private String headerUrl;

    public String getNamespace() {
        return NAMESPACE;
    }

    public String getElementName() {
        return this.userElement;
    }

    /**
     * Example: nickname "A&B" and url "u" give
     * <userInfo><nickname>A&amp;B</nickname><url>u</url></userInfo>. The namespace is not written
     * as an xmlns attribute.
     */
    public CharSequence toXML() {
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(this.userElement).append(">").append("<").append(this.nickNameElement).append(">").append(StringUtils.escapeForXmlText(this.nickName)).append("</").append(this.nickNameElement).append(">").append("<").append(this.headerElement).append(">").append(StringUtils.escapeForXmlText(this.headerUrl)).append("</").append(this.headerElement).append(">").append("</").append(this.userElement).append(">");
        return builder.toString();
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderUrl() {
        return this.headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }
}
