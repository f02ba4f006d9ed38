/*
 * First step of the password change. It shows the signed-in user's phone number passed through
 * StringUtils.encryPhone, opens a VerifyDialog when the button is pressed, and asks the presenter
 * to send a verification code for that number. When the presenter reports the server's Long id
 * through onSuccess(Long), the phone and that id move on to UpdatePasswordActivity as the "phone"
 * and "extra_id" extras.
 */
package com.alteto.customer.ui.security.changepassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.network.common.StringUtils;

public class GetCodeActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.phone)
    AppCompatTextView tvPhone;
    @BindView(R.id.get_code_button)
    AppCompatTextView btnGetCode;

    private Presenter mPresenter;
    private VerifyDialog mVerifyDialog;
    private String mPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
    }

    protected void initView() {
        title.setText(R.string.text_modify_password);
        mPhone = DBUtils.getCurrUser().getMobilePhone();
        tvPhone.setText(StringUtils.encryPhone(mPhone));
        mVerifyDialog = new VerifyDialog(this);
        // The listener's arguments arrive as (verifyCode, key), but sendVerifyCode takes (phone,
        // key, verifyCode). mPresenter is read only when the dialog fires, so creating it after
        // initView in onCreate is enough.
        mVerifyDialog.setListener((verifyCode, key) -> mPresenter.sendVerifyCode(mPhone, key, verifyCode));
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.get_code_button)
    void getVerification() {
        hideIme();
        // An empty stored phone stops the flow here, so no dialog opens and no code is requested.
        if (StringUtils.isEmpty(mPhone)) {
            showMessage(getString(R.string.please_in_phone));
        } else {
            mVerifyDialog.show();
        }
    }

    @Override
    public void onSuccess(Long codeId) {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        intent.putExtra("phone", mPhone);
        intent.putExtra("extra_id", codeId);
        startActivity(intent);
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_security_password_code;
    }

    @Override
    public void onSuccess() {

    }
}
