package com.alteto.customer.ui.account.advisory;

import android.os.Bundle;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * The customer's consultations; a row opens the chat with its lawyer.
 */
public class AdvisoryIndexActivity extends BaseWithBackActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.me_consultations);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_with_back;
    }
}
