/*
 * Fragment showing two action buttons that report clicks to an optional callback by index: 0 for
 * share_pic and 1 for iv_send_img. Clicks are ignored until a callback has been set.
 */
package com.alteto.customer.ui.rongcloud.other;

import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseFragment;

public class OtherFragment extends BaseFragment {

    /**
     * Stays null until setCallback is called, which is why each click handler checks it first.
     */
    private OnItemClickCallback callback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_action;
    }

    @OnClick(R.id.share_pic)
    void archiveAction() {
        if (callback != null)
        callback.clickItemIndex(0);
    }

    @OnClick(R.id.iv_send_img)
    void sendImage() {
        if (callback != null)
          callback.clickItemIndex(1);
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }


    /**
     * Receives 0 from archiveAction and 1 from sendImage.
     */
    public interface OnItemClickCallback {
        void clickItemIndex(int index);
    }
}
