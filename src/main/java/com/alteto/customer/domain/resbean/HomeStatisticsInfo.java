/*
 * Holds four int counts (answers, lawyers, questions and solved questions) and a long stats date,
 * with no logic. Every field is a primitive, so each reads 0 until set and none can be null.
 * Nothing here checks that solvedAmount stays at or below questionAmount.
 */
package com.alteto.customer.domain.resbean;

public class HomeStatisticsInfo {
    private int answerAmount;
    private int lawyerAmount;
    private int questionAmount;
    private int solvedAmount;
    /**
     * Stored as a long, so a millisecond timestamp fits without overflow; this class does not fix
     * the unit.
     */
    private long statsDate;

    public long getStatsDate() {
        return statsDate;
    }

    public void setStatsDate(long statsDate) {
        this.statsDate = statsDate;
    }

    public int getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }

    public int getSolvedAmount() {
        return solvedAmount;
    }

    public void setSolvedAmount(int solvedAmount) {
        this.solvedAmount = solvedAmount;
    }

    public int getLawyerAmount() {
        return lawyerAmount;
    }

    public void setLawyerAmount(int lawyerAmount) {
        this.lawyerAmount = lawyerAmount;
    }

    public int getAnswerAmount() {
        return answerAmount;
    }

    public void setAnswerAmount(int answerAmount) {
        this.answerAmount = answerAmount;
    }
}
