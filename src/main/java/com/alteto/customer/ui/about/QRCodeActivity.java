/*
 * Shows a QR code image: onCreate sets the title and has ImageLoaderUtil fetch the image at
 * Constant.BASE_URL plus "qr-code/image" into ivQRCode, which QRCodeActivity_ViewBinding fills in.
 */
package com.alteto.customer.ui.about;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.common.ImageLoaderUtil;

public class QRCodeActivity extends BaseWithBackActivity {
    @BindView(R.id.ivQRCode) AppCompatImageView ivQRCode;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.qr_code);
        ImageLoaderUtil
                .with(this)
                .load(Constant.BASE_URL + "qr-code/image")
                .into(ivQRCode)
                .show();
    }

    /**
     * The layout must contain the ivQRCode view that the binding requires.
     */
    @Override protected int initLayoutRes() {
        return R.layout.activity_about_qrcode;
    }
}
