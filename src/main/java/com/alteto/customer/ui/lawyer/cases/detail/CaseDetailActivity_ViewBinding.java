/*
 * Binds the five case-detail views of CaseDetailActivity by id, on top of the bindings made by
 * BaseWithBackActivity_ViewBinding. unbind clears these fields and then calls the parent's unbind.
 * Each lookup throws if its view is missing or has the wrong type.
 */
package com.alteto.customer.ui.lawyer.cases.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

public class CaseDetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // With only an activity given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    // The parent binds its own views first, before this class binds the case-detail fields.
    super(target, source);

    this.target = target;

    target.caseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'caseTitle'", AppCompatTextView.class);
    target.caseDate = Utils.findRequiredViewAsType(source, R.id.case_date, "field 'caseDate'", AppCompatTextView.class);
    target.caseCourt = Utils.findRequiredViewAsType(source, R.id.case_court, "field 'caseCourt'", AppCompatTextView.class);
    target.caseContent = Utils.findRequiredViewAsType(source, R.id.case_content, "field 'caseContent'", AppCompatTextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.caseTitle = null;
    target.caseDate = null;
    target.caseCourt = null;
    target.caseContent = null;
    target.flexboxLayout = null;

    // The parent's unbind runs last, after this class's fields are nulled.
    super.unbind();
  }
}
