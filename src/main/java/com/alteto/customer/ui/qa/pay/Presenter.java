package com.alteto.customer.ui.qa.pay;

import android.content.Context;

import com.alteto.customer.domain.locbean.Terminal;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import java.util.Map;

/**
 * Pays a question's reward: the order is made on the server, then PayPal's payment id is
 * confirmed with it (as ui.rongcloud.pay.Presenter does for a consultation fee).
 */
public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {
    public Presenter(Context context) {
        super(context);
    }

    @Override
    public void getPaymentResult(String paymentMethod, Terminal terminal, String paymentId) {
        String params = ParamsHandler.handleParams(paymentMethod, terminal, paymentId);
        mCurrDisposable = apiService.getPaymentResult(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<Map>(mView, mContext) {
                    @Override
                    public void onNext(Map map) {
                        super.onNext(map);
                        mView.onPaySuccess();
                    }
                });
        subscribe(mCurrDisposable);
    }

    /**
     * Not used: ChoosePayActivity pays with PayPal only, and its view has no Alipay callback.
     */
    @Override
    public void getPayRequestParams(String paymentMethod, Terminal terminal, String paymentVendor) {
    }

    @Override
    public void createOrder(Long questionID) {
        mCurrDisposable = apiService.createOrder(ParamsHandler.handleParams(questionID))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<String>(mView, mContext) {
                    @Override
                    public void onNext(String orderNum) {
                        super.onNext(orderNum);
                        mView.onSuccess(orderNum);
                    }
                });
        subscribe(mCurrDisposable);
    }
}
