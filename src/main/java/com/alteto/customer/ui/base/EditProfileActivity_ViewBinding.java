/*
 * Extends the toolbar binding with the profile edit field. The parent constructor binds toolbar
 * and title first, and then edtProfile is found in the same source view.
 */
package com.alteto.customer.ui.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class EditProfileActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private EditProfileActivity target;

  @UiThread public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    super(target, source);
    this.target = target;

    target.edtProfile = Utils.findRequiredViewAsType(source, R.id.edt_profile, "field 'edtProfile'", AppCompatEditText.class);
  }

  /**
   * Keeps its own target so it can clear edtProfile before the parent clears the toolbar fields.
   * Each level throws on a second unbind.
   */
  @Override public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtProfile = null;

    super.unbind();
  }
}
