/*
 * Binds the archive detail screen's views and click handlers onto an ArchiveDetailActivity, then
 * undoes that on unbind. The constructor first lets the base binding run. It then looks up each
 * required view by id under the given root and stores it in the activity's field. Clickable views
 * also get a debounced listener that calls the matching activity method. Views that carry a
 * listener are also kept in this class's own fields so unbind can detach them. unbind clears the
 * activity's fields, detaches every listener it set and then hands off to the base unbind.
 */
package com.alteto.customer.ui.archive.detail;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.TagLayout;

public class ArchiveDetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind sets it to null before anything else, so a
   * second unbind call sees null and throws.
   */
  private ArchiveDetailActivity target;

  /**
   * There is one reference for each view that got a click listener, whether or not the activity
   * also keeps it as a field, so unbind can remove exactly those listeners.
   */
  private View rbPrivateView;
  private View rbPublicView;
  private View rbLawyerView;
  private View rbCustomerView;
  private View startView;
  private View endView;
  private View showInfoView;
  private View addTransactionView;
  private View showFilterView;
  private View closeView;
  private View doFilterView;

  @UiThread
  public ArchiveDetailActivity_ViewBinding(ArchiveDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchiveDetailActivity_ViewBinding(final ArchiveDetailActivity target, View source) {
    // The base binding runs first, so its views are bound before this class binds its own.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener: the same lookup result is cast
    // into the field and then given the listener.
    View view;
    // Each lookup throws an exception naming the field when the id is not found under source, or
    // when the view is of another class. Binding therefore stops at the first missing view and
    // leaves the remaining fields unset.
    target.viewStubCompat = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'viewStubCompat'", ViewStubCompat.class);
    target.tlScope = Utils.findRequiredViewAsType(source, R.id.archive_tag, "field 'tlScope'", TagLayout.class);
    target.tvArchiveTitle = Utils.findRequiredViewAsType(source, R.id.archive_title, "field 'tvArchiveTitle'", AppCompatTextView.class);
    target.tvArchiveDate = Utils.findRequiredViewAsType(source, R.id.archive_date, "field 'tvArchiveDate'", AppCompatTextView.class);
    target.tvArchiveNumber = Utils.findRequiredViewAsType(source, R.id.archive_number, "field 'tvArchiveNumber'", AppCompatTextView.class);
    target.tvArchiveDesc = Utils.findRequiredViewAsType(source, R.id.archive_desc, "field 'tvArchiveDesc'", AppCompatTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'drawerLayout'", DrawerLayout.class);
    target.statusBarInFilter = Utils.findRequiredView(source, R.id.status_placeholder, "field 'statusBarInFilter'");
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filterMatter, "field 'filterLayout'", ConstraintLayout.class);
    target.rbPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'rbPrivacy'", RadioGroup.class);
    target.rbRole = Utils.findRequiredViewAsType(source, R.id.role, "field 'rbRole'", RadioGroup.class);
    // The description names both the field and the method, so a missing view reports every member
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.radio_private, "field 'rbPrivate' and method 'setPrivate'");
    target.rbPrivate = Utils.castView(view, R.id.radio_private, "field 'rbPrivate'", RadioButton.class);
    rbPrivateView = view;
    // Debouncing is shared across all such listeners. After one fires, clicks on any of them are
    // dropped until the main thread posts the reset, so a double tap calls setPrivate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_public, "field 'rbPublic' and method 'setPublic'");
    target.rbPublic = Utils.castView(view, R.id.radio_public, "field 'rbPublic'", RadioButton.class);
    rbPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPublic();
      }
    });
    // This "all" radio button, like rbRoleAll below, is bound as a field only; no click handler is
    // attached to it here.
    target.rbPrivacyAll = Utils.findRequiredViewAsType(source, R.id.radio_privacy_all, "field 'rbPrivacyAll'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.radio_lawyer, "field 'rbLawyer' and method 'setToLawyer'");
    target.rbLawyer = Utils.castView(view, R.id.radio_lawyer, "field 'rbLawyer'", RadioButton.class);
    rbLawyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToLawyer();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_customer, "field 'rbCustomer' and method 'setCustomer'");
    target.rbCustomer = Utils.castView(view, R.id.radio_customer, "field 'rbCustomer'", RadioButton.class);
    rbCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCustomer();
      }
    });
    target.rbRoleAll = Utils.findRequiredViewAsType(source, R.id.radio_role_all, "field 'rbRoleAll'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.time_start, "field 'start' and method 'chooseStart'");
    target.start = Utils.castView(view, R.id.time_start, "field 'start'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'end' and method 'chooseEnd'");
    target.end = Utils.castView(view, R.id.time_end, "field 'end'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEnd();
      }
    });
    // The four type check boxes and the creator text are bound as fields only, with no listener
    // attached here.
    target.ckQuestion = Utils.findRequiredViewAsType(source, R.id.check_question, "field 'ckQuestion'", CheckBox.class);
    target.ckAnswer = Utils.findRequiredViewAsType(source, R.id.check_answer, "field 'ckAnswer'", CheckBox.class);
    target.ckMemo = Utils.findRequiredViewAsType(source, R.id.check_memo, "field 'ckMemo'", CheckBox.class);
    target.ckTypeAll = Utils.findRequiredViewAsType(source, R.id.check_type_all, "field 'ckTypeAll'", CheckBox.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
    // From here on, each view is bound only for its click method, so the activity gets no field
    // for it and this class keeps the only reference.
    view = Utils.findRequiredView(source, R.id.show_info, "method 'showInfo'");
    showInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addTransaction'");
    addTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTransaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'showFilter'");
    showFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_filter, "method 'doFilter'");
    doFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFilter();
      }
    });
  }

  @Override
  public void unbind() {
    ArchiveDetailActivity target = this.target;
    // Calling unbind a second time therefore throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so this binding already counts as cleared even if a
    // later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so old views can't be
    // reached through the activity after unbind.
    target.viewStubCompat = null;
    target.tlScope = null;
    target.tvArchiveTitle = null;
    target.tvArchiveDate = null;
    target.tvArchiveNumber = null;
    target.tvArchiveDesc = null;
    target.drawerLayout = null;
    target.statusBarInFilter = null;
    target.filterLayout = null;
    target.rbPrivacy = null;
    target.rbRole = null;
    target.rbPrivate = null;
    target.rbPublic = null;
    target.rbPrivacyAll = null;
    target.rbLawyer = null;
    target.rbCustomer = null;
    target.rbRoleAll = null;
    target.start = null;
    target.end = null;
    target.ckQuestion = null;
    target.ckAnswer = null;
    target.ckMemo = null;
    target.ckTypeAll = null;
    target.tvCreator = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // activity, which would otherwise keep the activity reachable from these views.
    rbPrivateView.setOnClickListener(null);
    rbPrivateView = null;
    rbPublicView.setOnClickListener(null);
    rbPublicView = null;
    rbLawyerView.setOnClickListener(null);
    rbLawyerView = null;
    rbCustomerView.setOnClickListener(null);
    rbCustomerView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    showInfoView.setOnClickListener(null);
    showInfoView = null;
    addTransactionView.setOnClickListener(null);
    addTransactionView = null;
    showFilterView.setOnClickListener(null);
    showFilterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    doFilterView.setOnClickListener(null);
    doFilterView = null;

    // Base fields are cleared last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
