/*
 * Base for activities with a toolbar and no title view. It draws dark status-bar icons over a
 * full-screen layout, fits the toolbar below the status bar and sets a black back arrow.
 */
package com.alteto.customer.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;

public abstract class NoTitleActivity extends BaseActivity {
  @BindView(R.id.toolbar) protected Toolbar toolbar;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The check is strictly above M, so API 23 itself keeps the default status-bar icons even
    // though the light flag exists there.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    setStatusBarPaddingAndHeight(toolbar);
    initView();
  }

  /**
   * onCreate calls this after binding. An override that skips super gets no back arrow.
   */
  protected void initView() {
    toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }
}
