/*
 * Screen for setting a new password. It reads the phone number and code id from the launching
 * intent, starts the resend cooldown at once, and enables the confirm button only while all three
 * inputs hold text. Resending goes through VerifyDialog, whose listener restarts the cooldown and
 * calls the presenter. Confirming checks length and match locally, asks for the phone-state
 * permission, then has the presenter submit. The presenter reports success through onSuccess,
 * which sends the user to HomeActivity with an expiry flag; the presenter is attached in initData
 * and detached in onDestroy.
 */
package com.alteto.customer.ui.login.resetpass;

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
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.NoTitleActivity;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ClearEditTextView;
import com.alteto.frameworks.widget.TimerButton;

public class ResetPasswordActivity extends NoTitleActivity implements IView {
    @BindView(R.id.verify_code) AppCompatEditText verifyCode;
    @BindView(R.id.btn_get_code) TimerButton btnGetCode;
    @BindView(R.id.password) ClearEditTextView edtPassword;
    @BindView(R.id.confirm_password) ClearEditTextView confirmPassword;
    @BindView(R.id.confirm) AppCompatTextView confirmButton;

    private Presenter mPresenter;
    private String phone;
    private Long tempCodeID;
    private VerifyDialog mVerifyDialog;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_login_reset_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The get-code button starts disabled, and initData then sets its disabled look and starts
        // the countdown.
        btnGetCode.setEnabled(false);
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        // getLongExtra returns -1 when the extra is missing, so tempCodeID is then -1, and that
        // value is what resend and commit send.
        tempCodeID = getIntent().getLongExtra("extra_id", -1);
        btnGetCode.setDisableBackground(ActivityCompat.getDrawable(this, R.drawable.corner_stoke_default));
        btnGetCode.setDisableTextColor(ActivityCompat.getColor(this, R.color.color_text_gray));
        // The cooldown starts as soon as the screen opens, before any resend: 60 * 1000 = 60 000
        // ms.
        btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)", getString(R.string.text_get_valid_code_re), 60 * 1000);
        mPresenter = new Presenter(this);
        // attachView must come before any presenter call, since the presenter hands mView to its
        // observers.
        mPresenter.attachView(this);
        mVerifyDialog = new VerifyDialog(this);
        // Each dialog confirmation restarts the same 60 000 ms cooldown and resends with the
        // dialog's key and typed text, reusing the code id from the intent.
        mVerifyDialog.setListener((verifyCode, key) -> {
            btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)", getString(R.string.text_get_valid_code_re), 60 * 1000);
            mPresenter.resendCode(tempCodeID, key, verifyCode);
        });
    }

    /**
     * A click only opens the dialog; no request goes out until the dialog listener fires.
     */
    @OnClick(R.id.btn_get_code) void getCode() {
        mVerifyDialog.show();
    }

    @SuppressLint("CheckResult") @OnClick(R.id.confirm) void commit() {
        hideIme();
        // Values are read before the asynchronous permission request, so edits made while it is
        // pending are not submitted.
        String code = verifyCode.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String cPassword = confirmPassword.getText().toString().trim();
        // Length is checked after trim, so "  abc12 " counts as 5 characters and is rejected; at
        // least 6 are required.
        if (6 > password.length()) {
            showMessage(getString(R.string.password_tips));
            return;
        }
        // Both values were trimmed, so passwords that differ only in outer spaces count as equal.
        if (!StringUtils.equals(password, cPassword)) {
            showMessage(getString(R.string.entered_passwords_differ));
            return;
        }
        // Submission happens only when READ_PHONE_STATE is granted, since the IMEI is part of the
        // request; on denial nothing is sent and no message is shown.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                String imei = PhoneUtils.getIMEI();
                mPresenter.commit(phone, tempCodeID, code, password, imei);
            }
        });
    }

    /**
     * All three watchers apply one rule: the confirm button is enabled only when every field is
     * non-empty. The changed field is tested untrimmed while the other two are trimmed, so a
     * single space typed here still counts as input.
     */
    @OnTextChanged(value = R.id.verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void codeChange(CharSequence s, int start, int before, int count) {
        setEnable(0 < s.length()
            && 0 < edtPassword.getText().toString().trim().length()
            && 0 < confirmPassword.getText().toString().trim().length());
    }

    @OnTextChanged(value = R.id.password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void passwordChange(CharSequence s, int start, int before, int count) {
        setEnable(0 < s.length()
            && 0 < verifyCode.getText().toString().trim().length()
            && 0 < confirmPassword.getText().toString().trim().length());
    }

    @OnTextChanged(value = R.id.confirm_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void cPasswordChange(CharSequence s, int start, int before, int count) {
        setEnable(0 < s.length()
            && 0 < edtPassword.getText().toString().trim().length()
            && 0 < verifyCode.getText().toString().trim().length());
    }

    /**
     * Enabled state and background change together, so the grey background goes with a disabled
     * button.
     */
    private void setEnable(boolean enable) {
        confirmButton.setEnabled(enable);
        confirmButton.setBackground(ActivityCompat.getDrawable(this, enable ? R.drawable.selectable_main : R.drawable.corners_grey));
    }

    @Override
    protected void onDestroy() {
        // Releases the timer and detaches the presenter before the base class tears the activity
        // down.
        btnGetCode.fixLeaks();
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        // cancelable(false) leaves the positive button as the only way to close the dialog; that
        // button opens HomeActivity with expire set to true.
        new MaterialDialog.Builder(this)
            .content(R.string.relogin_tips)
            .positiveText(R.string.action_commit)
            .onPositive((dialog, which) -> {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("expire", true);
                startActivity(intent);
            })
            .cancelable(false)
            .show();
    }
}
