/*
 * Final step of phone registration. It reads the phone, code id and code passed in by the previous
 * screen, asks the user to type the password twice, and hands matching input to the presenter. On
 * success it logs into the messaging layer through IMUtil, posts a LoginEvent and opens the home
 * screen. The presenter is created and attached in onCreate and detached in onDestroy.
 */
package com.alteto.customer.ui.login.setpass;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.register.AgreementActivity;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.widget.ClearEditTextView;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.password)
    ClearEditTextView tvPassword;
    @BindView(R.id.re_password)
    ClearEditTextView tvRePassword;

    private Presenter mPresenter;

    private String phone;
    private String codeID;
    private String code;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_login_set_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before any click can reach handleClick, which forwards them
        // unchanged; a missing extra stays null.
        handlePreData();
        initData();
    }

    private void initData() {
        title.setText(R.string.set_login_password);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
    }

    private void handlePreData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        codeID = intent.getStringExtra("extra_id");
        code = intent.getStringExtra("key");
    }

    /**
     * Bound to both the commit button and the agreement tip; the id of the clicked view decides
     * the branch.
     */
    @OnClick({R.id.commit_button, R.id.tip_clickable})
    void handleClick(View view) {
        hideIme();
        if (view.getId() == R.id.commit_button) {
            String password = tvPassword.getText().toString().trim();
            String retypePassword = tvRePassword.getText().toString().trim();
            // The comparison runs after trimming, so passwords that differ only in leading or
            // trailing whitespace count as equal and are sent trimmed.
            if (!StringUtils.equals(password, retypePassword)) {
                ToastUtils.showShort(getString(R.string.snack_password_not_match));
            } else {
                String imei = PhoneUtils.getIMEI();
                // The invite code is always empty from this screen.
                mPresenter.register(phone, codeID, code, password, imei, "");
            }
        } else {
            startActivity(new Intent(this, AgreementActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void registerSuccess() {
        IMUtil.IMLogin();
        EventBus.getDefault().post(new LoginEvent(5));
        Intent intent = new Intent(SetPasswordActivity.this, HomeActivity.class);
        // The activity is not finished here, so it stays on the back stack behind the home screen.
        startActivity(intent);
    }
}
