/*
 * Wraps an inflated list layout in a small view-state machine that shows one of a loading spinner,
 * a retry text, an error-with-image panel, an empty panel or the pull-to-refresh list. Callers
 * show loading, then report each page through onSuccess, or a failure through showError,
 * showErrorWithImage or showEmpty; onSuccess fills or appends to the adapter and picks between the
 * list and the empty panel. The isInit flag, set by every show method, makes the next completion
 * switch back to the list exactly once, so later pages only append. Load-more is turned on by
 * refreshes, retries and setLoadMoreListener, and off by errors, empty results and end.
 */
package com.alteto.frameworks.wrapper;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteto.frameworks.R;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.Utils;

import java.util.List;

public class RecyclerViewWrapper<T> {

    /**
     * Private view-state codes understood by showState and showStateWithTipsStr; any other value
     * changes nothing.
     */
    private final static int LOADING_STATE = 1;
    private final static int ERROR_STATE = 2;
    private final static int EMPTY_STATE = 3;
    private final static int COMPLETE_STATE = 5;
    private final static int ERROR_STATE_WITH_IMAGE = 6;

    /**
     * Role codes read only by showErrorWithImage to colour its retry button; any other role leaves
     * the button's current style.
     */
    public static final int ROLE_LAWYER = 1001;  //律师

    public static final int ROLE_CUSTOMER = 1002;   //用户

    /**
     * Null until setAdapter runs, so setAdapter must come before onSuccess or any removeItem call.
     */
    private BaseRVAdapter<T> adapter;
    private LoadMoreRecyclerView mRecyclerView;
    private OnRefreshListener refreshListener;
    private SwipeRefreshLayout mRefreshLayout;
    private ContentLoadingProgressBar mProgressBar;
    private AppCompatTextView mErrorView;
    private LinearLayout mEmptyView;
    private LinearLayout mErrorImageView;
    /**
     * Starts true so the first completion shows the list even if showLoading was never called.
     */
    private boolean isInit = true;


