/*
 * Callbacks through which the conversation presenter hands history pages, a countdown value and an
 * uploaded picture's JSON back to the screen.
 */
package com.alteto.customer.ui.rongcloud.conversation;

import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView{

    void loadRecords(boolean ifComplete, List<IMMessage> list);

    void startCount(Long countTime);

    void sendImageMessage(String result);
}
