/*
 * Adds the picture view to the shared record-row binding and clears it again on unbind.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class ImageMessageHolder_ViewBinding extends BaseRecordHolder_ViewBinding {
  private ImageMessageHolder target;

  @UiThread
  public ImageMessageHolder_ViewBinding(ImageMessageHolder target, View source) {
    // The base binding runs first and assigns the avatar, name and time views.
    super(target, source);

    this.target = target;

    target.ivImageContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'ivImageContent'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ImageMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageContent = null;

    // Called last, after this class's own field is cleared, so the shared header fields are
    // released as well, as @CallSuper requires.
    super.unbind();
  }
}
