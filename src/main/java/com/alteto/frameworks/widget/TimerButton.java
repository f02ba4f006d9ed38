package com.alteto.frameworks.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that, once started, stays disabled for a while and counts down the seconds in its
 * text, with its own look while disabled.
 */
public class TimerButton extends AppCompatButton {

    private CountDownTimer timer;
    private Drawable disableBackground;
    private int disableTextColor;
    private boolean hasDisableTextColor;
    private Drawable normalBackground;
    private ColorStateList normalTextColor;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisableBackground(Drawable background) {
        this.disableBackground = background;
    }

    public void setDisableTextColor(int color) {
        this.disableTextColor = color;
        this.hasDisableTextColor = true;
    }

    /**
     * @param tickFormat text while counting, with one %s for the seconds left, e.g. "Resend(%ss)"
     * @param finishText text once the time is up and the button is enabled again
     */
    public void startTimer(String tickFormat, String finishText, long millis) {
        fixLeaks();
        if (normalTextColor == null) {
            normalBackground = getBackground();
            normalTextColor = getTextColors();
        }
        setEnabled(false);
        if (disableBackground != null) setBackground(disableBackground);
        if (hasDisableTextColor) setTextColor(disableTextColor);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.format(tickFormat, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText(finishText);
                setEnabled(true);
                setBackground(normalBackground);
                setTextColor(normalTextColor);
            }
        }.start();
    }

    /**
     * Stops the countdown (call it in onDestroy).
     */
    public void fixLeaks() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
