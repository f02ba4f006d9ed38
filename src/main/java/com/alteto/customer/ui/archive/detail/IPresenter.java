/*
 * Declares the three requests the detail screen makes: a transaction page, the base info, and a
 * transaction deletion.
 */
package com.alteto.customer.ui.archive.detail;

import com.alteto.customer.ui.archive.detail.bean.TransactionQueryParameter;

public interface IPresenter {

    void getArchiveDetail(boolean refresh, TransactionQueryParameter parameter);

    void getBaseInfo(long itemId);

    void deleteTransaction(long itemId);
}
