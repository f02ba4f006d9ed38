/*
 * View callback that receives the converted messages and whether no further page remains.
 */
package com.alteto.customer.ui.rongcloud.record.detail;

import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView {
    void loadRecord(boolean isComplete, List<IMMessage> records);
}
