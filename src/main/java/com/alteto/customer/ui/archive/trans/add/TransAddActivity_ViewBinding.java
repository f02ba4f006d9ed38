/*
 * Connects TransAddActivity's annotated fields and handlers to views found under a root view. The
 * constructor looks up each required view by id, casts it into the activity's fields and attaches
 * listeners. Clicks on confirm and date_text call commit and pickDate, and edits to detail call
 * setTextCount after each change. unbind undoes all of this and allows one call only.
 */
package com.alteto.customer.ui.archive.trans.add;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.AnnexFlexLayout;

public class TransAddActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields; null after unbinding marks the binding as
     * spent.
     */
    private TransAddActivity target;

    /**
     * The views that received listeners are kept so unbind can detach exactly those listeners.
     */
    private View confirmView;

    private View detailView;
    private TextWatcher detailTextWatcher;

    private View dateTextView;

    @UiThread
    public TransAddActivity_ViewBinding(TransAddActivity target) {
        // Binding against the window's decor view lets ids anywhere in the activity's layout be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransAddActivity_ViewBinding(final TransAddActivity target, View source) {
        // The parent binds the inherited fields first, such as title and the back control.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'commit'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        // The debouncing listener filters rapid repeated taps, so one burst of clicks triggers
        // commit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
        target.flAnnex = Utils.findRequiredViewAsType(source, R.id.images, "field 'flAnnex'", AnnexFlexLayout.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detail, "field 'detail' and method 'setTextCount'");
        target.detail = Utils.castView(view, R.id.detail, "field 'detail'", EditText.class);
        detailView = view;
        // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback declared
        // on setTextCount.
        detailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.setTextCount(p0);
            }
        };
        ((TextView) view).addTextChangedListener(detailTextWatcher);
        target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", AppCompatTextView.class);
        // date_text has no field, only a click handler, so only the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.date_text, "method 'pickDate'");
        dateTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickDate();
            }
        });
    }

    @Override
    public void unbind() {
        TransAddActivity target = this.target;
        // A second unbind throws rather than dereferencing the already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirm = null;
        target.flAnnex = null;
        target.date = null;
        target.detail = null;
        target.tvTextCount = null;

        // Listeners are removed before the references are dropped so the views no longer hold
        // callbacks into the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;

        ((TextView) detailView).removeTextChangedListener(detailTextWatcher);
        detailTextWatcher = null;
        detailView = null;

        dateTextView.setOnClickListener(null);
        dateTextView = null;

        super.unbind();
    }
}
