/*
 * Shows one zoomable preview page. newInstance puts the picture URL into the arguments bundle, and
 * onCreateView inflates the page, fits the zoomable view to the screen and loads the URL into it.
 * resetView returns that view to its unzoomed matrix.
 */
package com.alteto.customer.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.frameworks.common.ImageLoaderUtil;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * One page of the picture preview: the picture at "url", zoomable.
 */
public class PreviewFragment extends Fragment {

    private ImageViewTouch imageViewTouch;

    public static PreviewFragment newInstance(String url) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        // The URL goes in the arguments rather than a field, so it survives Android recreating the
        // fragment.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_preview_image, container, false);
        imageViewTouch = view.findViewById(R.id.previewImage);
        // Fit-to-screen sets the starting scale that resetView returns to.
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // getArguments() holds "url" only for fragments made by newInstance; a fragment built
        // another way has no URL to load here.
        ImageLoaderUtil.with(getContext()).load(getArguments().getString("url")).into(imageViewTouch).show();
        return view;
    }

    /** Back to the unzoomed picture. */
    public void resetView() {
        // imageViewTouch is null until onCreateView has run, so an earlier call does nothing.
        if (imageViewTouch != null) {
            imageViewTouch.resetMatrix();
        }
    }
}
