/*
 * Contract for loading followed entries by page and keyword, and for changing follow state.
 */
package com.alteto.customer.ui.account.follow;

public interface IPresenter {

    void getMyFollower(boolean refresh, int pageNo, int pageSize, String key);

    void attention(boolean attention, long id);
}
