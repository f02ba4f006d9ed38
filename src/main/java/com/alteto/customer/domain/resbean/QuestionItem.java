/*
 * One question as a row of the customer's question list: id, creation time, answer count,
 * description, amount, business scopes and status.
 */
package com.alteto.customer.domain.resbean;

import com.alteto.customer.enums.QuestionStatus;

import java.util.ArrayList;

/**
 * A question in the customer's question list.
 */
public class QuestionItem {
    private int questionId;
    private long createTime;
    /**
     * Number of answers the question has.
     */
    private int answerNum;
    private String description;
    private double amount;
    private ArrayList<BusinessScope> businessScopes;
    /**
     * An enum, so a status value the enum lacks cannot be held here.
     */
    private QuestionStatus questionStatus;

    public int getQuestionId() {
        return questionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public String getDescription() {
        return description;
    }

    public double getAmount() {
        return amount;
    }

    public ArrayList<BusinessScope> getBusinessScopes() {
        return businessScopes;
    }

    public QuestionStatus getQuestionStatus() {
        return questionStatus;
    }

    /**
     * The only setter, so a list row can change its status in place without reloading the
     * question.
     */
    public void setQuestionStatus(QuestionStatus questionStatus) {
        this.questionStatus = questionStatus;
    }
}
