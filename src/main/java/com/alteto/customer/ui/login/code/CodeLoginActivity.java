package com.alteto.customer.ui.login.code;

import android.os.Bundle;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * Sign-in with the SMS code sent to a registered phone (extras "phone" and "extra_id", the code id).
 */
public class CodeLoginActivity extends BaseWithBackActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_code_login);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_with_back;
    }
}
