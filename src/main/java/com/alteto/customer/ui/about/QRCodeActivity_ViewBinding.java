/*
 * Fills QRCodeActivity's single image field from the layout and clears it on unbind. The title and
 * back views are left to BaseWithBackActivity_ViewBinding.
 */
package com.alteto.customer.ui.about;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class QRCodeActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
    private QRCodeActivity target;

    @UiThread
    public QRCodeActivity_ViewBinding(QRCodeActivity target) {
        // Searches from the window's decor view, so the whole activity layout is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        QRCodeActivity target = this.target;
        // Throws on a second unbind because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQRCode = null;

        super.unbind();
    }
}
