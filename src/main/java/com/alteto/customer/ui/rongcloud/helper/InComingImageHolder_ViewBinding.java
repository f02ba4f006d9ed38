/*
 * Extends the base binding with InComingImageHolder's image view. The super constructor binds the
 * shared views first, and unbind clears the image before delegating so the base clears its own.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class InComingImageHolder_ViewBinding extends BaseIMHolder_ViewBinding {
  /**
   * Kept separately because the base class's target field is private.
   */
  private InComingImageHolder target;

  @UiThread
  public InComingImageHolder_ViewBinding(InComingImageHolder target, View source) {
    super(target, source);
    this.target = target;

    // In this layout the id message must be an AppCompatImageView.
    target.ivImgMsg = Utils.findRequiredViewAsType(source, R.id.message, "field 'ivImgMsg'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InComingImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgMsg = null;

    super.unbind();
  }
}
