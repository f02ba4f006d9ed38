/*
 * Butter Knife binding for ScopeActivity that first lets the base binding bind the shared views,
 * then binds the scope tag layout and the unknown-scope button. It keeps the target and the button
 * so that unbind can detach them before handing off to the base unbind.
 */
package com.alteto.customer.ui.base.scope;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.customer.view.CheckTagLayout;

public class ScopeActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {

    private ScopeActivity target;

    private View tvUnknownView;

    @UiThread
    public ScopeActivity_ViewBinding(ScopeActivity activity) {
        // Uses the window's decor view as the search root, so every id must exist in the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScopeActivity_ViewBinding(final ScopeActivity target, View source) {
        super(target, source);
        this.target = target;

        // Fails at bind time if R.id.scopes is missing or is not a CheckTagLayout.
        target.tlScopes = Utils.findRequiredViewAsType(source, R.id.scopes, "field 'tlScopes'", CheckTagLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_unknown, "method 'unKnownScope'");
        tvUnknownView = view;
        // The debouncing listener drops rapid repeat taps, so unKnownScope does not call finish
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unKnownScope();
            }
        });
    }

    @Override
    public void unbind() {
        ScopeActivity target = this.target;
        // Guards against a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlScopes = null;
        tvUnknownView.setOnClickListener(null);
        tvUnknownView = null;
        // Runs after this class's own fields are cleared, so the base binding releases its views
        // last.
        super.unbind();
    }
}
