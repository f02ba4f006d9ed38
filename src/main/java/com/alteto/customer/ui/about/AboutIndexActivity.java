/*
 * Shows the about screen: onCreate sets the title and a version line, and menuClick opens a detail
 * screen for the tapped menu row. Three rows open WebViewActivity and differ only in the integer
 * "about" extra, while the QR row opens QRCodeActivity. AboutIndexActivity_ViewBinding wires up
 * the views and click handlers.
 */
package com.alteto.customer.ui.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;

public class AboutIndexActivity extends BaseWithBackActivity {

    @BindView(R.id.version) AppCompatTextView version;

    @SuppressLint("SetTextI18n")
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.about_me);
        try {
            // Builds the app name, then " v", then versionName; on NameNotFoundException the view
            // keeps its layout text.
            version.setText(getString(R.string.app_name)+" v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.function, R.id.FQA, R.id.qr_code, R.id.agreement}) void menuClick(View view) {
        int opt = -1;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.function:
                intent.setClass(this, WebViewActivity.class);
                opt = 0;
                break;
            case R.id.FQA:
                intent.setClass(this, WebViewActivity.class);
                opt = 1;
                break;
            case R.id.qr_code:
                intent.setClass(this, QRCodeActivity.class);
                break;
            case R.id.agreement:
                intent.setClass(this, WebViewActivity.class);
                opt = 2;
                break;
        }
        // opt stays -1 only for qr_code, so QRCodeActivity gets no extra, while function, FQA and
        // agreement send 0, 1 and 2.
        if (opt != -1) intent.putExtra("about", opt);
        startActivity(intent);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_about;
    }
}
