/*
 * Screen that finishes sign-up for a phone number received in the starting Intent. A
 * verification-code countdown starts as soon as the screen opens. Pressing the code button opens
 * VerifyDialog, whose callback restarts the countdown and asks the presenter to resend. The
 * register button stays disabled until all three fields have text; on click, the passwords are
 * checked locally and READ_PHONE_STATE is requested before the presenter registers. Success comes
 * back through onSuccess, which logs into IM, posts a LoginEvent and opens HomeActivity.
 */
package com.alteto.customer.ui.login.register;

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

import com.alteto.customer.R;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.NoTitleActivity;
import com.alteto.customer.ui.register.AgreementActivity;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ClearEditTextView;
import com.alteto.frameworks.widget.TimerButton;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends NoTitleActivity implements IView {
    @BindView(R.id.verify_code)
    AppCompatEditText verifyCode;
    @BindView(R.id.btn_get_code)
    TimerButton btnGetCode;
    @BindView(R.id.password)
    ClearEditTextView password;
    @BindView(R.id.confirm_password)
    ClearEditTextView confirmPassword;
    @BindView(R.id.register_button)
    AppCompatTextView registerButton;
    private VerifyDialog mVerifyDialog;
    private String phone;
    /**
     * Read from the extra_id Intent extra, and -1 when that extra is missing; it is passed
     * unchanged to both register and resendCode.
     */
    private Long tempCodeID;
    private Presenter mPresenter;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_login_register;
    }

    private void initData() {
        // phone may be null if the extra is absent; it is handed to register as is.
        phone = getIntent().getStringExtra("phone");
        tempCodeID = getIntent().getLongExtra("extra_id", -1);
        btnGetCode.setDisableBackground(ActivityCompat.getDrawable(this, R.drawable.corner_stoke_default));
        btnGetCode.setDisableTextColor(ActivityCompat.getColor(this, R.color.color_enable));
        // Starts a 60 * 1000 = 60 000 ms countdown on arrival; the same call is repeated each time
        // the dialog listener fires.
        btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                getString(R.string.text_get_valid_code_re), 60 * 1000);
        // The presenter is attached here, before any request, and detached in onDestroy.
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        mVerifyDialog = new VerifyDialog(this);
        // verifyCode inside this lambda is the dialog's parameter, not the field of the same name.
        mVerifyDialog.setListener((verifyCode, key) -> {
            btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                    getString(R.string.text_get_valid_code_re), 60 * 1000);
            mPresenter.resendCode(tempCodeID, key, verifyCode);
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置注册按钮为不可点状态
        registerButton.setEnabled(false);
        //初始化相关数据
        initData();
    }

    @OnClick(R.id.btn_get_code)
    void getCode() {
        mVerifyDialog.show();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.register_button)
    void register() {
        hideIme();
        // All three inputs are trimmed, so a password with outer spaces is checked and sent
        // without them.
        String code = verifyCode.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        String cPwd = confirmPassword.getText().toString().trim();
        // Minimum of 6 characters after trimming: "abc12" (5) is rejected, "abc123" passes.
        if (6 > pwd.length()) {
            showMessage(getString(R.string.password_tips));
            return;
        }
        // The match check runs only after the length check, so a short password shows only the
        // length message.
        if (!StringUtils.equals(pwd, cPwd)) {
            showMessage(getString(R.string.entered_passwords_differ));
            return;
        }
        // Registration goes ahead only when READ_PHONE_STATE is granted, since the IMEI read next
        // needs it; when it is denied, the subscriber does nothing.
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        String IMEI = PhoneUtils.getIMEI();
                        // The trimmed plain password is passed and the presenter hashes it; extra
                        // is the empty string in this call.
                        mPresenter.register(phone, tempCodeID, code, pwd,IMEI,"");
                    }
                });
    }

    @OnClick(R.id.register_clause)
    void readClause() {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @OnTextChanged(value = R.id.verify_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void codeChange(CharSequence c, int start, int before, int count) {
        // Each of the three watchers tests its own new text plus the current text of the other two
        // fields. It enables the button only when all three are non-empty. The changed field's own
        // text is tested untrimmed, so a lone space there counts as content.
        setEnable(c.length() > 0
                && password.getText().toString().trim().length() > 0
                && confirmPassword.getText().toString().trim().length() > 0);
    }

    @OnTextChanged(value = R.id.password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void passwordChange(CharSequence c, int start, int before, int count) {
        setEnable(c.length() > 0
                && verifyCode.getText().toString().trim().length() > 0
                && confirmPassword.getText().toString().trim().length() > 0);

    }

    @OnTextChanged(value = R.id.confirm_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void cPasswordChange(CharSequence c, int start, int before, int count) {
        setEnable(c.length() > 0
                && password.getText().toString().trim().length() > 0
                && verifyCode.getText().toString().trim().length() > 0);
    }

    private void setEnable(boolean enable) {
        registerButton.setEnabled(enable);
        // The background is swapped together with the enabled state, grey when disabled.
        registerButton.setBackground(ActivityCompat.getDrawable(this, enable ? R.drawable.selectable_main : R.drawable.corners_grey));
    }

    @Override
    protected void onDestroy() {
        // The timer is cleaned up and the presenter detached before super.onDestroy runs.
        btnGetCode.fixLeaks();
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        IMUtil.IMLogin();
        // The event is posted with the value 5 before HomeActivity is started.
        EventBus.getDefault().post(new LoginEvent(5));
        startActivity(new Intent(this, HomeActivity.class));
    }
}
