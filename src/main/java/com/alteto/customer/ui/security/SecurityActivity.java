/*
 * Security-management screen with two routes: changing the phone number and changing the password.
 * The phone route first reads the device IMEI under the READ_PHONE_STATE permission and has the
 * presenter verify it. The password route opens GetCodeActivity directly. The activity attaches
 * itself as the presenter's view in onCreate and detaches in onDestroy. A loading dialog shows
 * while the IMEI check runs and is dismissed by either onError or onIMEISuccess, and a successful
 * check passes the server's verify id and code on to ChangePhoneActivity.
 */
package com.alteto.customer.ui.security;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.SecurityResult;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.security.changepassword.GetCodeActivity;
import com.alteto.customer.ui.security.changephone.ChangePhoneActivity;
import com.alteto.frameworks.common.LoadingDialogUtil;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.ToastUtils;

public class SecurityActivity extends BaseWithBackActivity implements IView {

    /**
     * Intent extra keys under which onIMEISuccess passes the result's code and verify id to
     * ChangePhoneActivity.
     */
    public static final String SECURITY_CODE = "valid_code";
    public static final String SECURITY_ID = "valid_id";

    private LoadingDialogUtil mLoadingUtil;
    private Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.text_security_manage);
        mLoadingUtil = new LoadingDialogUtil(this);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.change_phone, R.id.change_password})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.change_phone:
                // The permission request is asynchronous. The IMEI is read, the dialog shown and
                // the check started only in the granted branch; a denial shows an error and sends
                // no request.
                rxPermissions
                        .request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            if (granted) {
                                String imei = PhoneUtils.getIMEI();
                                mLoadingUtil.setText(getString(R.string.security_checking)).show();
                                mPresenter.checkIMEI(imei);
                            } else {
                                showError(getResources().getString(R.string.imei_permission_disabled));
                            }
                        });
                break;
            case R.id.change_password:
                startActivity(new Intent(this, GetCodeActivity.class));
                break;
        }
    }

    @Override
    public void onError(String error) {
        // Dismisses the dialog shown before checkIMEI so a failed check does not leave it on
        // screen. The error string is not displayed, only the fixed error toast layout.
        mLoadingUtil.dismiss();
        ToastUtils.showCustomLong(R.layout.toast_error);
    }

    @Override
    public void onIMEISuccess(SecurityResult result) {
        mLoadingUtil.dismiss();
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        intent.putExtra(SECURITY_ID, result.getVerifyId());
        intent.putExtra(SECURITY_CODE, result.getCode());
        startActivity(intent);
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_security;
    }
}
