package com.alteto.customer.ui.login.forgetpass;

import android.os.Bundle;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * First step of a forgotten password: the phone and its SMS code, then ResetPasswordActivity.
 */
public class ForgetPasswordActivity extends BaseWithBackActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_forget_password);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_with_back;
    }
}
