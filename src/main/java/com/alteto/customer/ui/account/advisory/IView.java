/*
 * Callback the consultation presenter uses to hand a page of consultations to the screen; over is
 * true when no further page exists.
 */
package com.alteto.customer.ui.account.advisory;

import com.alteto.customer.domain.im.IMConsultation;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView {

    void onLoad(int pageNo, boolean over, List<IMConsultation> datas);
}
