/*
 * Puts a clear icon in the right compound-drawable slot of an edit field. Focus changes and text
 * changes both recompute whether the icon shows. A touch released over the icon's strip at the
 * right edge empties the text, which in turn hides the icon. The icon is loaded and sized once in
 * init and then reused.
 */
package com.alteto.frameworks.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alteto.frameworks.R;

/**
 * An EditText that shows a clear button at its end while it has focus and text; a tap on the
 * button empties the field.
 */
public class ClearEditTextView extends AppCompatEditText {

    private Drawable clear;

    public ClearEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clear = AppCompatResources.getDrawable(getContext(), R.drawable.ic_clear_input);
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        updateClear();
    }

    private void updateClear() {
        // Text set while the super constructor runs reaches this method through onTextChanged
        // before init has loaded the icon.
        if (clear == null) return;
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area starts at the icon's width in from the right padding. For example, width
        // 300, padding 16 and icon 48 accept x from 236 up. The event still goes to super
        // afterwards, so cursor and focus handling run as normal.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
