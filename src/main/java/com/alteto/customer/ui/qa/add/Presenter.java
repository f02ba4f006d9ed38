/*
 * Backs the question screen with network calls. checkAmount fetches the reward options and reports
 * through isNeedAmount whether a reward must be chosen. commitQuestion optionally compresses and
 * uploads the images, puts the returned storage URLs into the form, then sends the form and
 * reports the new id through addSuccess. Every subscription is passed to subscribe so the base
 * class holds it.
 */
package com.alteto.customer.ui.qa.add;

import android.content.Context;

import com.alteto.customer.domain.locbean.QuestionForm;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {
  public Presenter(Context context) {
    super(context);
  }

  @Override public void checkAmount() {
    mCurrDisposable = apiService.getQuestionRewards()
        .compose(RxSchedulers.compose())
        .map(rewards -> !(rewards.size() == 1 && rewards.get(0).intValue() == 0))
        .subscribeWith(new DefaultObserver<Boolean>() {
          @Override public void onNext(Boolean value) {
            super.onNext(value);
            mView.isNeedAmount(value);
          }
        });
    subscribe(mCurrDisposable);
  }

  @Override public void commitQuestion(String[] list, QuestionForm questionForm) {
    String params = ParamsHandler.handleParams(questionForm);
    Observable<Long> observable;

    // With no paths, the upload is skipped and the params built above are sent directly. That
    // branch is their only use.
    boolean isCompressImage = list.length > 0;
    if (isCompressImage) {
      observable = Observable.just(list)
          .map(new Function<String[], List<String>>() {
            @Override public List<String> apply(String[] strings) throws Exception {
              List<String> paths = new ArrayList<>();
              // Empty path strings are dropped before compression.
              for (String string : strings) {
                if (!StringUtils.isEmpty(string)) {
                  paths.add(string);
                }
              }
              return paths;
            }
          })
          .observeOn(Schedulers.io())
          .map(new Function<List<String>, List<File>>() {
            @Override public List<File> apply(List<String> list) throws Exception {
              return Luban.with(mContext).load(list).get();
            }
          })
          .observeOn(Schedulers.io())
          .flatMap(new Function<List<File>, ObservableSource<Long>>() {
            @Override public ObservableSource<Long> apply(List<File> files) throws Exception {
              List<MultipartBody.Part> params = new ArrayList<>();
              for (File file : files) {
                // Each file becomes a form part named "args" that carries its own file name.
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part part =
                    MultipartBody.Part.createFormData("args", file.getName(), body);
                params.add(part);
              }

              return apiService.uploadMultiPicture("CQ", params)
                  .compose(RxSchedulers.compose())
                  .flatMap(new Function<List<PictureResult>, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(List<PictureResult> pictureResults)
                        throws Exception {
                      // The storage URLs keep the order of the server's results.
                      ArrayList<String> storageUrls = new ArrayList<>(pictureResults.size());
                      for (PictureResult pictureResult : pictureResults) {
                        storageUrls.add(pictureResult.getStorageUrl());
                      }
                      // The form is changed in place and serialized again, so the question carries
                      // the uploaded URLs.
                      questionForm.setStorageUrls(storageUrls);
                      String params = ParamsHandler.handleParams(questionForm);
                      return apiService.addQuestion(params).compose(RxSchedulers.compose());
                    }
                  });
            }
          });
    } else {
      observable = apiService.addQuestion(params).compose(RxSchedulers.compose());
    }

    // DefaultLoadingObserver receives the view and context. onNext passes the server's id to
    // addSuccess.
    subscribe(observable.subscribeWith(new DefaultLoadingObserver<Long>(mView, mContext) {
      @Override public void onNext(Long value) {
        mView.addSuccess(value);
      }
    }));
  }
}
