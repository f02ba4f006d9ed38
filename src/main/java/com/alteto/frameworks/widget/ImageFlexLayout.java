/*
 * A wrapping flex row of rounded image tiles built from path strings, plus an optional trailing
 * add tile. mPaths is the single source for the views: addAll clears both and rebuilds one tile
 * per path. The add tile appears only while showAdd is set and, after addAll, only while fewer
 * than max paths exist. Image taps report the path, or null for the add tile. Clear taps notify
 * the listener, drop that path and rebuild the row.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alteto.frameworks.R;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.SizeUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class ImageFlexLayout extends FlexboxLayout {

    private static final int DEFAULT_MAX = 5;

    private int max = DEFAULT_MAX;

    private OnImageClickListener listener;
    private ArrayList<String> mPaths;
    private Context mContext;
    private boolean showAdd = false;
    /**
     * Tile size in dp; -1 keeps the size from the inflated layout.
     */
    private int mWidthSize = -1;


    public ImageFlexLayout(Context context) {
        this(context, null);
    }

    public ImageFlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
        init();
    }

    private void init() {
        mPaths = new ArrayList<>();
        mContext = getContext();
        setShowAdd(true);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * With max 5, three paths give three tiles plus the add tile. Item tiles are removable only
     * while showAdd is true.
     */
    public void addAll(ArrayList<String> paths) {
        removeAllViews();
        mPaths.clear();
        mPaths.addAll(paths);
        int size = mPaths.size();
        if (0 < size)
            for (int i = 0, length = mPaths.size(); i < length; ++i)
                addImageView(i, showAdd);
        if (size < max && showAdd)
            addImageView(-1, true);
    }

    /**
     * Applies only to tiles created afterwards, so call it before addAll or setShowAdd.
     */
    public void setImageSize(int widthSize) {
        this.mWidthSize = widthSize;
    }

    private void addImageView(final int index, final boolean removeable) {
        final View item = LayoutInflater.from(mContext).inflate(R.layout.flex_image,
                this, false);
        AppCompatImageView imageView = item.findViewById(R.id.image);
        if (-1 != mWidthSize) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The dp value is converted to pixels for both sides, so tiles are square.
            params.height = SizeUtils.dp2px(mWidthSize);
            params.width = SizeUtils.dp2px(mWidthSize);
            imageView.setLayoutParams(params);
        }
        final AppCompatImageView clearView = item.findViewById(R.id.clear);

        if (-1 == index) {
            imageView.setImageResource(R.mipmap.ic_add_attachment);
            clearView.setVisibility(View.GONE);
        } else {
            // Images are drawn with rounded corners of radius 12.
            ImageLoaderUtil.with(mContext)
                    .load(mPaths.get(index))
                    .into(imageView)
                    .showRound(12);

            clearView.setVisibility(removeable ? View.VISIBLE : View.GONE);
        }
        imageView.setOnClickListener(v -> {
            if (null == listener) return;
            listener.onImageClick(-1 == index ? null : mPaths.get(index));
        });
        // Needs a listener to act. The copy matters because addAll clears mPaths before adding, so
        // passing mPaths itself would empty the row.
        clearView.setOnClickListener(v -> {
            if (null != listener && removeable) {
                listener.onRemoveItem(index);
                mPaths.remove(index);
                addAll(new ArrayList<>(mPaths));
            }
        });
        addView(item);
    }

    public interface OnImageClickListener {
        void onImageClick(String path);

        void onRemoveItem(int position);
    }

    /**
     * Clears every tile but keeps mPaths, so addAll is needed to show the paths again.
     */
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        removeAllViews();
        if (showAdd)
            addImageView(-1, true);
    }

    /**
     * Returns the live list backing the tiles.
     */
    public ArrayList<String> getPaths() {
        return mPaths;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }
}