    public RecyclerViewWrapper(Context context, ViewStubCompat wrapper) {

        // A view stub can be inflated only once, so each stub backs a single wrapper.
        View rootView = wrapper.inflate();
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mProgressBar = rootView.findViewById(R.id.loading_state);
        mErrorView = rootView.findViewById(R.id.error_state);
        mEmptyView = rootView.findViewById(R.id.empty_layout);
        mErrorImageView = rootView.findViewById(R.id.error_layout);

        // Default retry handler; setErrorListener replaces it, and the replacement must then show
        // loading and re-enable load-more itself.
        mErrorView.setOnClickListener(v -> {
            showLoading();
            // showError turned load-more off; the retried load pages again, as after a pull.
            mRecyclerView.setCanloadMore(true);
            if (refreshListener != null) refreshListener.onRefresh();
        });

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        mRecyclerView.setItemAnimator(defaultItemAnimator);
        // Load-more stays off until a refresh, a retry or setLoadMoreListener turns it on.
        mRecyclerView.setCanloadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A pull only re-enables load-more and reloads when a refresh listener is set.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                mRecyclerView.setCanloadMore(true);
                refreshListener.onRefresh();
            }
        });
    }

    /**
     * 关闭RecyclerView的嵌套滚动
     */
    public void fixNestedscroll() {
        this.mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Removes the decoration at index 0, that is, the first one added.
     */
    public void removeItemDecoration() {
        if (null != mRecyclerView)
            mRecyclerView.removeItemDecorationAt(0);
    }

    public void scrollToTop(){
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 根据不同State 展示不同UI
     *
     * @param state state
     */
    private void showStateWithTipsStr(int state, String emptyText) {
        // Only EMPTY_STATE uses emptyText.
        switch (state) {
            case LOADING_STATE:
                mProgressBar.show();
                mRefreshLayout.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                break;

            case ERROR_STATE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                break;

            case EMPTY_STATE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorImageView.setVisibility(View.GONE);

                // The label is looked up inside the empty layout on each call, then given the
                // caller's text.
                TextView emptyTextView = mEmptyView.findViewById(R.id.empty_text);
                emptyTextView.setText(emptyText);
                break;

            case COMPLETE_STATE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 根据不同State 展示不同UI
     *
     * @param state state
     */
    private void showState(int state) {
        // Each case sets all five views, so nothing from the previous state stays visible.
        switch (state) {
            case LOADING_STATE:
                mProgressBar.show();
                mRefreshLayout.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorImageView.setVisibility(View.GONE);
                break;
            case ERROR_STATE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mErrorImageView.setVisibility(View.GONE);
                break;
            case ERROR_STATE_WITH_IMAGE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mErrorImageView.setVisibility(View.VISIBLE);

                break;
            case EMPTY_STATE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorImageView.setVisibility(View.GONE);
                break;

            case COMPLETE_STATE:
                mProgressBar.hide();
                mRefreshLayout.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorImageView.setVisibility(View.GONE);
                break;
        }
    }

    public void setEmptyListener(View.OnClickListener listener) {
        mEmptyView.setOnClickListener(listener);
    }

    public void setErrorImageClickListener(View.OnClickListener listener) {
        mErrorImageView.setOnClickListener(listener);
    }

    /**
     * Replaces the retry handler installed by the constructor.
     */
    public void setErrorListener(View.OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    /**
     * 首次加载
     */
    public void showLoading() {
        showState(LOADING_STATE);
        isInit = true;
    }

    /**
     * 加载错误
     */
    public void showError() {
        // Stops a pull spinner that may still be running and blocks load-more until the next
        // refresh or retry.
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.setCanloadMore(false);
        showState(ERROR_STATE);
        isInit = true;
    }

    /**
     * 加载错误图片
     */
    public void showErrorWithImage(int role) {
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.setCanloadMore(false);
        // The retry button is styled before the panel is shown, so it never appears in the
        // previous role's colours.
        TextView textView = mErrorImageView.findViewById(R.id.retry_button);
        if (role == RecyclerViewWrapper.ROLE_CUSTOMER) {
            textView.setBackground(Utils.getApp().getResources().getDrawable(R.drawable.corner_light_sky_blue));
            textView.setTextColor(Utils.getApp().getResources().getColor(R.color.retry_btn_color_customer));
        } else if (role == RecyclerViewWrapper.ROLE_LAWYER) {
            textView.setBackground(Utils.getApp().getResources().getDrawable(R.drawable.corner_light_sky_yellow));
            textView.setTextColor(Utils.getApp().getResources().getColor(R.color.role_lawyer));
        }
        showState(ERROR_STATE_WITH_IMAGE);

        isInit = true;
    }

    /**
     * 数据为空
     */
    public void showEmpty() {
        mRecyclerView.setCanloadMore(false);
        showState(EMPTY_STATE);
        isInit = true;
    }

    public void showEmpty(String emptyText) {
        mRecyclerView.setCanloadMore(false);
        showStateWithTipsStr(EMPTY_STATE, emptyText);
        isInit = true;
    }

    /**
     * 加载结束
     *
     * @param refresh refresh
     */
    private void complete(boolean refresh) {
        // Only a refresh has a pull spinner to stop; load-more pages leave it alone.
        if (refresh) mRefreshLayout.setRefreshing(false);
        // Switches to the list only on the first completion after a show call; later pages keep
        // the current state.
        if (isInit) {
            isInit = false;
            showState(COMPLETE_STATE);
        }
        // Runs on every completion, refresh included, so a pending load-more indicator is always
        // closed.
        mRecyclerView.loadMoreComplete();
    }

    /**
     * 加载更多结束
     */
    public void end() {
        // Turns paging off and tells the list that no further pages exist.
        mRecyclerView.setCanloadMore(false);
        mRecyclerView.loadMoreEnd();
    }

    /**
     * 设置刷新状态
     */
    public void refresh() {
        // Shows the pull spinner without calling the refresh listener, so the caller must start
        // the load itself.
        mRefreshLayout.setRefreshing(true);
        mRecyclerView.setCanloadMore(true);
    }

    /**
     * 加载数据成功
     *
     * @param refresh 是否是刷新
     * @param end     是否已没有更多数据
     * @param datas   数据源
     */
    public void onSuccess(boolean refresh, boolean end, List<T> datas) {
        // complete runs first and shows the list; an empty refresh then replaces it. For example
        // refresh=true, end=true and an empty list: complete shows the list, end turns load-more
        // off, and showEmpty shows the empty panel and sets isInit again, so the next success
        // brings the list back. A non-refresh page is appended and never triggers the empty check.
        complete(refresh);
        if (end) end();
        if (refresh) {
            mRefreshLayout.setRefreshing(false);
            if (datas == null || datas.size() == 0) {
                showEmpty();
            } else {
                adapter.setDatas(datas);
            }
        } else {
            adapter.addAll(datas);
        }
    }

    /**
     * Same flow as the other onSuccess, but an empty refresh shows the given text in the empty
     * panel.
     */
    public void onSuccess(boolean refresh, boolean end, List<T> datas, String emptyText) {
        complete(refresh);
        if (end) end();
        if (refresh) {
            mRefreshLayout.setRefreshing(false);
            if (datas == null || datas.size() == 0) {
                showEmpty(emptyText);
            } else {
                adapter.setDatas(datas);
            }
        } else {
            adapter.addAll(datas);
        }
    }

    public void removeItem() {
        // Removes the row at the position the adapter reports as current.
        removeItem(adapter.getCurrPosition());
    }

    public void removeItem(T t) {
        int position = getClickPosition(t);
        // A negative position means no match, so nothing is removed.
        if (position >= 0) {
            removeItem(position);
        }
    }

    /**
     * Linear scan that returns the first index whose element equals t, or -1 when the list is
     * empty or has no match; t must not be null because equals is called on it.
     */
    private int getClickPosition(T t) {
        List<T> mData = adapter.getData();
        if (mData == null || mData.size() == 0) return -1;
        int position = -1;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (t.equals(mData.get(i))) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void removeItem(int position) {
        // Count taken before removal. For example, with 5 items, removing position 2 rebinds the
        // 2 items that move up to positions 2 and 3; removing the last one rebinds nothing.
        int itemCount = adapter.getData().size();
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        if (position != itemCount - 1) {
            adapter.notifyItemRangeChanged(position, itemCount - 1 - position);
        }
        // Removing the last row switches to the empty panel, which also turns load-more off.
        if (adapter.getData().size() == 0) {
            showEmpty();
        }
    }

    /**
     * 设置RecyclerView的适配器
     */
    public void setAdapter(BaseRVAdapter<T> adapter) {
        // Attaches the adapter to the list as well, so it becomes the list's data source.
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置加载更多的监听
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        // Enabling load-more here lets paging start without a prior refresh.
        mRecyclerView.setCanloadMore(true);
        mRecyclerView.setLoadMoreListener(listener);
    }

    /**
     * 设置刷新加载监听
     */
    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }


    /**
     * 刷新数据的监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }


}
