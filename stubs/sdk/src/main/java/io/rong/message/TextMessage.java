/*
 * Holds one text. encode writes it, with any attached sender info, as UTF-8 JSON, and the byte[]
 * constructor reads that form back, giving null for absent sender fields. The Parcel form is those
 * same bytes.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's text message. Its JSON form (what {@link #encode()} gives and the chat
 * relay carries): {"content":"...","user":{"id":"...","name":"...","portrait":"..."}}.
 */
public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    /** Decodes the JSON form. */
    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                String portrait = user.optString("portrait", null);
                setUserInfo(new UserInfo(user.optString("id", null), user.optString("name", null),
                        portrait == null ? null : Uri.parse(portrait)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject().put("content", content);
            UserInfo info = getUserInfo();
            if (info != null) {
                json.put("user", new JSONObject().put("id", info.getUserId()).put("name", info.getName())
                        .put("portrait", info.getPortraitUri() == null ? null : info.getPortraitUri().toString()));
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
