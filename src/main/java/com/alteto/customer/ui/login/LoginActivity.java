/*
 * Runs a login screen with two switchable forms: phone plus password, and phone plus verify code.
 * Text-change handlers enable each form's button only when its fields hold text. Password login
 * first asks for phone-state permission, reads the device id and hands phone, password and id to
 * Presenter, which calls loginSuccess when the server accepts them. Code login opens a
 * VerifyDialog whose result goes to Presenter.pushVerifyCode. Presenter answers through
 * setupVerifyCode, which opens either the registration screen or the code-login screen.
 */
package com.alteto.customer.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alteto.customer.R;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.base.BaseActivity;
import com.alteto.customer.ui.login.code.CodeLoginActivity;
import com.alteto.customer.ui.login.forgetpass.ForgetPasswordActivity;
import com.alteto.customer.ui.login.register.RegisterActivity;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.common.SoftKeyBoardListener;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ClearEditTextView;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements IView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_pass)
    ClearEditTextView edtPPhone;
    @BindView(R.id.password)
    ClearEditTextView edtPPassword;
    @BindView(R.id.login_button)
    AppCompatTextView btnPLogin;
    @BindView(R.id.pass_login_layout)
    ConstraintLayout pLoginLayout;
    @BindView(R.id.verify_login_layout)
    ConstraintLayout cLoginLayout;

    @BindView(R.id.phone)
    ClearEditTextView edtCPhone;
    @BindView(R.id.btn_get_code)
    AppCompatTextView btnGetCode;

    /**
     * Created and attached in initData and detached in onDestroy.
     */
    private Presenter mPresenter;
    private VerifyDialog mVerifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarPaddingAndHeight(toolbar);
        // initView runs before initData, so mPresenter is still null when the dialog listener is
        // set; the listener only reads it later, when the user confirms the dialog.
        initView();
        initData();
    }

    protected void initView() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Both action buttons start disabled; the text-change handlers turn them on once the
        // needed fields hold text.
        btnGetCode.setEnabled(false);
        btnPLogin.setEnabled(false);
        //验证码验证dialog
        mVerifyDialog = new VerifyDialog(this);
        // The dialog returns the entered code and a key. The phone is read from the code-login
        // field at that moment, not when the dialog opened.
        mVerifyDialog.setListener((verifyCode, key) -> {
            String phone = edtCPhone.getText().toString();
            mPresenter.pushVerifyCode(phone, key, verifyCode);
        });
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_login;
    }

    private void initData() {
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        // Each time the soft keyboard appears, its height is saved under KEY_BOARD_HEIGHT and
        // overwrites the previous value; hiding the keyboard stores nothing.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                SPUtils.getInstance().put("KEY_BOARD_HEIGHT", height);
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.password_login, R.id.verify_code_login})
    void loginLayout(View v) {
        hideIme();
        // Both switch links share this handler; any id other than password_login means the code
        // form is wanted.
        boolean toPassword = R.id.password_login == v.getId();
        // The phone is copied before the layouts swap, so the number typed in the form being left
        // appears in the form being shown.
        setPhone(toPassword);
        showLoginLayout(toPassword);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.login_button)
    void login() {
        hideIme();
        //先检测一下权限
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        final String imei = PhoneUtils.getIMEI();
                        // Both values are trimmed before sending, and the password is hashed later
                        // in Presenter.
                        final String phone = edtPPhone.getText().toString().trim();
                        final String password = edtPPassword.getText().toString().trim();
                        // No push registration id is supplied from this screen.
                        mPresenter.loginByPassword(phone, password, imei, "");
                    }
                });
    }

    @OnClick(R.id.btn_get_code)
    void getVerifyCode() {
        hideIme();
        final String phone = edtCPhone.getText().toString();
        // The check uses the raw text, so only a completely empty field is rejected. Otherwise the
        // dialog collects the code that pushVerifyCode needs.
        if(StringUtils.isEmpty(phone)) {
            showMessage(getString(R.string.please_in_phone));
            return;
        }
        mVerifyDialog.show();
    }

    @OnClick(R.id.forget_pass)
    void forgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    /**
     * Copies the trimmed phone from the form being left into the form being shown and puts the
     * cursor at its end. For example, switching to password with " 123 " in the code field writes
     * "123" and places the cursor at 3.
     */
    private void setPhone(boolean toPassword) {
        final String tempPhone;
        if (toPassword) {
            tempPhone = edtCPhone.getText().toString().trim();
        } else {
            tempPhone = edtPPhone.getText().toString().trim();
        }

        if (toPassword) {
            edtPPhone.setText(tempPhone);
            edtPPhone.setSelection(tempPhone.length());
        } else {
            edtCPhone.setText(tempPhone);
            edtCPhone.setSelection(tempPhone.length());
        }
    }

    private void showLoginLayout(boolean toPassword) {
        if (toPassword) {
            cLoginLayout.setVisibility(View.GONE);
            pLoginLayout.setVisibility(View.VISIBLE);
        } else {
            pLoginLayout.setVisibility(View.GONE);
            cLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.phone_pass, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pPhoneChange(CharSequence s, int start, int before, int count) {
        // The phone length counts spaces but the password is trimmed. So phone " " with password
        // "a" enables the button, while phone "1" with password "  " does not.
        final boolean phoneEnable = s.length() > 0;
        final boolean passwordEnable = edtPPassword.getText().toString().trim().length() > 0;
        setEnable(true, phoneEnable && passwordEnable);
    }

    @OnTextChanged(value = R.id.password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pPasswordChange(CharSequence s, int start, int before, int count) {
        final boolean passwordEnable = s.length() > 0;
        final boolean phoneEnable = edtPPhone.getText().toString().trim().length() > 0;
        setEnable(true, passwordEnable && phoneEnable);
        // Typing in the password field also refreshes the get-code button from the code form's
        // phone field.
        setEnable(false, edtCPhone.getText().length() > 0);
    }

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void cPhoneChange(CharSequence s, int start, int before, int count) {
        final boolean phoneEnable = s.length() > 0;
        setEnable(false, phoneEnable);
    }

    /**
     * isPassByphone true targets the password login button and false targets the get-code button.
     * The background drawable switches along with the enabled state.
     */
    private void setEnable(boolean isPassByphone, boolean enable) {
        if (isPassByphone) {
            btnPLogin.setEnabled(enable);
            btnPLogin.setBackground(ActivityCompat.getDrawable(this,
                    enable ? R.drawable.selectable_main : R.drawable.corners_grey));
        } else {
            btnGetCode.setEnabled(enable);
            btnGetCode.setBackground(ActivityCompat.getDrawable(this,
                    enable ? R.drawable.selectable_main : R.drawable.corners_grey));
        }
    }

    @Override
    public void setupVerifyCode(Long codeId, boolean isNewPhone) {
        // A null code id leaves the screen as it is.
        if (codeId != null) {
            Intent intent = new Intent();
            if(isNewPhone) {//尚未注册
                intent.setClass(this, RegisterActivity.class);
            } else {
                intent.setClass(this, CodeLoginActivity.class);
            }
            // The phone is read from the field when the response arrives, and it is trimmed here
            // although the request used untrimmed text.
            intent.putExtra("phone",edtCPhone.getText().toString().trim());
            intent.putExtra("extra_id",codeId);
            startActivity(intent);
        }
    }

    @Override
    public void loginSuccess() {
        // Starts the IM login, posts a LoginEvent to EventBus subscribers, then closes this
        // screen.
        IMUtil.IMLogin();
        EventBus.getDefault().post(new LoginEvent(5));
        finish();
    }
}
