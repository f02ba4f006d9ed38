/*
 * Turns each request into a parameter string with ParamsHandler, calls the matching API on the
 * schedulers from RxSchedulers, and reports results to the attached view. Each call stores its
 * subscription in mCurrDisposable and passes it to subscribe, so a newer call replaces the stored
 * reference. The view must be attached before any call, since the observers are handed mView.
 */
package com.alteto.customer.ui.security.changephone;

import android.content.Context;

import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.ui.register.bean.CustomerInfo;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

  public Presenter(Context context) {
    super(context);
  }

  @Override public void sendCode(String phone, String key, String verifyCode) {
    String param = ParamsHandler.handleParams(phone, key, verifyCode);
    mCurrDisposable = apiService.sendMobilePhoneVerifyCode(param)
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultObserver<Long>(mView) {
          @Override public void onNext(Long id) {
            // The returned id identifies the sent code. It is what resendCode and updatePhone
            // later take as codeId.
            mView.onSuccess(id);
          }
        });
    subscribe(mCurrDisposable);
  }

  @Override public void resendCode(Long codeId, String key, String verifyCode) {
    String param = ParamsHandler.handleParams(codeId, key, verifyCode);
    mCurrDisposable = apiService.resendMobilePhoneVerifyCode(param)
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultObserver<>());
    subscribe(mCurrDisposable);
  }

  @Override public void updatePhone(Long codeId, String code, String phone, long securityId,
      String securityCode) {
    String params = ParamsHandler.handleParams(codeId, code, phone, securityId, securityCode);

    mCurrDisposable = apiService.updateMobilePhone(params)
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultLoadingObserver<CustomerInfo>(mView,mContext) {
          @Override public void onNext(CustomerInfo info) {
            mView.onSuccess(info.getMobilePhone(),info.getNickname());
          }
        });
    subscribe(mCurrDisposable);
  }
}
