/*
 * View callback that fires after a profile update succeeds.
 */
package com.alteto.customer.ui.account.information;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
	void onSuccess();
}
