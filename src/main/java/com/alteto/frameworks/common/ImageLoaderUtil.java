/*
 * Wraps Glide in a small builder. with(context) starts it, load sets a String or Uri, error sets
 * an optional fallback drawable and into sets the ImageView. One of show, showRound or showCircle
 * then picks the transform and starts the request. parse turns a drawable or mipmap id into an
 * android.resource Uri, so that resources can go through load(Uri).
 */
package com.alteto.frameworks.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.alteto.frameworks.network.common.SizeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide: with(context).load(url).error(res).into(view).show().
 */
public final class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /**
     * Each call returns a new Builder, so settings never carry over between requests.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * @return the android.resource Uri of a drawable or mipmap
     */
    public static Uri parse(@DrawableRes int resId) {
        Resources res = Utils.getApp().getResources();
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(resId))
                .appendPath(res.getResourceTypeName(resId))
                .appendPath(res.getResourceEntryName(resId))
                .build();
    }

    public static class Builder {

        private final Context context;
        /**
         * This holds a String or a Uri, and the last load call wins; if load is never called, it
         * stays null and is handed to Glide as it is.
         */
        private Object model;
        /**
         * 0 means no error drawable, and request then leaves Glide's default.
         */
        private int error;
        private ImageView target;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String url) {
            model = url;
            return this;
        }

        public Builder load(Uri uri) {
            model = uri;
            return this;
        }

        public Builder error(@DrawableRes int error) {
            this.error = error;
            return this;
        }

        /**
         * This only records the target; nothing loads until a show method runs.
         */
        public Builder into(ImageView target) {
            this.target = target;
            return this;
        }

        public void show() {
            request(new RequestOptions());
        }

        /**
         * @param radius corner radius in dp
         */
        public void showRound(int radius) {
            // CenterCrop runs first so the image fills the view before its corners are cut. The
            // radius is converted from dp, so 12 becomes 36 px at density 3.
            request(new RequestOptions().transforms(new CenterCrop(),
                    new RoundedCorners(SizeUtils.dp2px(radius))));
        }

        public void showCircle() {
            // This crops the image to a circle filling the view.
            request(RequestOptions.circleCropTransform());
        }

        private void request(RequestOptions options) {
            // error returns the options to use, so the result is reassigned.
            if (error != 0) options = options.error(error);
            // The ImageView's context is not used; Glide is tied to the context given to with.
            Glide.with(context).load(model).apply(options).into(target);
        }
    }
}
