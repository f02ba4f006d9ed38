/*
 * Wraps the caller's adapter in a FootAdapter that forwards every item and adds one last row, a
 * FrameLayout holding the footer view for the current footState. When a scroll stops,
 * checkLoadMore runs; if the last real item is visible, it shows the loading footer and calls the
 * listener. Further requests wait until the caller ends the page with loadMoreComplete,
 * refreshComplete or loadMoreEnd. Change events from the inner adapter are relayed at the same
 * positions, which match because the footer comes after all items.
 */
package com.alteto.frameworks.loadmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alteto.frameworks.R;
import com.alteto.frameworks.network.common.SizeUtils;

import java.util.List;

/**
 * RecyclerView that asks its LoadMoreListener for the next page when a scroll stops at the last
 * item. A footer after the items shows the foot loading view while a page loads and the foot end
 * view after loadMoreEnd. The adapter given to setAdapter is wrapped; its own notify calls reach
 * the list as before. It starts with one divider decoration (index 0).
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * This view type is reserved for the footer, so the inner adapter must never return
     * Integer.MIN_VALUE as a type.
     */
    private static final int TYPE_FOOT = Integer.MIN_VALUE;
    private static final int FOOT_NONE = 0;
    private static final int FOOT_LOADING = 1;
    private static final int FOOT_END = 2;

    /**
     * When false, checkLoadMore returns at once, and the footer is left as it is.
     */
    private boolean canLoadMore = true;
    private int footState = FOOT_NONE;
    private LoadMoreListener loadMoreListener;
    private View footLoadingView;
    private View footEndView;
    /**
     * This is known only once the footer row is bound and is null before that; until then showFoot
     * does nothing, and the state appears at bind time.
     */
    private FrameLayout footContainer;
    private FootAdapter footAdapter;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        footLoadingView = footText(context, R.string.foot_loading);
        footEndView = footText(context, R.string.foot_end);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The check runs only when scrolling stops, so a fling that ends on the last item
                // triggers it once.
                if (newState == SCROLL_STATE_IDLE) checkLoadMore();
            }
        });
    }

    private static View footText(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = SizeUtils.dp2px(12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void checkLoadMore() {
        // Only FOOT_LOADING blocks a request. After loadMoreEnd, scrolling to the bottom asks
        // again unless setCanloadMore(false) was called. The cast below needs a
        // LinearLayoutManager or a subclass of it.
        if (!canLoadMore || loadMoreListener == null || footState == FOOT_LOADING
                || footAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Only the caller's items are counted, so the footer row itself does not count as the end.
        int items = footAdapter.inner.getItemCount();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With 20 items, a last visible position of 19, or 20 for the footer, triggers a request;
        // an empty list never triggers one.
        if (items > 0 && last >= items - 1) {
            setFootState(FOOT_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter clears the wrapper too, so checkLoadMore stops until a new adapter is
        // set.
        footAdapter = adapter == null ? null : new FootAdapter(adapter);
        super.setAdapter(footAdapter);
    }

    public void setCanloadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Ends the loading of a page: the footer goes.
     */
    public void loadMoreComplete() {
        // This hides the footer and re-enables checkLoadMore.
        setFootState(FOOT_NONE);
    }

    public void refreshComplete() {
        // This has the same effect as loadMoreComplete.
        setFootState(FOOT_NONE);
    }

    /**
     * Shows the foot end view: there are no more pages.
     */
    public void loadMoreEnd() {
        setFootState(FOOT_END);
    }

    public void setFootLoadingView(View view) {
        // If the footer is bound, the new view replaces the shown one at once, but only in the
        // matching state.
        footLoadingView = view;
        showFoot();
    }

    public void setFootEndView(View view) {
        footEndView = view;
        showFoot();
    }

    private void setFootState(int state) {
        footState = state;
        showFoot();
    }

    private void showFoot() {
        if (footContainer == null) return;
        // This clears whatever was shown; FOOT_NONE adds nothing back.
        footContainer.removeAllViews();
        View view = footState == FOOT_LOADING ? footLoadingView
                : footState == FOOT_END ? footEndView : null;
        if (view == null) return;
        // A view can have only one parent, and the footer row can be recreated, so the view is
        // detached from its old container first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        footContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The caller's adapter plus one footer row.
     */
    private class FootAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;
        /**
         * This relays the inner adapter's changes unchanged; positions agree because the footer is
         * last.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // RecyclerView moves only one item at a time, so count is not passed on.
                notifyItemMoved(from, to);
            }
        };

        /**
         * The raw Adapter is cast to Adapter<ViewHolder>, so holders pass between the two
         * unchecked.
         */
        @SuppressWarnings("unchecked")
        FootAdapter(Adapter adapter) {
            inner = adapter;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Registering only while attached means a detached wrapper no longer listens to the
            // inner adapter.
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer row, which exists even when there are no items.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is the position equal to the inner adapter's item count.
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOT;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inner types are created by the inner adapter and also bound by it.
            if (viewType != TYPE_FOOT) return inner.onCreateViewHolder(parent, viewType);
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The class is anonymous and empty because ViewHolder is abstract.
            return new ViewHolder(container) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            } else {
                // The container is remembered for later state changes, and the current state is
                // shown at once.
                footContainer = (FrameLayout) holder.itemView;
                showFoot();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position, payloads);
            } else {
                // The footer ignores payloads and is always bound in full.
                onBindViewHolder(holder, position);
            }
        }
    }
}
