/*
 * Declares the paged contact lookup, with a refresh flag and a search value, that Presenter
 * implements.
 */
package com.alteto.customer.ui.rongcloud.record.contact;

public interface IPresenter {
    void getContact(boolean refresh, int pageNo, int pageSize, String value);
}
