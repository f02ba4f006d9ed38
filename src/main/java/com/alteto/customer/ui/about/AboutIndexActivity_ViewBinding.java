/*
 * Connects AboutIndexActivity to its layout. The constructor finds the version text view and the
 * four menu rows, points each row's click at menuClick, and keeps each row so unbind can detach
 * it. The lookups are required, so a layout missing any of these ids fails at construction rather
 * than on a later click. The base binding handles the views shared with BaseWithBackActivity.
 */
package com.alteto.customer.ui.about;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class AboutIndexActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
    private AboutIndexActivity target;

    private View view2131296479;

    private View view2131296258;

    private View view2131296666;

    private View view2131296293;

    @UiThread public AboutIndexActivity_ViewBinding(AboutIndexActivity target) {
        // Searches the whole window by taking its decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public AboutIndexActivity_ViewBinding(final AboutIndexActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.function, "method 'menuClick'");
        view2131296479 = view;
        // DebouncingOnClickListener drops clicks that follow the previous one before the main
        // thread re-enables clicks, so a quick double tap starts one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.FQA, "method 'menuClick'");
        view2131296258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qr_code, "method 'menuClick'");
        view2131296666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement, "method 'menuClick'");
        view2131296293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.menuClick(p0);
            }
        });
    }

    @Override public void unbind() {
        AboutIndexActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version = null;

        // Listeners are removed as well as the references dropped, since each anonymous listener
        // holds target and would otherwise keep the activity reachable from its views.
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296258.setOnClickListener(null);
        view2131296258 = null;
        view2131296666.setOnClickListener(null);
        view2131296666 = null;
        view2131296293.setOnClickListener(null);
        view2131296293 = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
