/*
 * Callbacks the presenter uses to deliver a loaded page, with refresh and last-page flags, and to
 * ask for a reload.
 */
package com.alteto.customer.ui.account.follow;

import com.alteto.customer.db.bean.Attention;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView {

    void onLoad(boolean refresh, boolean over, List<Attention> datas);

    void onRefresh();
}
