/*
 * View callback that receives one page of contacts, the refresh flag and whether the last page has
 * been reached.
 */
package com.alteto.customer.ui.rongcloud.record.contact;

import com.alteto.customer.domain.resbean.ContactResult;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView {
    void loadContact(boolean refresh, boolean isComplete, List<ContactResult> contacts);
}
