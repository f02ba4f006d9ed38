/*
 * Callbacks ArchiveQADetailActivity implements: onSuccess receives a QuestionResult, and onError
 * receives a message string.
 */
package com.alteto.customer.ui.archive.trans.qa;

import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
    @Override
    void onError(String msg);

    void onSuccess(QuestionResult data);
}
