/*
 * A lawyer's answer as it appears under a question: answer and lawyer ids, user id, name, avatar,
 * a certification flag, answer text, creation time, image URLs, and like and completed flags.
 */
package com.alteto.customer.domain.resbean;

import java.util.ArrayList;

/**
 * A lawyer's answer to a question; completed marks the adopted answer.
 */
public class AnswerInfo {
    private int answerId;
    private int lawyerId;
    private String userId;
    private String realname;
    private String imageUrl;
    private boolean certSuccess;
    private String answerDescription;
    private long answerCreateTime;
    private ArrayList<String> imageUrls;
    private boolean liked;
    private boolean completed;

    public int getAnswerId() {
        return answerId;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealname() {
        return realname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCertSuccess() {
        return certSuccess;
    }

    public String getAnswerDescription() {
        return answerDescription;
    }

    public long getAnswerCreateTime() {
        return answerCreateTime;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Flips liked on this object only; it changes no counter and sends nothing, so the shown like
     * state and the server can differ until something else updates the server.
     */
    public void toggleLike() {
        liked = !liked;
    }
}
