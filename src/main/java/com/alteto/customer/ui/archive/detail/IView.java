/*
 * Declares the callbacks that hand results back: a page of transactions with refresh and last-page
 * flags, the base info, and confirmation of a deletion.
 */
package com.alteto.customer.ui.archive.detail;

import com.alteto.customer.domain.resbean.ArchiveBaseInfo;
import com.alteto.customer.domain.resbean.TransactionItem;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView {

    void loadTransaction(boolean refresh, boolean isLastPage, List<TransactionItem> items);

    void loadBaseInfo(ArchiveBaseInfo baseInfo);

    void deleteSuccess();
}
