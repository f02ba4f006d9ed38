/*
 * Sets compound drawables, including vectors, and their padding on an AppCompatTextView from the
 * CustomTextView styleable. On API 21 and later the drawables come straight from the TypedArray.
 * Below that, their resource ids are resolved through AppCompatResources so vector drawables
 * inflate on older platforms. initAttrs runs only for constructors given an AttributeSet.
 * setSvgDrawableLeftAndRight replaces the drawables later in code.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alteto.frameworks.R;
import com.alteto.frameworks.network.common.SizeUtils;

public class VectorCompatTextView extends AppCompatTextView {

    /**
     * No attributes are read, so the view keeps no compound drawables and the framework's default
     * drawable padding.
     */
    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Skipped entirely when attrs is null, which leaves both the drawables and the padding
     * unchanged.
     */
    void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Drawable left = null;
            Drawable right = null;
            Drawable bottom = null;
            Drawable top = null;
            // Without a defStyleAttr argument, theme styles are not consulted; only the XML
            // attributes count.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = a.getDrawable(R.styleable.CustomTextView_drawableLeftCompat);
                right = a.getDrawable(R.styleable.CustomTextView_drawableRightCompat);
                bottom = a.getDrawable(R.styleable.CustomTextView_drawableBottomCompat);
                top = a.getDrawable(R.styleable.CustomTextView_drawableTopCompat);
            } else {
                // A default of -1 means the attribute is absent, and that side stays null.
                int leftId = a.getResourceId(R.styleable.CustomTextView_drawableLeftCompat, -1);
                int rightId = a.getResourceId(R.styleable.CustomTextView_drawableRightCompat, -1);
                int bottomId = a.getResourceId(R.styleable.CustomTextView_drawableBottomCompat, -1);
                int topId = a.getResourceId(R.styleable.CustomTextView_drawableTopCompat, -1);
                if (leftId != -1) {
                    left = AppCompatResources.getDrawable(context, leftId);
                }
                if (rightId != -1) {
                    right = AppCompatResources.getDrawable(context, rightId);
                }
                if (bottomId != -1) {
                    bottom = AppCompatResources.getDrawable(context, bottomId);
                }
                if (topId != -1) {
                    top = AppCompatResources.getDrawable(context, topId);
                }
            }

            // Falls back to 4dp when drawablePadding is unset; getDimension gives pixels already.
            float padding = a.getDimension(R.styleable.CustomTextView_drawablePadding, SizeUtils.dp2px(4));
            // A null side clears any drawable the superclass constructor set from the standard
            // drawable attributes.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            // The cast truncates, so a dimension of 10.5px becomes 10px of padding.
            setCompoundDrawablePadding((int) padding);
            a.recycle();
        }
    }

    /**
     * Both ids are resolved with the given context, and the top and bottom drawables are cleared.
     * Each drawable is sized to its intrinsic bounds.
     */
    public void setSvgDrawableLeftAndRight(Context context, int leftResId, int rightResId){
        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,leftResId),null,AppCompatResources.getDrawable(context,rightResId),null);
    }
}
