/*
 * Finds the two action views of an OtherFragment, attaches click listeners that call archiveAction
 * and sendImage, and keeps the views so that unbind can detach those listeners again.
 */
package com.alteto.customer.ui.rongcloud.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class OtherFragment_ViewBinding implements Unbinder {
  private OtherFragment target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View view2131296749;

  private View view2131296546;

  @UiThread
  public OtherFragment_ViewBinding(final OtherFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and the quoted text names the handler method in that error.
    view = Utils.findRequiredView(source, R.id.share_pic, "method 'archiveAction'");
    view2131296749 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so the action
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.archiveAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_img, "method 'sendImage'");
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listeners hold the fragment, so they are removed before the view references are cleared.
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
  }
}
