/*
 * Base for activities whose layout holds a toolbar and a title text view. After the parent binds
 * them, it fits the toolbar below the status bar and shows a left arrow that acts as back.
 */
package com.alteto.customer.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.alteto.customer.R;

public abstract class BaseWithBackActivity extends BaseActivity {
  @BindView(R.id.toolbar) protected Toolbar toolbar;
  @BindView(R.id.toolbar_title) protected AppCompatTextView title;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must follow super.onCreate, which performs the binding that fills toolbar.
    setStatusBarPaddingAndHeight(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }
}
