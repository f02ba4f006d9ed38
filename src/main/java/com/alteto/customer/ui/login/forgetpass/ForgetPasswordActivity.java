/*
 * Starts password recovery. The user enters a phone number and requests an SMS code through
 * VerifyDialog. On the presenter's onSuccess, the screen moves to ResetPasswordActivity with the
 * phone and the returned code id. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.alteto.customer.ui.login.forgetpass;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.login.resetpass.ResetPasswordActivity;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ClearEditTextView;

/**
 * First step of a forgotten password: the phone and its SMS code, then ResetPasswordActivity.
 */
public class ForgetPasswordActivity extends BaseWithBackActivity implements IView {
    @BindView(R.id.phone) ClearEditTextView edtPhone;

    private Presenter mPresenter;
    private VerifyDialog mVerifyDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_forget_password);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        mVerifyDialog = new VerifyDialog(this);
        // The phone is read and trimmed when the dialog is confirmed, then sent with the dialog's
        // key and input.
        mVerifyDialog.setListener((verifyCode, key) ->
                mPresenter.sendCode(edtPhone.getText().toString().trim(), key, verifyCode));
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_login_forget_password;
    }

    @OnClick(R.id.btn_get_code) void getVerifyCode() {
        hideIme();
        // A blank phone shows a prompt and the dialog never opens; no format check is made here.
        if (StringUtils.isEmpty(edtPhone.getText().toString().trim())) {
            showMessage(getString(R.string.please_in_phone));
            return;
        }
        mVerifyDialog.show();
    }

    @Override public void onSuccess(Long codeId) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // Reads the field again, so the phone passed on is what the field holds when the reply
        // arrives.
        intent.putExtra("phone", edtPhone.getText().toString().trim());
        // The code id is passed on as a Long, unlike the String form used by CodeLoginActivity.
        intent.putExtra("extra_id", codeId);
        startActivity(intent);
    }

    @Override protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
