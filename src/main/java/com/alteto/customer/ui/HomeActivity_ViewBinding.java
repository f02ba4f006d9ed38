/*
 * Binds HomeActivity's view fields and the ask-icon click for ButterKnife: the constructor looks
 * up each required view by id and assigns it, and unbind() clears them again. Binding and
 * unbinding are paired, and unbind may run only once.
 */
package com.alteto.customer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.frameworks.widget.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View iconAskView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or has the wrong type, with the quoted
    // description in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.lazy_load_vp, "field 'viewPager'", NoScrollViewPager.class);
    target.navGroup = Utils.findRequiredViewAsType(source, R.id.navGroup, "field 'navGroup'", RadioGroup.class);
    target.nav1 = Utils.findRequiredView(source, R.id.nav1, "field 'nav1'");
    target.nav2 = Utils.findRequiredView(source, R.id.nav2, "field 'nav2'");
    target.nav3 = Utils.findRequiredView(source, R.id.nav3, "field 'nav3'");
    target.nav4 = Utils.findRequiredView(source, R.id.nav4, "field 'nav4'");
    target.nav5 = Utils.findRequiredView(source, R.id.nav5, "field 'nav5'");
    view = Utils.findRequiredView(source, R.id.iconAsk, "method 'askQuestion'");
    iconAskView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps call
    // askQuestion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askQuestion();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Because target is nulled first, a second unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.navGroup = null;
    target.nav1 = null;
    target.nav2 = null;
    target.nav3 = null;
    target.nav4 = null;
    target.nav5 = null;

    // Detaches the listener so the view no longer references the activity.
    iconAskView.setOnClickListener(null);
    iconAskView = null;
  }
}
