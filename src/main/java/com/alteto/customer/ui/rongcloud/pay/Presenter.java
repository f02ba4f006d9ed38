/*
 * Sends the two payment requests for PayWayActivity and forwards each response to the attached
 * view. Both methods pack their arguments with ParamsHandler, run the ApiService call through
 * RxSchedulers.compose, and hand the resulting disposable to subscribe. mView must be attached
 * before either method is called.
 */
package com.alteto.customer.ui.rongcloud.pay;

import android.content.Context;

import com.alteto.customer.domain.locbean.Terminal;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import java.util.Map;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {
    public Presenter(Context context) {
        super(context);
    }


    @Override
    public void getPaymentResult(String payType, Terminal terminal, String orderNo) {
        String params = ParamsHandler.handleParams(payType, terminal, orderNo);
        // mCurrDisposable holds only the latest request; a later call replaces the reference.
        mCurrDisposable = apiService.getPaymentResult(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<Map>(mView, mContext) {
                    @Override
                    public void onNext(Map map) {
                        // Calls the base observer first, then tells the view the server accepted
                        // the payment; the map contents are not inspected.
                        super.onNext(map);
                        mView.onPaySuccess();
                    }
                });
        subscribe(mCurrDisposable);
    }


    @Override
    public void getPayRequestParams(String channel, Terminal terminal, String orderNo) {
        String params = ParamsHandler.handleParams(channel, terminal, orderNo);
        mCurrDisposable = apiService.getPayRequestParams(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<Map>(mView, mContext) {
                    @Override
                    public void onNext(Map map) {
                        super.onNext(map);
                        // The response must contain "request_content"; its text is passed
                        // unchanged to the Alipay SDK through the view.
                        mView.toAlipay(map.get("request_content").toString());
                    }
                });
        subscribe(mCurrDisposable);
    }
}
