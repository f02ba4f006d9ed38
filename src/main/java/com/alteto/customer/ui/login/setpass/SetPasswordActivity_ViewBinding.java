/*
 * ButterKnife binding for SetPasswordActivity. It looks up the two password fields and the two
 * clickable views, and routes both clicks to handleClick through debouncing listeners. unbind
 * undoes all of it. Because it extends the base activity binding, the superclass binds its own
 * views first and is unbound last.
 */
package com.alteto.customer.ui.login.setpass;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.ClearEditTextView;

public class SetPasswordActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
    private SetPasswordActivity target;

    private View viewCommitButton;
    private View viewTipClickable;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        // The single-argument form uses the window's whole decor view as the root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'tvPassword'", ClearEditTextView.class);
        target.tvRePassword = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'tvRePassword'", ClearEditTextView.class);
        // findRequiredView throws when the id is absent, and the quoted text names the member that
        // needed it.
        view = Utils.findRequiredView(source, R.id.commit_button, "method 'handleClick'");
        // Kept so that unbind can remove the listener.
        viewCommitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_clickable, "method 'handleClick'");
        viewTipClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // A second call to unbind fails here instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPassword = null;
        target.tvRePassword = null;

        viewCommitButton.setOnClickListener(null);
        viewCommitButton = null;
        viewTipClickable.setOnClickListener(null);
        viewTipClickable = null;

        super.unbind();
    }
}
