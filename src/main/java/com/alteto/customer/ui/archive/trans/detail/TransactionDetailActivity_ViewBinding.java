/*
 * Binds TransactionDetailActivity's six view fields to the views with their layout ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * The two-argument one lets the parent binding handle the base-class views first.
 */
package com.alteto.customer.ui.archive.trans.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.AnnexFlexLayout;

public class TransactionDetailActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private TransactionDetailActivity target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name identifies which
    // field failed.
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.role, "field 'tvRole'", AppCompatTextView.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.creator, "field 'tvCreator'", AppCompatTextView.class);
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.base_info, "field 'tvBaseInfo'", AppCompatTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'tvDesc'", AppCompatTextView.class);
    target.iflImage = Utils.findRequiredViewAsType(source, R.id.attachments, "field 'iflImage'", AnnexFlexLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvDate'", AppCompatTextView.class);
  }

  /**
   * A second unbind throws because target is already cleared; this class's fields are nulled
   * before the parent releases its own bindings.
   */
  @Override
  public void unbind() {
    TransactionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRole = null;
    target.tvCreator = null;
    target.tvBaseInfo = null;
    target.tvDesc = null;
    target.iflImage = null;
    target.tvDate = null;

    super.unbind();
  }
}
