/*
 * Draws the text over a rounded bubble path with an arrow on one side; unlike the BubbleView
 * library, which also reads arrow width, height, angle and position attributes and places arrows
 * at the top or bottom, this stub reads only arrowLocation and bubbleColor.
 */
package com.github.library.bubbleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the BubbleView library's text view (not obtainable here): a TextView drawn on a
 * rounded speech bubble whose arrow points left or right near the top. Layouts set the side with
 * app:arrowLocation (left, right) and the fill with app:bubbleColor (res/values/attrs_sdk.xml).
 */
public class BubbleTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubble = new Path();
    private final boolean arrowRight;
    private final float arrow;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray side = styled(context, attrs, "arrowLocation");
        arrowRight = side.getInt(0, 0) == 1;
        side.recycle();
        TypedArray fill = styled(context, attrs, "bubbleColor");
        paint.setColor(fill.getColor(0, Color.WHITE));
        fill.recycle();
        arrow = 8 * getResources().getDisplayMetrics().density;
        setPadding(getPaddingLeft() + (arrowRight ? 0 : (int) arrow), getPaddingTop(),
                getPaddingRight() + (arrowRight ? (int) arrow : 0), getPaddingBottom());
    }

    private static TypedArray styled(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float radius = 2 * arrow / 3;
        RectF body = new RectF(arrowRight ? 0 : arrow, 0, arrowRight ? w - arrow : w, h);
        bubble.reset();
        bubble.addRoundRect(body, radius, radius, Path.Direction.CW);
        float tip = arrowRight ? w : 0;
        float base = arrowRight ? body.right : body.left;
        bubble.moveTo(base, arrow);
        bubble.lineTo(tip, 1.5f * arrow);
        bubble.lineTo(base, 2 * arrow);
        bubble.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(bubble, paint);
        super.onDraw(canvas);
    }
}
