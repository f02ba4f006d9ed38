package com.alteto.customer.ui.about;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * A page of the About screen: "about" 0 function introduction, 1 FAQ, 2 user agreement.
 */
public class WebViewActivity extends BaseWithBackActivity {
    @BindView(R.id.root) LinearLayout rootLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.about_me);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_web;
    }
}
