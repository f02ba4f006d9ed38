/*
 * Binds WebViewActivity's rootLayout to the LinearLayout with id root and releases it on unbind.
 * The base class adds the shared back-screen bindings on top of this.
 */
package com.alteto.customer.ui.about;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
    private WebViewActivity target;

    @UiThread public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // This is a required lookup: a layout without R.id.root, or one where that view is not a
        // LinearLayout, fails here.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", LinearLayout.class);
    }

    @Override public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.rootLayout = null;

        super.unbind();
    }
}
