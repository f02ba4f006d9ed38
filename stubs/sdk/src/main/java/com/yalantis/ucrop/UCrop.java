package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the uCrop library (not obtainable here): of(source, destination) and the settings
 * below start {@link UCropActivity}, which crops the picture to the asked aspect ratio and writes
 * it to the destination Uri; getOutput reads that Uri back from the result.
 */
public class UCrop {

    public static final int REQUEST_CROP = 609;

    static final String EXTRA_INPUT = "com.yalantis.ucrop.INPUT";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OUTPUT";
    static final String EXTRA_RATIO_X = "com.yalantis.ucrop.RATIO_X";
    static final String EXTRA_RATIO_Y = "com.yalantis.ucrop.RATIO_Y";
    static final String EXTRA_GESTURES = "com.yalantis.ucrop.GESTURES";
    static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HIDE_BOTTOM_CONTROLS";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.TOOLBAR_COLOR";
    static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.STATUS_BAR_COLOR";
    static final String EXTRA_CIRCLE = "com.yalantis.ucrop.CIRCLE";
    static final String EXTRA_GRID = "com.yalantis.ucrop.GRID";
    static final String EXTRA_FRAME = "com.yalantis.ucrop.FRAME";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT, source);
        extras.putParcelable(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_RATIO_X, x);
        extras.putFloat(EXTRA_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    /** The Uri the cropped picture was written to. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static class Options {

        final Bundle bundle = new Bundle();

        /** The gestures of the three tabs; with the bottom controls hidden the first tab's apply. */
        public void setAllowedGestures(int scaleTab, int rotateTab, int aspectRatioTab) {
            bundle.putIntArray(EXTRA_GESTURES, new int[]{scaleTab, rotateTab, aspectRatioTab});
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        /** Dims the picture outside a circle (instead of a rectangle) inside the crop area. */
        public void setCircleDimmedLayer(boolean circle) {
            bundle.putBoolean(EXTRA_CIRCLE, circle);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(EXTRA_GRID, show);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean(EXTRA_FRAME, show);
        }
    }
}
