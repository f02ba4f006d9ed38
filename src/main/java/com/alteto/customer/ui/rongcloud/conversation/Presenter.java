/*
 * Conversation presenter. It turns each IPresenter call into one apiService request, or a
 * compress-then-upload chain for images, and runs it through RxSchedulers. Results reach the IView
 * through DefaultObserver subclasses. Each call stores its Disposable in mCurrDisposable and
 * passes it to subscribe. History loading converts server records into IMMessage objects and
 * decides which ones show a timestamp, using lastTime carried across calls.
 */
package com.alteto.customer.ui.rongcloud.conversation;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.domain.im.IMRecord;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.customer.domain.params.RecordParameter;
import com.alteto.customer.domain.resbean.ConsultationResult;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {
    /**
     * Send time of the last message that showed a timestamp. It starts at 0 and is never reset, so
     * it carries over between getRecords calls.
     */
    private long lastTime;
    /**
     * Written in map before the list is emitted and read in onNext, so onNext sees the paging flag
     * for the same response.
     */
    private boolean isComplete = false;

    public Presenter(Context context) {
        super(context);
    }

    @Override
    public void getRecords(RecordParameter parameter) {
        String params = ParamsHandler.handleParams(parameter);
        mCurrDisposable = apiService
                .getRecords(params)
                .map(result -> {
                    // A response with no further page means history is complete: isMorePage false
                    // gives isComplete true.
                    isComplete = !result.getPaging().isMorePage();
                    List<IMMessage> messages = new ArrayList<>();
                    int length = result.getRecords().size();
                    for (int i = 0; i < length; i++) {
                        messages.add(convertMessage(result.getRecords().get(i), i == length - 1));
                    }
                    // Walks the converted list from the last index back to 0, so timestamps are
                    // decided in the reverse of the server's order.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        setIsMessageShowTime(messages.get(i), i == 0);
                    }
                    return messages;
                })
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<List<IMMessage>>(mView) {
                    @Override
                    public void onNext(List<IMMessage> list) {
                        super.onNext(list);
                        // Hands the view the completion flag computed in map together with the
                        // converted list.
                        mView.loadRecords(isComplete, list);
                    }
                });

        subscribe(mCurrDisposable);
    }

    @Override
    public void updateStatus(Long consultationId, Long lawyerId) {
        // Sends both ids with the fixed status text PROGRESS. The result goes only to
        // DefaultObserver's own onNext.
        mCurrDisposable = apiService
                .initContact(ParamsHandler.handleParams(
                        consultationId,
                        lawyerId,
                        "PROGRESS"))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<ConsultationResult>(mView) {
                    @Override
                    public void onNext(ConsultationResult result) {
                        super.onNext(result);
                    }
                });

        subscribe(mCurrDisposable);
    }

    @Override
    public void getLastPayTime(Long consultationId, Long lawyerId) {
        mCurrDisposable = apiService
                .getLastPayTime(ParamsHandler.handleParams(consultationId, lawyerId))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<Long>(mView) {
                    @Override
                    public void onNext(Long countTime) {
                        // Unlike the other observers this does not call super.onNext; the value
                        // goes straight to startCount.
                        mView.startCount(countTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetworkErrorException failures are dropped here, so a failed countdown
                        // fetch shows no error. Any other error takes DefaultObserver's path.
                        if (!(e instanceof NetworkErrorException)) {
                            super.onError(e);
                        }
                    }
                });

        subscribe(mCurrDisposable);
    }

    @Override
    public void uploadImage(String path, final Long id) {
        mCurrDisposable = Observable.just(path)
                .map(value -> Luban.with(mContext).get(value))
                .flatMap(file -> {
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("args", file.getName(), body);
                    return apiService
                            .uploadOneConversationPicture("CI", id, part);
                })
                // Compression and upload both run on the io thread, not on the caller's.
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<List<PictureResult>>(mView) {
                    @Override
                    public void onNext(List<PictureResult> pictures) {
                        // Only the first picture is used. A null or empty list sends nothing to
                        // the view.
                        if (pictures != null && pictures.size() > 0) {
                            PictureResult picture = pictures.get(0);
                            // The view receives the picture serialized back to JSON text, not the
                            // object.
                            String result = new Gson().toJson(picture);
                            mView.sendImageMessage(result);
                        }
                    }
                });

        subscribe(mCurrDisposable);
    }

    /**
     * Maps one server record onto an IMMessage. The content is parsed from the record's JSON
     * string, and the user info gets an empty first argument plus the sender's name and avatar
     * URL.
     */
    private IMMessage convertMessage(IMRecord imRecord, boolean isLastRecord) {
        IMMessage message = new IMMessage();
        message.setMessageContent(IMMessageContent.fromJson(imRecord.getContent()));
        message.setSendTime(imRecord.getSendTime());
        message.setId(imRecord.getId());
        message.setSenderRole(imRecord.getSenderType());
        message.setReceiverHeadImageUrl(imRecord.getReceiverHeadImageUrl());
        IMUserInfo userInfo = new IMUserInfo("", imRecord.getSenderName(), imRecord.getSenderHeadImageUrl());
        message.setUserInfo(userInfo);
        return message;
    }

    /**
     * Marks the message to show or hide its send time, moves lastTime only when it shows, and
     * returns the same message.
     */
    private IMMessage setIsMessageShowTime(IMMessage message, boolean isFirst) {
        long currentTime = message.getSendTime();
        // Compares whole minutes by integer division. With lastTime 120000 (minute 2), a message
        // at 150000 (minute 2) differs by 0, so no time is shown. One at 180000 (minute 3) differs
        // by 1, shows its time and becomes the new lastTime. Because only minute marks matter,
        // 119999 and 120000 count as different minutes although they are 1 ms apart.
        if (Math.abs(lastTime / (60 * 1000) - currentTime / (60 * 1000)) >= 1) {
            lastTime = currentTime;
            message.setShowTime(true);
        } else {
            message.setShowTime(false);
        }
        return message;
    }

}
