/*
 * A wrapping flex row of attachment tiles, each inflated from one layout, plus an optional
 * trailing add tile. mItems holds the Annex entries and is the single source for the views:
 * resetAll clears both, then recreates one tile per entry. The add tile is shown only while
 * showAdd is set and, after resetAll, only while fewer than max entries exist. Tapping an image
 * reports its Annex, or null for the add tile. Tapping a clear icon notifies the listener, drops
 * that entry and rebuilds the whole row. A nested factory turns plain paths into Annex entries.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alteto.frameworks.R;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.StringUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnnexFlexLayout extends FlexboxLayout {

    private static final int DEFAULT_MAX = 5;

    /**
     * Cap on entries before resetAll stops appending the add tile; setMax takes effect only on the
     * next resetAll.
     */
    private int max = DEFAULT_MAX;

    private OnItemClickListener onItemClickListener;
    private ArrayList<AnnexFlexLayout.Annex> mItems;
    private Context mContext;
    /**
     * Used both as "show the add tile" and as "item tiles get a clear icon".
     */
    private boolean showAdd = false;


    public AnnexFlexLayout(Context context) {
        this(context, null);
    }

    public AnnexFlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnexFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
        init();
    }

    private void init() {
        mItems = new ArrayList<>();
        mContext = getContext();
        // A new layout therefore starts with only the add tile.
        setShowAdd(true);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Removes every view, including item tiles, but leaves mItems intact; call resetAll afterwards
     * to show entries again.
     */
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        removeAllViews();
        if (showAdd)
            createItemView(-1, true);
    }

    /**
     * An index of -1 builds the add tile. Any other index must be a valid position in mItems when
     * the view is built and again when it is clicked.
     */
    private void createItemView(final int index, final boolean removeable) {
        final View item = LayoutInflater.from(mContext).inflate(R.layout.flex_image,
                this, false);
        AppCompatImageView imageView = item.findViewById(R.id.image);
        final AppCompatImageView clearView = item.findViewById(R.id.clear);

        if (-1 == index) {
            imageView.setImageResource(R.mipmap.ic_add_attachment);
            clearView.setVisibility(View.GONE);
        } else {
            String url = mItems.get(index).url;
            // A remote url is preferred; the local uri is loaded only when url is empty.
            if (StringUtils.isEmpty(url))
                ImageLoaderUtil.with(mContext)
                        .load(mItems.get(index).uri)
                        .into(imageView)
                        .show();
            else
                ImageLoaderUtil.with(mContext)
                        .load(url)
                        .into(imageView)
                        .show();

            clearView.setVisibility(removeable ? View.VISIBLE : View.GONE);
        }
        imageView.setOnClickListener(v -> {
            if (null != onItemClickListener)
                onItemClickListener.onItemClick(-1 == index ? null : mItems.get(index));

        });
        // Removal works only when a listener is set. The listener sees the entry before it is
        // removed. The copy passed to resetAll is needed because resetAll clears mItems before
        // adding, so passing mItems itself would leave the row empty.
        clearView.setOnClickListener(v -> {
            if (null != onItemClickListener && removeable) {
                onItemClickListener.onRemoveItem(index, mItems.get(index));
                mItems.remove(index);
                resetAll(new ArrayList<>(mItems));
            }
        });
        addView(item);
    }


    /**
     * With max 5, four entries get an add tile as the fifth tile, while five or more entries get
     * none. Item tiles show a clear icon only while showAdd is true.
     */
    public void resetAll(ArrayList<Annex> items) {
        removeAllViews();
        mItems.clear();
        mItems.addAll(items);
        int size = mItems.size();
        if (0 < size)
            for (int i = 0; i < size; ++i)
                createItemView(i, showAdd);

        if (size < max && showAdd)
            createItemView(-1, true);
    }

    /**
     * Returns the live list, so outside changes to it are not reflected in the views until
     * resetAll runs.
     */
    public ArrayList<Annex> getItems() {
        return mItems;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public boolean isEmpty() {
        return null == mItems || 0 == mItems.size();
    }

    /**
     * Equality and hashing cover all five fields, so two entries with the same url but different
     * ids differ.
     */
    public static class Annex {

        private long answerId;
        private String type;
        private String url;
        private Uri uri;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getAnswerId() {
            return answerId;
        }

        public void setAnswerId(long answerId) {
            this.answerId = answerId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Annex annex = (Annex) o;
            return answerId == annex.answerId &&
                    Objects.equals(type, annex.type) &&
                    Objects.equals(url, annex.url) &&
                    Objects.equals(uri, annex.uri) &&
                    Objects.equals(content, annex.content);
        }

        @Override
        public int hashCode() {
            return Objects.hash(answerId, type, url, uri, content);
        }
    }

    public static class DataFactory {
        /**
         * Each path becomes an entry with answerId -1, type "FILE", and the path as its url; an
         * empty list gives an empty result.
         */
        public static ArrayList<Annex> initDataByPath(List<String> paths) {
            ArrayList<Annex> annex = new ArrayList<>(paths.size());
            for (String path : paths) {
                Annex temp = new Annex();
                temp.setAnswerId(-1);
                temp.setUrl(path);
                temp.setType("FILE");
                annex.add(temp);
            }
            return annex;
        }
    }


    public interface OnItemClickListener {

        void onItemClick(Annex annex);

        void onRemoveItem(int position, Annex annex);
    }
}
