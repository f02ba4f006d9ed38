package com.alteto.customer.ui.lawyer;

import com.alteto.customer.domain.locbean.CheckScope;
import com.alteto.customer.domain.resbean.LawyerBasic;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

/**
 * Results arrive as lists. The append flag tells the implementation whether items extend or
 * replace what is shown.
 */
public interface IView extends BaseView {

    void loadLawyers(boolean append, List<LawyerBasic> items);

    void loadBusinessScopes(List<CheckScope> checkScopes);
}
