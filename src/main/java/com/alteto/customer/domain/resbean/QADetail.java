/*
 * Response bean pairing one question, with its incident, categories and image URLs, with the
 * answers found for it wrapped in a QueryResult; both fields stay null until their setters are
 * called.
 */
package com.alteto.customer.domain.resbean;

import com.alteto.customer.domain.QueryResult;

public class QADetail {
    /**
     * 问题
     */
    private QuestionImageInfo question;

    /**
     * 答案（可能为多个）
     */
    private QueryResult<AnswerInfo> answers;


    public QuestionImageInfo getQuestion() {
        return question;
    }

    public void setQuestion(QuestionImageInfo question) {
        this.question = question;
    }

    public QueryResult<AnswerInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(QueryResult<AnswerInfo> answers) {
        this.answers = answers;
    }
}
