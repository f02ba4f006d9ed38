/*
 * A radio button that, when it has a left compound drawable, shifts the whole drawing so that the
 * drawable, its padding and the text sit as one block centred horizontally. Without a left
 * drawable it draws normally.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class CenterRadioButton extends AppCompatRadioButton {
    private static final String TAG = CenterRadioButton.class.getSimpleName();

    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shifts the canvas so the left drawable and the text are centred together
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if(drawables != null){
            // Index 0 of getCompoundDrawables is the left drawable.
            Drawable drawableLeft = drawables[0];
            if(drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                // Width 200, text 80, drawable 24 and padding 8 give a block of 112, so the canvas
                // moves right by (200 - 112) / 2 = 44.
                float bodyTextWidth = (textWidth + drawableWidth + drawablePadding);
                canvas.translate((getWidth() - bodyTextWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
