/*
 * A flex-wrapping tag container with two independent modes. The display mode (addItem, addAll)
 * builds plain text chips and, after setMaxCount, can cap their number with an extra ellipsis
 * chip. The single-choice mode (the SingleCheck methods) builds checkable chips where tapping one
 * unchecks the previous one. That mode tracks the selection in preCheckView and mCheckID, not in
 * the Tag objects. Sizes, margins, colour and background come from XML attributes read in the
 * two-argument constructor.
 */
package com.alteto.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.frameworks.network.common.SizeUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class TagLayout extends FlexboxLayout {

    /**
     * -1 marks an attribute as not set, and each builder below then falls back to its own dp or sp
     * default. The text colour uses 0 (transparent) instead, as -1 is opaque white.
     */
    int tagTopMargin = -1;
    int tagLeftMargin = -1;
    int tagRightMargin = -1;
    int tagBottomMargin = -1;
    int horizonPadding = -1;
    int verticalPadding = -1;
    float textSize = -1;
    int textColor = 0;
    int bgResource = -1;
    private Context mContext;

    private ArrayList<Tag> mTags;
    /**
     * The chip currently checked in single-choice mode, or null if none is.
     */
    private AppCompatCheckedTextView preCheckView;
    /**
     * Flag of the selected tag, -1 while nothing is selected.
     */
    private long mCheckID = -1;
    /**
     * Used only after setMaxCount has turned on hideMore.
     */
    private int maxCount = 99;
    private boolean hideMore = false;

    public TagLayout(Context context) {
        this(context, null, 0);
    }

    /**
     * Delegates first so the three-argument constructor sets the wrap mode and initialises the
     * fields. It then overwrites the style fields with any XML values, and unset attributes get
     * the -1 or 0 sentinels.
     */
    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
        horizonPadding = (int) ta.getDimension(R.styleable.TagLayout_horizonPadding, -1);
        verticalPadding = (int) ta.getDimension(R.styleable.TagLayout_verticalPadding, -1);
        tagTopMargin = (int) ta.getDimension(R.styleable.TagLayout_tagTopMargin, -1);
        tagLeftMargin = (int) ta.getDimension(R.styleable.TagLayout_tagLeftMargin, -1);
        tagBottomMargin = (int) ta.getDimension(R.styleable.TagLayout_tagBottomMargin, -1);
        tagRightMargin = (int) ta.getDimension(R.styleable.TagLayout_tagRightMargin, -1);
        textSize = ta.getDimension(R.styleable.TagLayout_textSize, -1);
        textColor = ta.getColor(R.styleable.TagLayout_textColor, 0);
        bgResource = ta.getResourceId(R.styleable.TagLayout_bgResource, -1);
        ta.recycle();
    }

    /**
     * Turns on truncation for later addAll calls; chips already shown are not affected.
     */
    public void setMaxCount(int max) {
        hideMore = true;
        maxCount = max;
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 默认为换行模式
        setFlexWrap(FlexWrap.WRAP);
        init();
    }

    private void init() {
        mContext = getContext();
        hideMore = false;
        mTags = new ArrayList<>();
    }

    /**
     * Appends one display chip. Unlike the single-check adders, it does not record the tag in
     * mTags.
     */
    public void addItem(Tag tag) {
        addTagView(tag);
    }

    /**
     * Clears the existing chips first, so each call replaces the display. With a cap of 3 and 5
     * tags, max is 3: three chips are added, then the "..." chip because 5 > 3. With exactly 3
     * tags no ellipsis appears.
     */
    public void addAll(ArrayList<Tag> arrs) {
        reset();
        if (hideMore) {
            int max = arrs.size() > this.maxCount ? this.maxCount : arrs.size();
            for (int i = 0; i < max; i++) {
                addTagView(arrs.get(i));
            }
            if (arrs.size() > max) {
                // The ellipsis is built as unchecked, so it gets no background and the black
                // default text colour.
                addTagView(new Tag(-1, "..."), false);
            }
        } else {
            for (Tag t : arrs) {
                addTagView(t);
            }
        }
    }

    public void reset() {
        removeAllViews();
    }

    private void addTagView(Tag tag) {
        addTagView(tag, true);
    }

    private void addTagView(Tag tag, boolean isCheck) {
        AppCompatTextView view = new AppCompatTextView(mContext);
        view.setText(tag.getTag());
        float textSize = this.textSize != -1 ? this.textSize : SizeUtils.sp2px(12);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A checked chip gets a background (corners_blue by default) and white default text. An
        // unchecked chip gets no background and black default text. A text colour set in XML
        // overrides both.
        if (isCheck) {
            view.setBackgroundResource(
                    bgResource != -1 ? bgResource : R.drawable.corners_blue);
            if (textColor != 0) {
                view.setTextColor(textColor);
            } else {
                view.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.color_white));
            }
        } else {
            if (textColor != 0) {
                view.setTextColor(textColor);
            } else {
                view.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.color_black));
            }
        }
        int v = verticalPadding != -1 ? verticalPadding : SizeUtils.dp2px(2);
        int h = horizonPadding != -1 ? horizonPadding : SizeUtils.dp2px(4);
        view.setPadding(h, v, h, v);
        view.setGravity(Gravity.CENTER);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = tagTopMargin != -1 ? tagTopMargin : SizeUtils.dp2px(0);
        layoutParams.leftMargin = tagLeftMargin != -1 ? tagLeftMargin : SizeUtils.dp2px(0);
        layoutParams.rightMargin = tagRightMargin != -1 ? tagRightMargin : SizeUtils.dp2px(6);
        layoutParams.bottomMargin = tagBottomMargin != -1 ? tagBottomMargin : SizeUtils.dp2px(8);
        addView(view, layoutParams);
    }

    /**
     * Appends. Any tag in arr that is already checked becomes the selection as its view is built,
     * and the last such tag wins.
     */
    public void addSingleCheckView(ArrayList<Tag> arr) {
        mTags.addAll(arr);
        for (Tag tag : arr) {
            addSingleCheckView(tag);
        }
    }

    /**
     * Clears the selection before rebuilding, so no chip from the old set stays referenced as
     * checked.
     */
    public void resetSingleCheckView(ArrayList<Tag> arr) {
        preCheckView = null;
        mCheckID = -1;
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
        float textSize = this.textSize != -1 ? this.textSize : SizeUtils.sp2px(12);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setBackgroundResource(
                bgResource != -1 ? bgResource : R.drawable.single_tag_bg);
        view.setChecked(tag.isChecked());
        // When several tags arrive checked, the last one built becomes preCheckView and sets
        // mCheckID, yet each of their views still shows as checked.
        if (tag.isChecked()) {
            preCheckView = view;
            mCheckID = tag.getFlag();
        }
        int v = verticalPadding != -1 ? verticalPadding : SizeUtils.dp2px(4);
        int h = horizonPadding != -1 ? horizonPadding : SizeUtils.dp2px(12);
        view.setPadding(h, v, h, v);
        view.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.selector_white_black_color));
        view.setGravity(Gravity.CENTER);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = tagTopMargin != -1 ? tagTopMargin : SizeUtils.dp2px(0);
        layoutParams.leftMargin = tagLeftMargin != -1 ? tagLeftMargin : SizeUtils.dp2px(0);
        layoutParams.rightMargin = tagRightMargin != -1 ? tagRightMargin : SizeUtils.dp2px(6);
        layoutParams.bottomMargin = tagBottomMargin != -1 ? tagBottomMargin : SizeUtils.dp2px(8);
        // Toggling the previous chip and then the tapped one gives single choice. A tap on another
        // chip unchecks the old one and checks the new one. A tap on the checked chip toggles it
        // twice and leaves it checked. The Tag objects' own flags are left unchanged.
        view.setOnClickListener(v1 -> {
            if (preCheckView != null) {
                preCheckView.toggle();
            }
            // mCheckID follows the tapped chip, as it follows a tag that starts out checked.
            mCheckID = tag.getFlag();
            view.toggle();
            preCheckView = view;
        });
        addView(view, layoutParams);
    }

    /**
     * Text of the selected chip, or an empty string when none is selected.
     */
    public String getCheckText() {
        return preCheckView == null ? "" : StringUtils.checkNull(preCheckView.getText().toString());
    }

    public long getCheckID() {
        return mCheckID;
    }
}
