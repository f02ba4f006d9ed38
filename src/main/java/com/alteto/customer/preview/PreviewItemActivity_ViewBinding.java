/*
 * Binds PreviewItemActivity's views. The constructor looks up R.id.previewImage in the given root
 * view, or in the window's decor view by default, and assigns it to imageViewTouch. unbind clears
 * that field and drops the target.
 */
package com.alteto.customer.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.customer.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PreviewItemActivity_ViewBinding implements Unbinder {
  private PreviewItemActivity target;

  @UiThread
  public PreviewItemActivity_ViewBinding(PreviewItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewItemActivity_ViewBinding(PreviewItemActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks previewImage or that view is not an ImageViewTouch.
    target.imageViewTouch = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'imageViewTouch'", ImageViewTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewItemActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTouch = null;
  }
}
