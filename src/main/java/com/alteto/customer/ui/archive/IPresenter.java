/*
 * Actions the archive screens ask of their presenter: loading one page of archives and committing
 * a transaction with optional files.
 */
package com.alteto.customer.ui.archive;

import com.alteto.customer.ui.archive.trans.bean.TransAddBean;

/**
 * <p>
 * 指定名字的MVP之Presenter类
 *
 */
public interface IPresenter {
    void getArchives(boolean isRefresh, int pageNo, int pageSize, String keyword);

    void commitTransaction(TransAddBean bean, String[] filePaths);
}
