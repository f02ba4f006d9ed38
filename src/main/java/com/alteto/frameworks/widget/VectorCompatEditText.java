/*
 * Shows compound drawables, including vectors, on an AppCompatEditText, taken from four custom
 * attributes of the CustomTextView styleable. On API 21 and later, TypedArray.getDrawable loads
 * them directly. Below that, the resource ids are read and each is loaded through
 * AppCompatResources, so vector drawables still inflate. Only the constructors that take an
 * AttributeSet apply them.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.alteto.frameworks.R;

public class VectorCompatEditText extends AppCompatEditText {

    /**
     * Skips initAttrs, so no compound drawables are set.
     */
    public VectorCompatEditText(Context context) {
        super(context);
    }

    public VectorCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public VectorCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Does nothing when attrs is null.
     */
    void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Drawable left = null;
            Drawable right = null;
            Drawable bottom = null;
            Drawable top = null;
            // The two-argument obtainStyledAttributes uses no default style, so even the
            // three-argument constructor reads these attributes only from the XML attrs.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = a.getDrawable(R.styleable.CustomTextView_drawableLeftCompat);
                right = a.getDrawable(R.styleable.CustomTextView_drawableRightCompat);
                bottom = a.getDrawable(R.styleable.CustomTextView_drawableBottomCompat);
                top = a.getDrawable(R.styleable.CustomTextView_drawableTopCompat);
            } else {
                // -1 marks an unset attribute, and only ids that are set get loaded.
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
            // Arguments go in left, top, right, bottom order. A side with no compat attribute is
            // passed null, which leaves that side empty even if the superclass constructor had set
            // a drawable there.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            // Recycled only after the last read; the TypedArray must not be used after this.
            a.recycle();
        }
    }

}
