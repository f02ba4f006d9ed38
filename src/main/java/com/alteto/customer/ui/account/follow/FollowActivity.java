/*
 * Shows the user's followed entries as a paged list of 20 per page, filtered by the keyword in the
 * search view. onRefresh() resets to page 1 and onLoadMore() asks for the next page; Presenter
 * fetches each page and hands it back through onLoad(). Tapping a row opens the detail screen with
 * request code 37, and the returned follow state is sent to the server by Presenter, which then
 * refreshes the list. Tapping the search view opens SearchActivity for module 7, and a
 * SimpleMessageEvent for module 7 writes the chosen keyword back and reloads. EventBus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.alteto.customer.ui.account.follow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.db.bean.Attention;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.lawyer.detail.ActivityLawyerDetail;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;
import com.alteto.customer.utils.SimpleMessageEvent;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.widget.VectorCompatTextView;
import com.alteto.frameworks.wrapper.RecyclerViewWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseWithBackActivity implements RecyclerViewWrapper.OnRefreshListener, LoadMoreListener, IView {

    private RecyclerViewWrapper<Attention> mRVWrapper;
    @BindView(R.id.list_content)
    ViewStubCompat viewStubCompat;
    @BindView(R.id.search_view)
    VectorCompatTextView tvSearch;

    private Presenter mPresenter;
    /**
     * Page counter: 1 after a refresh, incremented before each load-more request.
     */
    private int mPageNo = 1;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_account_follow;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.my_follower);
        // The presenter is attached before initWrapper() and onRefresh(), because onRefresh()
        // calls it. initWrapper() must come first too, since onRefresh() uses mRVWrapper.
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initWrapper();
        onRefresh();
    }

    private void initWrapper() {
        BaseRVAdapter<Attention> adapter = new BaseRVAdapter<>(null, new FollowDelegate());
        adapter.setOnItemClickListener(new OnItemClickListener<Attention>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view, Attention attention) {
                Intent intent = new Intent(FollowActivity.this, ActivityLawyerDetail.class);
                intent.putExtra("id", attention.getId());
                AppCompatImageView ivAvator = view.findViewById(R.id.iv_avator);
                intent.putExtra("header_url", attention.getHeadImageUrl());
                // The avatar inside the tapped row is the shared element of the transition into
                // the detail screen.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(FollowActivity.this, ivAvator, getString(R.string.image_transition_name));
                startActivityForResult(intent, 37, compat.toBundle());
            }

            @Override
            public boolean onLongClick(View view, Attention attention) {
                return false;
            }
        });
        mRVWrapper = new RecyclerViewWrapper<>(this, viewStubCompat);
        mRVWrapper.setRefreshListener(this);
        // Tapping the error image retries by running a full refresh.
        mRVWrapper.setErrorImageClickListener(view -> onRefresh());
        mRVWrapper.setLoadMoreListener(this);
        mRVWrapper.setAdapter(adapter);
        // The loading state stays until onLoad() or onError() replaces it.
        mRVWrapper.showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the detail screen opened with code 37 are handled. A missing "boolean"
        // extra counts as true and a missing "extra_id" as -1.
        if (37 == requestCode && RESULT_OK == resultCode && data != null) {
            long id = data.getLongExtra("extra_id", -1);
            boolean attention = data.getBooleanExtra("boolean", true);
            mPresenter.attention(attention, id);
        }
    }

    @OnClick(R.id.search_view)
    void doSearch() {
        String key = tvSearch.getText().toString();
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        intent.putExtra("extra_module", 7);
        // An empty key is passed as "" so SearchActivity always receives the extra.
        intent.putExtra("key", StringUtils.isEmpty(key) ? "" : key);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleMessageEvent event) {
        // Events for other modules are ignored, so only searches started here (module 7) change
        // this list.
        if (7 != event.module) return;
        tvSearch.setText(event.message);
        onRefresh();
    }

    @Override
    public void onLoad(boolean refresh, boolean over, List<Attention> datas) {
        // over is true when the server reports no further page, which lets the wrapper stop asking
        // for more.
        mRVWrapper.onSuccess(refresh, over, datas);
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        mRVWrapper.showErrorWithImage(RecyclerViewWrapper.ROLE_CUSTOMER);
    }

    @Override
    public void onLoadMore() {
        String key = tvSearch.getText().toString();
        // The current search text is sent with every page, so load-more pages match the same
        // filter as the first page.
        mPresenter.getMyFollower(false, ++mPageNo, 20, key);
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        // The wrapper is reset before the request, so the page-1 result replaces the old rows.
        mRVWrapper.refresh();
        String key = tvSearch.getText().toString();
        mPresenter.getMyFollower(true, mPageNo, 20, key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view here stops later presenter callbacks from reaching the destroyed
        // activity.
        mPresenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    static class FollowViewHolder extends BaseViewHolder<Attention> {

        AppCompatImageView ivAvator;
        AppCompatTextView tvNickName;

        public FollowViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            ivAvator = itemView.findViewById(R.id.iv_avator);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
        }

        @Override
        public void onBindViewHolder(Attention data) {
            // Loads the head image into the avatar with rounded corners; if the load fails, the
            // default avatar is shown.
            ImageLoaderUtil.with(Utils.getApp()).load(data.getHeadImageUrl()).error(R.mipmap.ic_default_avator).into(ivAvator).showRound(12);
            tvNickName.setText(data.getRealname());
        }
    }

    static class FollowDelegate extends BaseDelegate<Attention> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FollowViewHolder(getItemView(parent, viewType));
        }

        @Override
        public int getItemViewType(Attention data) {
            // A single view type, so every row uses item_follow.
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_follow;
        }
    }
}
