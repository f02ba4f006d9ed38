/*
 * Lets the user enter the code sent to the new phone and submit it, or request a resend after
 * passing the verify dialog again. It reads the phone, code id and security values that
 * ChangePhoneActivity put in its intent. It starts the resend countdown at once, because a code
 * has just been sent, and enables submit only once the code field has text. On a successful update
 * it writes the new phone and nickname to the stored current user and to the account config, posts
 * a LoginEvent, and returns RESULT_OK so the previous screen closes as well.
 */
package com.alteto.customer.ui.security.changephone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alteto.customer.R;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.widget.TimerButton;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhoneActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.edt_code) AppCompatEditText edtCode;
    @BindView(R.id.timer_button) TimerButton timerButton;
    @BindView(R.id.commit_button) AppCompatTextView commitButton;

    private Presenter mPresenter;
    private String mPhone;
    private Long tempCodeID;
    private VerifyDialog mVerifyDialog;
    private Long mSecurityID = null;
    private String mSecurityCode = "";

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_security_phone_code;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_modify_phone);
        initData();
    }

    private void initData() {
        // Missing long extras default to -1; a missing valid_code or phone extra leaves null.
        mSecurityID = getIntent().getLongExtra("valid_id",-1L);
        mSecurityCode = getIntent().getStringExtra("valid_code");
        mPhone = getIntent().getStringExtra("phone");
        tempCodeID = getIntent().getLongExtra("extra_id", -1L);

        timerButton.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                getString(R.string.text_get_valid_code_re), 60000L);
        commitButton.setEnabled(false);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);

        mVerifyDialog = new VerifyDialog(this);
        // A resend restarts the countdown with the same labels and reuses the code id from the
        // first send.
        mVerifyDialog.setListener((verifyCode, key) -> {
            timerButton.startTimer(getString(R.string.text_get_valid_code_re) + "(%ss)",
                    getString(R.string.text_get_valid_code_re), 60000L);
            mPresenter.resendCode(tempCodeID, key, verifyCode);
        });
    }

    @OnTextChanged(value = R.id.edt_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCodeChange(CharSequence s, int start, int before, int count) {
        boolean isEnable = s.length() > 0;
        commitButton.setEnabled(isEnable);
        commitButton.setBackground(
            ActivityCompat.getDrawable(this,
                isEnable ? R.drawable.selectable_main : R.drawable.corners_grey));
    }

    @OnClick({ R.id.commit_button, R.id.timer_button })
    void handleClick(View v) {
        hideIme();
        if (v.getId() == R.id.commit_button) {
            // Whitespace around the typed code is trimmed before it is sent.
            String code = edtCode.getText().toString().trim();
            mPresenter.updatePhone(tempCodeID, code, mPhone, mSecurityID, mSecurityCode);
        } else {
            mVerifyDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        timerButton.fixLeaks();
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onSuccess(Long codeId) {
    }

    /**
     * The saved phone and nickname, as Presenter.updatePhone passes them.
     */
    @Override public void onSuccess(String phone, String nick) {
        // Updates the stored current user in place and persists it, so the local record matches
        // the reply.
        Customer user = DBUtils.getCurrUser();
        user.setMobilePhone(phone);
        user.setNickname(nick);

        CustomerDao dao = new CustomerDao();
        dao.updateObject(user);

        AccountConfig.resetPhone(phone);
        EventBus.getDefault().post(new LoginEvent(5));
        // RESULT_OK is what makes ChangePhoneActivity's onActivityResult finish that screen too.
        setResult(RESULT_OK);
        finish();
    }
}
