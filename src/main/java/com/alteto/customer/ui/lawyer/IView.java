package com.alteto.customer.ui.lawyer;

import com.alteto.customer.domain.locbean.CheckScope;
import com.alteto.customer.domain.resbean.LawyerBasic;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

/**
 * Results arrive as lists. The isLastPage flag tells the implementation that no further page
 * follows.
 */
public interface IView extends BaseView {

    void loadLawyers(boolean isLastPage, List<LawyerBasic> items);

    void loadBusinessScopes(List<CheckScope> checkScopes);
}
