/*
 * Signs a customer in with an SMS code for the phone passed in. The resend button's countdown
 * starts as soon as the screen opens. Pressing the button shows VerifyDialog, whose confirmation
 * restarts the countdown and has the presenter resend the code with the dialog's key and input.
 * Login checks that a code was typed, asks for READ_PHONE_STATE to read the IMEI, and hands off to
 * the presenter, which replies with loginSuccess or setPassword.
 */
package com.alteto.customer.ui.login.code;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.login.setpass.SetPasswordActivity;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.TimerButton;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in with the SMS code sent to a registered phone (extras "phone" and "extra_id", the code id).
 */
public class CodeLoginActivity extends BaseWithBackActivity implements IView {
    @BindView(R.id.verify_code) AppCompatEditText verifyCode;
    @BindView(R.id.btn_get_code) TimerButton btnGetCode;

    private Presenter mPresenter;
    private VerifyDialog mVerifyDialog;
    private String phone;
    /**
     * getLongExtra returns a primitive, boxed here; it is -1 when "extra_id" is absent.
     */
    private Long tempCodeID;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_code_login);
        phone = getIntent().getStringExtra("phone");
        tempCodeID = getIntent().getLongExtra("extra_id", -1);
        btnGetCode.setDisableTextColor(ActivityCompat.getColor(this, R.color.color_text_gray));
        // Counts down 60 * 1000 ms, that is 60 seconds, from the moment the screen opens.
        btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                getString(R.string.text_get_valid_code_re), 60 * 1000);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        mVerifyDialog = new VerifyDialog(this);
        // The dialog hands back the user's verification input and its key, and both go with the
        // code id to resendCode.
        mVerifyDialog.setListener((verifyCode, key) -> {
            btnGetCode.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                    getString(R.string.text_get_valid_code_re), 60 * 1000);
            mPresenter.resendCode(tempCodeID, key, verifyCode);
        });
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_login_code;
    }

    @OnClick(R.id.btn_get_code) void getCode() {
        mVerifyDialog.show();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.login_button) void login() {
        hideIme();
        String code = verifyCode.getText().toString().trim();
        // An empty or blank code shows a message and makes no request.
        if (StringUtils.isEmpty(code)) {
            showMessage(getString(R.string.please_in_code));
            return;
        }
        // The IMEI is read only after READ_PHONE_STATE is granted; if the permission is refused,
        // no login request is made and nothing is shown.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                mPresenter.login(phone, tempCodeID, code, PhoneUtils.getIMEI());
            }
        });
    }

    @Override public void loginSuccess() {
        IMUtil.IMLogin();
        // Posts a LoginEvent built with 5 on the default bus for subscribed screens, then opens
        // HomeActivity.
        EventBus.getDefault().post(new LoginEvent(5));
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override public void setPassword(String code) {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        // The code id is passed on as a String here, while the phone and the typed code go
        // unchanged under "phone" and "key".
        intent.putExtra("extra_id", String.valueOf(tempCodeID));
        intent.putExtra("key", code);
        startActivity(intent);
    }

    @Override protected void onDestroy() {
        btnGetCode.fixLeaks();
        mPresenter.detachView();
        super.onDestroy();
    }
}
