package com.alteto.customer.ui.account.information;

import android.content.Context;

import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.enums.Sex;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.ui.register.bean.CustomerInfo;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * Sends profile changes to the server and writes the confirmed values into the local current-user
 * record, then calls the view's onSuccess. Each method stores its chain in mCurrDisposable and
 * passes it to subscribe; DefaultObserver is given the view. For the avatar, the image is
 * compressed with Luban, uploaded as multipart, and the first returned storage URL is set as the
 * new avatar.
 */
public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {
	
	@Override public void updateAvator(final String avatorPath) {
		mCurrDisposable = Observable.just(avatorPath)
				.map(path -> Luban.with(mContext).get(path))
				.flatMap(image -> {
					RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), image);
					
					// The image is sent in the form field "args" under the compressed file's name.
					MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("args", image.getName(), requestBody);
					
					return apiService.uploadOnePicture("CH", multipartBody).compose(RxSchedulers.compose());
				}).flatMap(result -> {
					// Only the first upload result is used as the avatar URL.
					String imageUrl = result.get(0).getStorageUrl();
					return apiService.updateAvator(ParamsHandler.handleParams(imageUrl)).compose(RxSchedulers.compose());
				}).map(CustomerInfo::getImageUrl).subscribeWith(new DefaultObserver<String>(mView) {
					@Override public void onNext(String imageUrl) {
						// 回显逻辑
						Customer customer = DBUtils.getCurrUser();
						customer.setImageUrl(imageUrl);
						new CustomerDao().updateObject(customer);
						Presenter.this.mView.onSuccess();
					}
				});
		
		subscribe(mCurrDisposable);
	}
	
	@Override public void updateGender(Sex sex) {
		mCurrDisposable = apiService.updateSex(ParamsHandler.handleParams(sex)).compose(RxSchedulers.compose())
				.map(CustomerInfo::getSex).subscribeWith(new DefaultObserver<String>(mView) {
					@Override public void onNext(String sexName) {
						// 回显逻辑
						Customer customer = DBUtils.getCurrUser();
						customer.setSex(sexName);
						new CustomerDao().updateObject(customer);
						Presenter.this.mView.onSuccess();
					}
				});
		
		subscribe(mCurrDisposable);
	}
	
	@Override public void updateNickName(String nickName) {
		mCurrDisposable = apiService.updateNickName(ParamsHandler.handleParams(nickName)).compose(RxSchedulers.compose())
				.map(CustomerInfo::getNickname).subscribeWith(new DefaultObserver<String>(mView) {
					// The name the server returns is stored, so any change the server makes to it
					// is kept.
					@Override public void onNext(String value) {
						Customer customer = DBUtils.getCurrUser();
						customer.setNickname(value);
						new CustomerDao().updateObject(customer);
						Presenter.this.mView.onSuccess();
					}
				});
		
		subscribe(mCurrDisposable);
	}
	
	public Presenter(Context context) {
		// The context goes to the base class; updateAvator uses it as mContext for compression.
		super(context);
	}
}
