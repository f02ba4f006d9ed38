/*
 * Gives a button a default state-dependent background and text colours unless its layout XML sets
 * android:background. The check is made once, when the view is built.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.alteto.frameworks.R;

/**
 * A rounded button coloured by its state (normal, pressed, disabled), unless the layout gives it
 * a background of its own.
 */
public class StateButton extends AppCompatButton {

    /**
     * getAttributeValue matches attributes by this namespace URI plus the local name.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public StateButton(Context context) {
        super(context);
        init(null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // A button built in code has no attribute set, so it always gets the defaults.
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            setBackgroundResource(R.drawable.state_button);
            setTextColor(AppCompatResources.getColorStateList(getContext(),
                    R.color.state_button_text));
        }
    }
}
