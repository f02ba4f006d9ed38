/*
 * Butter Knife binding for HomeFragment. The constructor looks up each @BindView field inside the
 * given source view and attaches debounced click listeners that forward to findLawyer and
 * question. It keeps the target and the two clickable views so that unbind can null the fields and
 * detach the listeners. Unbind may run only once, because target is cleared on the first call and
 * a second call throws IllegalStateException.
 */
package com.alteto.customer.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View lawyerLayoutView;
    private View questionLayoutView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from the layout or the view has a
        // different type, so layout and field types must stay in step.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AppCompatImageView.class);
        target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
        target.tvSolveCount = Utils.findRequiredViewAsType(source, R.id.tv_solve_count, "field 'tvSolveCount'", TextView.class);
        target.tvLawyerCount = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_count, "field 'tvLawyerCount'", TextView.class);
        target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
        target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.lawyer_layout, "method 'findLawyer'");
        lawyerLayoutView = view;
        // Debouncing drops rapid repeat taps, so one burst of taps posts a single event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.findLawyer();
            }
        });
        // Reuses the local view variable, which is why lawyerLayoutView was stored just before.
        view = Utils.findRequiredView(source, R.id.question_layout, "method 'question'");
        questionLayoutView = view;
        // Guards against double taps that would otherwise start the target activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.question();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a reentrant unbind would also throw.
        this.target = null;

        target.banner = null;
        target.tvQuestionCount = null;
        target.tvSolveCount = null;
        target.tvLawyerCount = null;
        target.tvAnswerCount = null;
        target.tvUpdateTime = null;
        // Listeners are detached before the references are dropped, so the views no longer point
        // back at the fragment.
        lawyerLayoutView.setOnClickListener(null);
        lawyerLayoutView = null;
        questionLayoutView.setOnClickListener(null);
        questionLayoutView = null;
    }
}
