/*
 * Collects a new phone number, makes the user pass the verify dialog, asks the presenter to send a
 * code to that number, then opens UpdatePhoneActivity to enter it. The security id and code from
 * the launching intent pass through unchanged to that screen. When that screen returns RESULT_OK,
 * this screen finishes too.
 */
package com.alteto.customer.ui.security.changephone;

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
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.VerifyDialog;
import com.alteto.frameworks.network.common.StringUtils;

public class ChangePhoneActivity extends BaseWithBackActivity implements IView {

    @BindView(R.id.edt_phone) AppCompatEditText edtPhone;
    @BindView(R.id.get_code_button)
    AppCompatTextView getCodeButton;

    private VerifyDialog mVerifyDialog;
    private Presenter mPresenter;
    private Long mSecurityID = null;
    private String mSecurityCode = "";

    @Override protected int initLayoutRes() {
        return R.layout.activity_security_phone;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_modify_phone);

        // With no valid_id extra the id is -1; with no valid_code extra the code is null.
        mSecurityID = getIntent().getLongExtra("valid_id",-1L);
        mSecurityCode = getIntent().getStringExtra("valid_code");

        initView();
    }

    private void initView() {
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        // The button stays disabled until onPhoneChange sees text in the phone field.
        getCodeButton.setEnabled(false);
        mVerifyDialog = new VerifyDialog(this);
        // The listener gets the entered verify value and its key. The phone is read again here, so
        // edits made while the dialog was open are the ones sent.
        mVerifyDialog.setListener((verifyCode, key) -> {
            String phone = edtPhone.getText().toString();
            mPresenter.sendCode(phone, key, verifyCode);
        });
    }

    @OnTextChanged(value = R.id.edt_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneChange(CharSequence s, int start, int before, int count) {
        // Any non-empty text enables the button with the active background; clearing the field
        // greys it again.
        boolean isEnable = s.length() > 0;
        getCodeButton.setEnabled(isEnable);
        getCodeButton.setBackground(
            ActivityCompat.getDrawable(this,
                isEnable ? R.drawable.selectable_main : R.drawable.corners_grey));
    }

    @Override protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    private static final int REQUEST_CODE = 0x25;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen opened in onSuccess closes this one; back or
        // cancel leaves it open for another try.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.get_code_button) void getCode() {
        String phone = edtPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            showMessage(getString(R.string.enter_new_phone));
            return;
        }
        mVerifyDialog.show();
    }

    /**
     * codeId is the id the API returned for the sent code. The next screen needs it as extra_id to
     * resend the code or submit against it.
     */
    @Override public void onSuccess(Long codeId) {
        String phone = edtPhone.getText().toString();
        Intent updatePhone = new Intent(ChangePhoneActivity.this, UpdatePhoneActivity.class);
        updatePhone.putExtra("phone", phone);
        updatePhone.putExtra("extra_id", codeId);
        updatePhone.putExtra("valid_id", mSecurityID);
        updatePhone.putExtra("valid_code", mSecurityCode);
        startActivityForResult(updatePhone, REQUEST_CODE);
    }



    @Override public void onSuccess(String phone, String nick) {
    }
}
