/*
 * Plain data holder filled from the error JSON: a list of error entries, each carrying one message
 * string.
 */
package com.alteto.frameworks.net.domain;

import java.util.List;

/**
 * Body of an HTTP 409 answer: {"errors":[{"message":"..."}]}.
 */
public class ServerErrorResult {

    private List<ErrorBean> errors;

    public List<ErrorBean> getErrors() {
        return errors;
    }

    public static class ErrorBean {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
