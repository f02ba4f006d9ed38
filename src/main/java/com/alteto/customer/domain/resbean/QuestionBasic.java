/*
 * Plain holder for question statistics: the accepted count, the acceptance rate and the number of
 * questions asked. The two counts default to 0 and the rate to null until set, and nothing here
 * derives the rate from the counts.
 */
package com.alteto.customer.domain.resbean;

import java.math.BigDecimal;

public class QuestionBasic {
    /**
     * 已采纳数量
     */
    private int acceptNum;

    /**
     * 采纳率
     */
    private BigDecimal acceptRate;

    /**
     * 提问数量
     */
    private int questionNum;

    public int getAcceptNum() {
        return acceptNum;
    }

    public void setAcceptNum(int acceptNum) {
        this.acceptNum = acceptNum;
    }

    public BigDecimal getAcceptRate() {
        return acceptRate;
    }

    public void setAcceptRate(BigDecimal acceptRate) {
        this.acceptRate = acceptRate;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }
}
