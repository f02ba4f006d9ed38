/*
 * Connects AccountFragment to its inflated view. The constructor finds the five view fields and
 * the menu rows, attaches debounced click listeners that call login, settings or onItemClick, and
 * keeps each clickable view so unbind can detach it. It implements Unbinder directly instead of
 * extending a base binding, and takes the fragment's view as the search root, since a fragment has
 * no window of its own. A second call to unbind throws.
 */
package com.alteto.customer.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    private View view2131296537;

    private View view2131296626;

    private View view2131296755;

    private View view2131296530;

    private View view2131296525;

    private View view2131296526;

    private View view2131296527;

    private View view2131296528;

    private View view2131296529;

    @UiThread
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        View view;
        // Avatar, nickname and sign-up are both fields and click targets, so each is found once,
        // cast to its field type and also given a listener; the description string names both uses
        // in any lookup error.
        view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'login'");
        target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", AppCompatImageView.class);
        view2131296537 = view;
        // Debouncing drops a rapid second tap that comes before the main thread re-enables clicks,
        // so one tap opens one login or profile screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.nick_name, "field 'tvNickName' and method 'login'");
        target.tvNickName = Utils.castView(view, R.id.nick_name, "field 'tvNickName'", AppCompatTextView.class);
        view2131296626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // Display-only views are found and cast in one call and get no listener, so unbind only
        // nulls them.
        target.tvAcceptRatio = Utils.findRequiredViewAsType(source, R.id.adopt_rate, "field 'tvAcceptRatio'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'login'");
        target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", AppCompatTextView.class);
        view2131296755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.id_count, "field 'tvCount'", AppCompatTextView.class);
        // Settings has its own handler, which unlike the five rows below does not check login.
        view = Utils.findRequiredView(source, R.id.item_settings, "method 'settings'");
        view2131296530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settings();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_advisory, "method 'onItemClick'");
        view2131296525 = view;
        // All five item rows pass the clicked view so onItemClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_case, "method 'onItemClick'");
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_follower, "method 'onItemClick'");
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_information, "method 'onItemClick'");
        view2131296528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_security, "method 'onItemClick'");
        view2131296529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AccountFragment target = this.target;
        // target is nulled on the first call, so calling unbind twice throws instead of touching
        // views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its view references once its view is gone.
        target.ivAvator = null;
        target.tvNickName = null;
        target.tvAcceptRatio = null;
        target.signUp = null;
        target.tvCount = null;

        // Each listener is an anonymous class holding target, so it is removed from its view, and
        // the view reference itself is dropped.
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
        view2131296626.setOnClickListener(null);
        view2131296626 = null;
        view2131296755.setOnClickListener(null);
        view2131296755 = null;
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
        view2131296525.setOnClickListener(null);
        view2131296525 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131296529.setOnClickListener(null);
        view2131296529 = null;
    }
}
