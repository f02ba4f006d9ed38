/*
 * Callbacks the archive presenter uses to report a loaded page, with its refresh and last-page
 * flags, or a completed commit.
 */
package com.alteto.customer.ui.archive;

import com.alteto.customer.domain.resbean.ArchiveItem;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

/**
 * <p>
 * 指定名字的MVP之View类
 *
 */
public interface IView extends BaseView {
    void onSuccess(boolean isRefresh, boolean isLastPage, List<ArchiveItem> list);

    void onSuccess();
}
