/*
 * Loads stored chat records and turns each one into an IMMessage for display. ParamsHandler turns
 * the RecordParameter into the request. A map step records the paging flag in a field and converts
 * every IMRecord through convertMessage. Only then does the list pass through the shared scheduler
 * transform to the observer. The observer reads the flag back from the field and hands it with the
 * messages to IView.loadRecord.
 */
package com.alteto.customer.ui.rongcloud.record.detail;

import android.content.Context;

import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.domain.im.IMRecord;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.customer.domain.params.RecordParameter;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {
    /**
     * The map step writes this before the converted list is emitted, and onNext reads it. It
     * carries the paging flag past the map, whose output is only the list.
     */
    private boolean isComplete = false;

    public Presenter(Context context) {
        super(context);
    }

    @Override
    public void getRecords(RecordParameter parameter) {
        mCurrDisposable = apiService.getRecords(ParamsHandler.handleParams(parameter))
                .map(iMRecordQueryResult -> {
                    isComplete = !iMRecordQueryResult.getPaging().isMorePage();
                    // Messages keep the server's record order; any reordering is left to the view.
                    List<IMMessage> messages = new ArrayList<>();
                    for (IMRecord imRecord : iMRecordQueryResult.getRecords()) {
                        messages.add(convertMessage(imRecord));
                    }
                    return messages;
                })
                .compose(RxSchedulers.<List<IMMessage>>compose())
                .subscribeWith(new DefaultObserver<List<IMMessage>>(mView) {
                    @Override public void onNext(List<IMMessage> records) {
                        super.onNext(records);
                        mView.loadRecord(isComplete, records);
                    }
                });

        subscribe(mCurrDisposable);
    }

    /**
     * Copies one server record into the IMMessage shape the record holders display. The sender's
     * name and avatar URL go into a new IMUserInfo.
     */
    private IMMessage convertMessage(IMRecord imRecord) {
        IMMessage message = new IMMessage();
        // The record's content arrives as a JSON string and is parsed here into structured message
        // content.
        IMMessageContent content = IMMessageContent.fromJson(imRecord.getContent());
        message.setMessageContent(content);
        message.setSendTime(imRecord.getSendTime());
        message.setId(imRecord.getId());
        message.setSenderRole(imRecord.getSenderType());

        // The first constructor argument is left as an empty string; only name and head image URL
        // come from the record.
        IMUserInfo userInfo = new IMUserInfo("", imRecord.getSenderName(), imRecord.getSenderHeadImageUrl());

        message.setUserInfo(userInfo);

        return message;
    }
}
