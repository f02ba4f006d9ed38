/*
 * Binds the twelve base-info text and tag views of BaseInfoDetailActivity by id and clears them
 * again on unbind. Construction binds the base class first, then this class. unbind reverses that,
 * clearing these fields before calling the base unbind. No listeners are set here, so unbind only
 * nulls fields.
 */
package com.alteto.customer.ui.archive.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.TagLayout;

public class BaseInfoDetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private BaseInfoDetailActivity target;

  @UiThread
  public BaseInfoDetailActivity_ViewBinding(BaseInfoDetailActivity target) {
    // Without an explicit root, lookups run over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoDetailActivity_ViewBinding(BaseInfoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view is of
    // another class, so a layout lacking any of these ids fails here.
    target.tvCaseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'tvCaseTitle'", AppCompatTextView.class);
    target.tvCaseNumber = Utils.findRequiredViewAsType(source, R.id.case_number, "field 'tvCaseNumber'", AppCompatTextView.class);
    target.tlCaseTag = Utils.findRequiredViewAsType(source, R.id.case_tag, "field 'tlCaseTag'", TagLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time_val, "field 'tvCreateTime'", AppCompatTextView.class);
    target.tvHandleLawyer = Utils.findRequiredViewAsType(source, R.id.handle_lawyer_val, "field 'tvHandleLawyer'", AppCompatTextView.class);
    target.tvHandleDate = Utils.findRequiredViewAsType(source, R.id.handle_date_val, "field 'tvHandleDate'", AppCompatTextView.class);
    target.tvCourt = Utils.findRequiredViewAsType(source, R.id.court_val, "field 'tvCourt'", AppCompatTextView.class);
    target.tvJudgment = Utils.findRequiredViewAsType(source, R.id.judgment_val, "field 'tvJudgment'", AppCompatTextView.class);
    target.tvParties = Utils.findRequiredViewAsType(source, R.id.parties_val, "field 'tvParties'", AppCompatTextView.class);
    target.tvCaseDesc = Utils.findRequiredViewAsType(source, R.id.case_desc, "field 'tvCaseDesc'", AppCompatTextView.class);
    target.chargeType = Utils.findRequiredViewAsType(source, R.id.charge_type_val, "field 'chargeType'", AppCompatTextView.class);
    target.charge = Utils.findRequiredViewAsType(source, R.id.charge_val, "field 'charge'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BaseInfoDetailActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step fails.
    this.target = null;

    target.tvCaseTitle = null;
    target.tvCaseNumber = null;
    target.tlCaseTag = null;
    target.tvCreateTime = null;
    target.tvHandleLawyer = null;
    target.tvHandleDate = null;
    target.tvCourt = null;
    target.tvJudgment = null;
    target.tvParties = null;
    target.tvCaseDesc = null;
    target.chargeType = null;
    target.charge = null;

    super.unbind();
  }
}
