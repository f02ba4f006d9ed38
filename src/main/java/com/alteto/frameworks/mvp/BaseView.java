package com.alteto.frameworks.mvp;

/**
 * The view side of a presenter: it shows the messages of failed requests.
 */
public interface BaseView {

    void onError(String msg);
}
