package com.alteto.customer.ui.lawyer;

import com.alteto.customer.domain.params.LawyerParameter;

/**
 * Presenter contract: fetch lawyers and business scopes for a LawyerParameter, and set attention
 * by flag and id.
 */
public interface IPresenter {
    void getLawyers(LawyerParameter parameter);

    void getBusinessScope(LawyerParameter lawyerParameter);

    void attention(boolean isFollow, long id);
}
