/*
 * Shows a wrapping row of checkable text chips, one per Tag, and any number of them can be checked
 * at once. Each add or reset method both records tags in mTags and builds a view for each tag. A
 * click flips the Tag's own checked flag and the view together. As a result, getAllCheckText and
 * getAllCheckId read the current selection from the Tag objects in mTags, in insertion order.
 */
package com.alteto.customer.view;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.frameworks.network.common.SizeUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckTagLayout extends FlexboxLayout{

    /**
     * Tags behind the chips, in the order their views were added; the getters read checked state
     * from here rather than from the views.
     */
    private ArrayList<Tag> mTags;
    private Context mContext;

    public CheckTagLayout(Context context) {
        this(context, null);
    }

    public CheckTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 默认为换行模式
        setFlexWrap(FlexWrap.WRAP);
        init();
    }

    private void init() {
        mContext = getContext();
        mTags = new ArrayList<>();
    }

    /**
     * Appends to the existing chips without clearing them; resetSingleCheckView is the variant
     * that replaces them.
     */
    public void addSingleCheckView(ArrayList<Tag> arr) {
        mTags.addAll(arr);
        for (Tag tag : arr) {
            addSingleCheckView(tag);
        }
    }

    /**
     * Replaces both the recorded tags and the child views, so afterwards mTags and the chips match
     * one for one.
     */
    public void resetSingleCheckView(ArrayList<Tag> arr) {
        mTags.clear();
        mTags.addAll(arr);
        removeAllViews();
        for (Tag tag : mTags) {
            addSingleCheckView(tag);
        }
    }

    public void addSingleCheckItem(Tag tag) {
        mTags.add(tag);
        addSingleCheckView(tag);
    }

    private void addSingleCheckView(Tag tag) {
        AppCompatCheckedTextView view = new AppCompatCheckedTextView(mContext);
        view.setText(tag.getTag());
        view.setBackgroundResource(R.drawable.selector_public);
        // The initial check state comes from the tag, so tags that arrive pre-checked show as
        // selected.
        view.setChecked(tag.isChecked());
        int v = SizeUtils.dp2px(4);
        int h = SizeUtils.dp2px(12);
        view.setPadding(h, v, h, v);
        view.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.selector_white_grey_color));
        view.setGravity(Gravity.CENTER);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SizeUtils.dp2px(0);
        layoutParams.leftMargin = SizeUtils.dp2px(0);
        layoutParams.rightMargin = SizeUtils.dp2px(12);
        layoutParams.bottomMargin = SizeUtils.dp2px(8);
        // Flips the Tag and the view in the same click so the model and the display stay in step.
        // No other chip is touched, which makes the selection multi-choice.
        view.setOnClickListener(v1 -> {
            tag.setChecked(!tag.isChecked());
            view.toggle();
        });
        addView(view, layoutParams);
    }


    public ArrayList<String> getAllCheckText() {
        ArrayList<String> result = new ArrayList<>();
        for (Tag t : mTags) {
            if (t.isChecked()) {
                result.add(t.getTag());
            }
        }
        return result;
    }

    /**
     * Checked flags go into a list first because their count isn't known in advance, then they are
     * unboxed into a long array. With nothing checked the array has length zero.
     */
    public long[] getAllCheckId() {
        List<Long> result = new ArrayList<>();
        for (Tag t : mTags) {
            if (t.isChecked()) {
                result.add(t.getFlag());
            }
        }
        int len = result.size();
        long[] r = new long[len];
        for (int i = 0; i < len; i++) {
            r[i] = result.get(i);
        }
        return r;
    }
}
