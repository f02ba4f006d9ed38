/*
 * Connects ArchiveActivity's annotated fields and click handler to its views. The list stub and
 * the search view are looked up in the given source view. Clicks on the search view are forwarded
 * to search() through a debouncing listener. unbind undoes all of this and may be called only
 * once.
 */
package com.alteto.customer.ui.archive;

import android.support.annotation.UiThread;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.VectorCompatTextView;

public class ArchiveActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
    private ArchiveActivity target;

    private View view2131296745;

    @UiThread
    public ArchiveActivity_ViewBinding(ArchiveActivity target) {
        // Without an explicit source, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArchiveActivity_ViewBinding(final ArchiveActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.viewStubCompat = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'viewStubCompat'", ViewStubCompat.class);
        view = Utils.findRequiredView(source, R.id.search_view, "field 'tvSearchVal' and method 'search'");
        target.tvSearchVal = Utils.castView(view, R.id.search_view, "field 'tvSearchVal'", VectorCompatTextView.class);
        // Kept so that unbind can remove the click listener.
        view2131296745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        ArchiveActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStubCompat = null;
        target.tvSearchVal = null;

        view2131296745.setOnClickListener(null);
        view2131296745 = null;

        super.unbind();
    }
}
