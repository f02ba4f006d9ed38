/*
 * Declares a single call, loadDetail, that takes a long id.
 */
package com.alteto.customer.ui.archive.trans.edit;

public interface IPresenter {
    void loadDetail(long id);
}
