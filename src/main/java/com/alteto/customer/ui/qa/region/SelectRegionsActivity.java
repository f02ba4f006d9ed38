package com.alteto.customer.ui.qa.region;

import android.os.Bundle;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * Chooses the region of a question; the result (code 102) carries it as "region".
 */
public class SelectRegionsActivity extends BaseWithBackActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.please_select_region);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_with_back;
    }
}
