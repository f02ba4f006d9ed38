package com.alteto.customer.ui.register;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * The user agreement.
 */
public class AgreementActivity extends BaseWithBackActivity {
    @BindView(R.id.root) LinearLayout rootLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_agreement);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_web;
    }
}
