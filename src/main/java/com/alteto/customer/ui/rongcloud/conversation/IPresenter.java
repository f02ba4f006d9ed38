/*
 * Contract for the conversation presenter: load history records, upload an image, mark a
 * consultation as in progress, and fetch the last pay time.
 */
package com.alteto.customer.ui.rongcloud.conversation;

import com.alteto.customer.domain.params.RecordParameter;

public interface IPresenter {

    void getRecords(RecordParameter parameter);

    void uploadImage(String path, Long id);

    void updateStatus(Long consultationId, Long lawyerId);

    void getLastPayTime(Long consultationId, Long lawyerId);
}
