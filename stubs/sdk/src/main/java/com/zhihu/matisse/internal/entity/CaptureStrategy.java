package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's capture settings: where a camera photo is kept (the public Pictures
 * folder or the app's own) and the FileProvider authority that hands the camera app its Uri.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
