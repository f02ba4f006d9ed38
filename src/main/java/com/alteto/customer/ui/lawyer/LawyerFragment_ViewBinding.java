/*
 * Binds the views of a lawyer-list fragment's layout onto the target fragment's fields and wires
 * click handlers that forward to the fragment's methods, then undoes both in unbind. The
 * constructor looks up each view in the source view by resource id. Utils.findRequiredView throws
 * if the id is absent, and the quoted description names the field or method in that error. Views
 * that get listeners are also kept in this binding's own fields, so unbind can remove their
 * listeners after it nulls the target's fields. The constructor binds once, and unbind may run
 * only once after that.
 */
package com.alteto.customer.ui.lawyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.view.ScopeFlexboxLayout;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.widget.LoadingLayout;

public class LawyerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here means the bindings were already cleared, which
   * unbind checks first.
   */
  private LawyerFragment target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener;
   * iconSearch and filter_confirm are reachable in no other way.
   */
  private View view2131296502;

  private View view2131296840;

  private View view2131296633;

  private View view2131296464;

  private View view2131296465;

  private View view2131296466;

  private View view2131296503;

  private View view2131296463;

  @UiThread
  public LawyerFragment_ViewBinding(final LawyerFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.moduleTitle = Utils.findRequiredViewAsType(source, R.id.moduleTitle, "field 'moduleTitle'", AppCompatTextView.class);
    // One lookup serves both the field and the click handler; the description names both uses, so
    // a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iconFilter, "field 'iconFilter' and method 'showFilter'");
    // castView throws if the found view is not an AppCompatTextView, so a layout change of widget
    // type fails here at bind time.
    target.iconFilter = Utils.castView(view, R.id.iconFilter, "field 'iconFilter'", AppCompatTextView.class);
    view2131296502 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilter(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.processLayout = Utils.findRequiredViewAsType(source, R.id.processLayout, "field 'processLayout'", LoadingLayout.class);
    target.filterBar = Utils.findRequiredView(source, R.id.filterBar, "field 'filterBar'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filterLayout, "field 'filterLayout'", ConstraintLayout.class);
    // orderFilter and iconFilter both call showFilter, so showFilter must tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.orderFilter, "field 'orderFilter' and method 'showFilter'");
    target.orderFilter = Utils.castView(view, R.id.orderFilter, "field 'orderFilter'", AppCompatTextView.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilter(v);
      }
    });
    target.filterScope = Utils.findRequiredViewAsType(source, R.id.filter_scope, "field 'filterScope'", ScopeFlexboxLayout.class);
    target.viewOverlay = Utils.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
    // tvKeyword and iconSearch (bound below) both route to search with their own view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.tvKeyword, "field 'tvKeyword' and method 'search'");
    target.tvKeyword = Utils.castView(view, R.id.tvKeyword, "field 'tvKeyword'", AppCompatTextView.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search(v);
      }
    });
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.arrowDown, "field 'ivArrowDown'", AppCompatImageView.class);
    // The three region views all call onRegionClick with the clicked view, so that method must
    // tell the region choices apart by the view.
    view = Utils.findRequiredView(source, R.id.filter_region_all, "field 'checkedTvRegionAll' and method 'onRegionClick'");
    target.checkedTvRegionAll = Utils.castView(view, R.id.filter_region_all, "field 'checkedTvRegionAll'", AppCompatCheckedTextView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_region_cn, "field 'checkedTvRegionCN' and method 'onRegionClick'");
    target.checkedTvRegionCN = Utils.castView(view, R.id.filter_region_cn, "field 'checkedTvRegionCN'", AppCompatCheckedTextView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_region_hk, "field 'checkedTvRegionHK' and method 'onRegionClick'");
    target.checkedTvRegionHK = Utils.castView(view, R.id.filter_region_hk, "field 'checkedTvRegionHK'", AppCompatCheckedTextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClick(v);
      }
    });
    // iconSearch is wired for clicks only and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iconSearch, "method 'search'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search(v);
      }
    });
    // filter_confirm calls doFilter with no argument, unlike the other handlers.
    view = Utils.findRequiredView(source, R.id.filter_confirm, "method 'doFilter'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later call fail at the check above.
    this.target = null;

    // Nulling the view fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.statusBar = null;
    target.moduleTitle = null;
    target.iconFilter = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.processLayout = null;
    target.filterBar = null;
    target.drawerLayout = null;
    target.filterLayout = null;
    target.orderFilter = null;
    target.filterScope = null;
    target.viewOverlay = null;
    target.tvKeyword = null;
    target.ivArrowDown = null;
    target.checkedTvRegionAll = null;
    target.checkedTvRegionCN = null;
    target.checkedTvRegionHK = null;

    // Each listener captures the final target, so leaving it set would keep the fragment reachable
    // through its views.
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
