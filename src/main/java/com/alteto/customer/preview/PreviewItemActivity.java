/*
 * Shows the single image whose URL arrives in the extra_id intent extra, in a zoomable
 * ImageViewTouch, and loads it through ImageLoaderUtil. The layout comes from initLayoutRes, and
 * the image view must already be bound when onCreate's body runs.
 */
package com.alteto.customer.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseActivity;
import com.alteto.frameworks.common.ImageLoaderUtil;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class PreviewItemActivity extends BaseActivity {

    @BindView(R.id.previewImage)
    ImageViewTouch imageViewTouch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FIT_TO_SCREEN scales the image to fit the view before the user zooms.
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        String url = getIntent().getStringExtra("extra_id");
        ImageLoaderUtil.with(this)
                .load(url)
                .into(imageViewTouch)
                .show();
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.item_preview_image;
    }
}
