/*
 * Lays out one checkable text chip per CheckScope and reports the ids of the checked ones. Each
 * add and reset method changes the list arrs and the child views together. A click toggles the
 * chip and its CheckScope at once, so getCheckIds reads the selection straight from the model
 * objects.
 */
package com.alteto.customer.view;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.CheckScope;
import com.alteto.frameworks.network.common.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class ScopeFlexboxLayout extends FlexboxLayout {

    private List<CheckScope> arrs = new ArrayList<>();

    public ScopeFlexboxLayout(Context context) {
        super(context);
    }

    public ScopeFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScopeFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetView() {
        removeAllViews();
        arrs.clear();
    }

    /**
     * Appends without clearing; setAll is the variant that replaces everything.
     */
    public void addItem(CheckScope cs) {
        arrs.add(cs);
        addView(createItemView(cs));
    }

    public void addAll(List<CheckScope> arr) {
        arrs.addAll(arr);
        for (CheckScope t : arr) {
            addView(createItemView(t));
        }
    }

    public void setAll(List<CheckScope> arr) {
        removeAllViews();
        arrs.clear();
        addAll(arr);
    }

    private AppCompatCheckedTextView createItemView(CheckScope t) {
        AppCompatCheckedTextView tv = new AppCompatCheckedTextView(getContext());
        tv.setText(t.getCaption());
        tv.setBackgroundResource(R.drawable.selector_scope_background);
        tv.setChecked(t.isCheck());
        tv.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.selector_color_scope));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = SizeUtils.dp2px(16);
        lp.topMargin = SizeUtils.dp2px(12);
        // Toggling both keeps the view's checked state equal to the CheckScope's flag, which
        // getCheckIds relies on.
        tv.setOnClickListener(view -> {
            tv.toggle();
            t.toggle();
        });
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * Ids come back in insertion order; an empty list means nothing is checked.
     */
    public List<Integer> getCheckIds() {
        List<Integer> result = new ArrayList<>();
        for (CheckScope t : arrs) {
            if (t.isCheck()) {
                result.add(t.getId());
            }
        }
        return result;
    }
}
