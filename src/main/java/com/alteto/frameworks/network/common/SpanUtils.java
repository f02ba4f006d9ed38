/*
 * Accumulates text and images in one SpannableStringBuilder. start marks where the latest piece
 * began, and every style call spans from there to the current end. create returns the live
 * builder, so later appends change text already handed out.
 */
package com.alteto.frameworks.network.common;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last.
 */
public final class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Zero before any append, so a style set first covers the empty range and has no visible
     * effect.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    /**
     * @param align 0 bottom, 1 baseline, 2 centre (as DynamicDrawableSpan)
     */
    public SpanUtils appendImage(@DrawableRes int resId, int align) {
        start = builder.length();
        // The image needs one character to cover, and the ImageSpan draws over this space.
        builder.append(" ");
        setSpan(new ImageSpan(Utils.getApp(), resId, align));
        return this;
    }

    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    /**
     * @param isDp true for dp, false for pixels
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        setSpan(new AbsoluteSizeSpan(size, isDp));
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        setSpan(new ForegroundColorSpan(color));
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private void setSpan(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text appended later. After
        // append("ab") then append("cd"), a colour set on "cd" covers 2..4 only.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
