/*
 * Shows the user agreement. onCreate builds a WebView in code, adds it to the root LinearLayout of
 * activity_web at full width and height, and loads the page/agreement path appended to
 * Constant.BASE_URL.
 */
package com.alteto.customer.ui.register;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * The user agreement, the server's page in a web view.
 */
public class AgreementActivity extends BaseWithBackActivity {
    @BindView(R.id.root) LinearLayout rootLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.title_agreement);
        WebView webView = new WebView(this);
        rootLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The path is appended with no separator of its own, so BASE_URL must end with a slash.
        webView.loadUrl(Constant.BASE_URL + "page/agreement");
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_web;
    }
}
