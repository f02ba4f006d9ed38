/*
 * Declares the request for chat records described by a RecordParameter.
 */
package com.alteto.customer.ui.rongcloud.record.detail;

import com.alteto.customer.domain.params.RecordParameter;

public interface IPresenter {
    void getRecords(RecordParameter parameter);
}
