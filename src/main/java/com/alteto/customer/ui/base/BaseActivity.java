/*
 * Base for portrait-only activities that inflate a subclass-supplied layout, bind views with
 * ButterKnife, read the login state once at creation and show messages as snackbars over the
 * inflated root view. onCreate sets mParentView, unbinder and rxPermissions. showMessage,
 * showError and onDestroy rely on these fields, so they only work after onCreate has run.
 * Subclasses call super.onCreate first so that their bound fields exist before they use them.
 */
package com.alteto.customer.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.transition.Visibility;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.frameworks.mvp.BaseView;
import com.alteto.frameworks.network.common.BarUtils;
import com.alteto.frameworks.network.common.KeyboardUtils;
import com.alteto.frameworks.network.common.SnackbarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
  Unbinder unbinder;
  private View mParentView;
  /**
   * In this class the flag is set only in onCreate from DBUtils, so a login that happens while the
   * activity is alive is not seen until it is recreated.
   */
  protected boolean isLogged = false;
  protected RxPermissions rxPermissions;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
    //沉浸式状态栏
    BarUtils.setTransparentStatusBar(this);
    isLogged = DBUtils.isLoggedIn();
    // The inflated root is kept so that showMessage and showError can anchor their snackbars to
    // it.
    mParentView = LayoutInflater.from(this).inflate(initLayoutRes(), null);
    setContentView(mParentView);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setupWindowAnimations();
    }

    // Binding must come after setContentView because ButterKnife looks views up in the window
    // content, and its required lookups throw when a view is absent.
    unbinder = ButterKnife.bind(this);
    rxPermissions = new RxPermissions(this);
    rxPermissions.setLogging(true);
  }

  @LayoutRes protected abstract int initLayoutRes();

  /**
   * Fits a toolbar under the transparent status bar: the top padding equals the status-bar height,
   * and the total height is that plus 45dp. For example, at density 2 with a 48px status bar, the
   * height becomes 48 + 90 = 138px. Below KitKat, or when the view is null, nothing changes. The
   * view must already have layout params.
   */
  protected void setStatusBarPaddingAndHeight(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
      int statusBarHeight = BarUtils.getStatusBarHeight();
      view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(),
          view.getPaddingBottom());
      view.getLayoutParams().height = statusBarHeight +
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
              getResources().getDisplayMetrics());
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    KeyboardUtils.fixSoftInputLeaks(this);
    // The binding clears the bound fields here and throws if unbind runs a second time, so this
    // must remain the only call.
    unbinder.unbind();
  }

  protected void hideIme() {
    KeyboardUtils.hideSoftInput(this);
  }

  @Override public void finish() {
    super.finish();
  }

  /**
   * When logged out it opens the login screen but still returns false so the caller can stop its
   * action. When logged in it returns true with no side effect.
   */
  protected boolean checkLogged() {//true logged
    if (!isLogged) {
      startActivity(new Intent(this, LoginActivity.class));
    }
    return isLogged;
  }

  @Override public void onError(String msg) {
    showMessage(msg);
  }

  /**
   * A null msg throws on trim, and mParentView must already be set by onCreate.
   */
  protected void showMessage(String msg) {
    SnackbarUtils.with(mParentView).setMessage(msg.trim()).show();
  }

  protected void showError(String msg) {
    SnackbarUtils.with(mParentView).setMessage(msg.trim()).showError();
  }

  //------------------- Transition animation
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private void setupWindowAnimations() {
    Visibility enterTransition = buildEnterTransition();
    getWindow().setEnterTransition(enterTransition);
  }

  /**
   * This Slide runs for 250 ms from the end edge and is used as the window enter transition.
   * onCreate calls it only on Lollipop and later, because these transition APIs need that level.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private Visibility buildEnterTransition() {
    Slide slide = new Slide();
    slide.setDuration(250);
    slide.setSlideEdge(Gravity.END);
    return slide;
  }
}
