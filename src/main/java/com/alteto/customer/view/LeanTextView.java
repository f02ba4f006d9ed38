package com.alteto.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text drawn tilted, as a stamp over a list row (e.g. "adopted").
 */
public class LeanTextView extends AppCompatTextView {

    /** The tilt in degrees, counter-clockwise; the measured box and the drawing both use it. */
    private static final float ANGLE = 20;

    private int textWidth;
    private int textHeight;

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The box grows to hold the tilted text; the text itself keeps its measured size. */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textWidth = getMeasuredWidth();
        textHeight = getMeasuredHeight();
        double angle = Math.toRadians(ANGLE);
        setMeasuredDimension((int) Math.ceil(textWidth * Math.cos(angle) + textHeight * Math.sin(angle)),
                (int) Math.ceil(textWidth * Math.sin(angle) + textHeight * Math.cos(angle)));
    }

    @Override protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-ANGLE, getWidth() / 2f, getHeight() / 2f);
        canvas.translate((getWidth() - textWidth) / 2f, (getHeight() - textHeight) / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
