package com.alteto.customer.ui.lawyer.cases.list;

import android.os.Bundle;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * A lawyer's cases of one practice area (extras "id", "scopeId", "NAME", "COUNT").
 */
public class CaseIndexActivity extends BaseWithBackActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.scripture_case);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_with_back;
    }
}
