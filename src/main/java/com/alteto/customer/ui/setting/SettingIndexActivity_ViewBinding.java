/*
 * Binds SettingIndexActivity's views for Butter Knife. The constructor finds the required views
 * under a root view, fills the activity's cacheValue and logout fields, and attaches debounced
 * click listeners that forward to logout, changeProfile, seeAbout and clearCache. unbind reverses
 * all of this and may run only once. The four stored views are kept so their listeners can be
 * removed later.
 */
package com.alteto.customer.ui.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class SettingIndexActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private SettingIndexActivity target;

  private View logoutClickView;
  private View changeProfileClickView;
  private View aboutClickView;
  private View clearCacheClickView;

  @UiThread
  public SettingIndexActivity_ViewBinding(SettingIndexActivity target) {
    // Without an explicit root, lookups search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingIndexActivity_ViewBinding(final SettingIndexActivity target, View source) {
    // The base class binds the inherited fields first.
    super(target, source);

    this.target = target;

    target.cacheValue =
                    Utils.findRequiredViewAsType(source, R.id.cache_value, "field 'cacheValue'",
                                                 AppCompatTextView.class);
    // The logout view is both a bound field and a click target, so it is looked up once and then
    // cast for the field.
    View logoutView =
                    Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'logout'");
    target.logout = Utils.castView(logoutView, R.id.logout, "field 'logout'", TextView.class);
    this.logoutClickView = logoutView;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so very fast title taps can count once.
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    View changeProfileView =
                    Utils.findRequiredView(source, R.id.toolbar_title, "method 'changeProfile'");
    this.changeProfileClickView = changeProfileView;
    changeProfileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile();
      }
    });
    View aboutView = Utils.findRequiredView(source, R.id.about, "method 'seeAbout'");
    this.aboutClickView = aboutView;
    aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAbout();
      }
    });
    View clearCacheView =
                    Utils.findRequiredView(source, R.id.clear_cache, "method 'clearCache'");
    this.clearCacheClickView = clearCacheView;
    clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
  }

  @Override
  public void unbind() {
    SettingIndexActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cacheValue = null;
    target.logout = null;

    // Removing each listener breaks the view's reference to the anonymous class, which holds the
    // activity.
    this.logoutClickView.setOnClickListener(null);
    this.logoutClickView = null;
    this.changeProfileClickView.setOnClickListener(null);
    this.changeProfileClickView = null;
    this.aboutClickView.setOnClickListener(null);
    this.aboutClickView = null;
    this.clearCacheClickView.setOnClickListener(null);
    this.clearCacheClickView = null;

    // The base bindings are cleared after this class's own.
    super.unbind();
  }
}
