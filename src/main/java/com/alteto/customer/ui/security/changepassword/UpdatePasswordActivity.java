/*
 * Second step of the password change: the user types the received code and a new password twice.
 * The presenter submits them together with the phone and code id passed in by GetCodeActivity. A
 * resend button runs a 60-second countdown, which restarts whenever the VerifyDialog requests
 * another code. Three text watchers keep the confirm button enabled only while all three fields
 * are filled. After a successful update, the stored customer, preferences and account are cleared,
 * and a non-cancelable dialog sends the user to HomeActivity with "expire" set.
 */
package com.alteto.customer.ui.security.changepassword;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ClearEditTextView;
import com.alteto.frameworks.widget.TimerButton;

import org.greenrobot.eventbus.EventBus;

public class UpdatePasswordActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.verify_code)
    AppCompatEditText verifyCode;
    @BindView(R.id.btn_get_code)
    TimerButton btnGetCode;
    @BindView(R.id.password)
    ClearEditTextView edtPassword;
    @BindView(R.id.confirm_password)
    ClearEditTextView confirmPassword;
    @BindView(R.id.confirm)
    AppCompatTextView confirmButton;

    private String phone;
    /**
     * Code id from GetCodeActivity, or -1 when the "extra_id" extra is missing. It is used
     * unchanged for both resend and confirm.
     */
    private Long tempCodeID;
    private Presenter mPresenter;
    private VerifyDialog mVerifyDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnGetCode.setEnabled(false);
        initData();
    }

    private void initData() {
        title.setText(R.string.text_modify_password);
        phone = getIntent().getStringExtra("phone");
        tempCodeID = getIntent().getLongExtra("extra_id", -1);
        btnGetCode.setEnabled(false);
        btnGetCode.setDisableTextColor(ActivityCompat.getColor(this, R.color.color_text_gray));
        // 60 * 1000 gives 60000 ms. The countdown starts at once because GetCodeActivity has just
        // had a code sent.
        btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                getString(R.string.text_get_valid_code_re), 60 * 1000);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        mVerifyDialog = new VerifyDialog(this);
        mVerifyDialog.setListener((verifyCode, key) -> {
            // Restarting the timer before the request begins a fresh 60000 ms countdown, whatever
            // the resend's outcome.
            btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                    getString(R.string.text_get_valid_code_re), 60 * 1000);
            mPresenter.reSendVerifyCode(tempCodeID, key, verifyCode);
        });
    }

    @OnClick(R.id.btn_get_code)
    void getCode() {
        mVerifyDialog.show();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.confirm)
    void commit() {
        hideIme();
        final String code = verifyCode.getText().toString().trim();
        final String password = edtPassword.getText().toString().trim();
        final String cPassword = confirmPassword.getText().toString().trim();
        // Length is checked after trimming: "  abc12 " trims to 5 characters and is rejected,
        // while "abc123" passes. The match check then compares the trimmed entries.
        if (6 > password.length()) {
            showMessage(getString(R.string.password_tips));
            return;
        }
        if (!StringUtils.equals(password, cPassword)) {
            showMessage(getString(R.string.entered_passwords_differ));
            return;
        }
        // confirm runs whether or not the permission is granted; only the IMEI read depends on it.
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        PhoneUtils.getIMEI();
                    }
                    mPresenter.confirm(phone, tempCodeID, code, password);
                });
    }

    @OnTextChanged(value = R.id.verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void codeChange(CharSequence charSequence, int start, int before, int count) {
        // The field that changed is tested through the callback's CharSequence without trimming,
        // and the other two through their trimmed text. For example, typing "1" into an empty code
        // field while both passwords are filled enables the button.
        setEnable(charSequence.length() > 0 && edtPassword.getText().toString().trim().length() > 0
                && confirmPassword.getText().toString().trim().length() > 0);
    }

    @OnTextChanged(value = R.id.password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void passwordChange(CharSequence charSequence, int start, int before, int count) {
        setEnable(charSequence.length() > 0 && verifyCode.getText().toString().trim().length() > 0
                && confirmPassword.getText().toString().trim().length() > 0);

    }

    @OnTextChanged(value = R.id.confirm_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void cPasswordChange(CharSequence charSequence, int start, int before, int count) {
        setEnable(charSequence.length() > 0 && edtPassword.getText().toString().trim().length() > 0
                && verifyCode.getText().toString().trim().length() > 0);

    }

    /**
     * Enabled state and background change together: selectable_main when enabled, corners_grey
     * when disabled.
     */
    private void setEnable(boolean enable) {
        confirmButton.setEnabled(enable);
        confirmButton.setBackground(ActivityCompat.getDrawable(
                this,
                enable ? R.drawable.selectable_main : R.drawable.corners_grey));
    }

    @Override
    protected void onDestroy() {
        // The timer is released before the presenter detaches and before the base activity is
        // destroyed.
        btnGetCode.fixLeaks();
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_security_password_update;
    }

    @Override
    public void onSuccess(Long codeId) {
        //不需要实现
    }

    @Override
    public void onSuccess() {
        // The stored customer rows, preferences and account are wiped before the dialog appears.
        // Because the dialog is not cancelable, it leaves only through the positive button, which
        // starts HomeActivity with "expire" true.
        new CustomerDao().deleteAll(Customer.class);
        SPUtils.getInstance().clear();
        AccountConfig.clearAccount();
        EventBus.getDefault().post(new LoginEvent(5, false));
        new MaterialDialog
                .Builder(this)
                .content(R.string.relogin_tips)
                .positiveText(R.string.action_commit)
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(UpdatePasswordActivity.this, HomeActivity.class);
                    intent.putExtra("expire", true);
                    startActivity(intent);
                })
                .cancelable(false)
                .show();

    }
}
