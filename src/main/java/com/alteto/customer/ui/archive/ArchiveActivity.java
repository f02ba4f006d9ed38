/*
 * Shows archive items as a paged, searchable list and opens a detail screen for a tapped item.
 * onCreate creates a Presenter bound to this activity, sets up a RecyclerViewWrapper around the
 * view stub, then loads page one. Pull-to-refresh, taps on the error image and two EventBus events
 * all go back through onRefresh, while onLoadMore asks for the next page. Each request carries the
 * text currently in the search view as its keyword. The presenter reports results through the
 * IView callbacks, which pass them on to the wrapper. mPageNo is the only paging state and is
 * reset to 1 on every refresh.
 */
package com.alteto.customer.ui.archive;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.ArchiveItem;
import com.alteto.customer.event.RefreshDataEvent;
import com.alteto.customer.ui.archive.detail.ArchiveDetailActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;
import com.alteto.customer.utils.SimpleMessageEvent;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.widget.VectorCompatTextView;
import com.alteto.frameworks.wrapper.RecyclerViewWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArchiveActivity extends BaseWithBackActivity implements RecyclerViewWrapper.OnRefreshListener,
        LoadMoreListener, IView {
    private Presenter mPresenter;
    private RecyclerViewWrapper<ArchiveItem> mRVWrapper;

    /**
     * Page last requested: 1 after a refresh, and raised by one before each load-more request, so
     * the first load-more after a refresh asks for page 2.
     */
    private int mPageNo = 1;

    @BindView(R.id.list_content) ViewStubCompat viewStubCompat;
    @BindView(R.id.search_view) VectorCompatTextView tvSearchVal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.my_archive);
        mPresenter = new Presenter(this);
        // Attached before the first request is sent, because the presenter's observers deliver
        // results to the attached view.
        mPresenter.attachView(this);
        // The wrapper must exist before onRefresh, which calls mRVWrapper.refresh() and would
        // otherwise hit a null field.
        initWrapper();
        onRefresh();
    }

    private void initWrapper() {
        // The adapter starts with a null data list; rows arrive later through onSuccess, and every
        // row uses ArchiveDelegate.
        BaseRVAdapter<ArchiveItem> adapter = new BaseRVAdapter<>(null, new ArchiveDelegate());
        adapter.setOnItemClickListener(new OnItemClickListener<ArchiveItem>() {
            @Override
            public void onClick(View view, ArchiveItem item) {
                Intent intent = new Intent();
                intent.setClass(ArchiveActivity.this, ArchiveDetailActivity.class);
                // The item's archive id is passed to the detail screen under the key extra_id.
                intent.putExtra("extra_id", item.getArchiveId());
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(View view, ArchiveItem item) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRVWrapper = new RecyclerViewWrapper<>(this, viewStubCompat);
        mRVWrapper.setRefreshListener(this);
        mRVWrapper.setLoadMoreListener(this);
        // Tapping the error image retries from page one.
        mRVWrapper.setErrorImageClickListener(view -> onRefresh());
        mRVWrapper.removeItemDecoration();
        mRVWrapper.setAdapter(adapter);
        mRVWrapper.showLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity comes back into view, so registration is skipped if
        // it is already in place; unregistering happens only in onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.search_view)
    void search() {
        String keyword = tvSearchVal.getText().toString();
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        // Module 2 tags the archive search; it is the same value that
        // onMessageEvent(SimpleMessageEvent) accepts.
        intent.putExtra("extra_module", 2);
        intent.putExtra("key", StringUtils.isEmpty(keyword) ? "" : keyword);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleMessageEvent event) {
        // Events for other modules are ignored; for module 2 the message becomes the new keyword
        // and the list reloads from page one.
        if (2 != event.module) {
            return;
        }
        tvSearchVal.setText(event.message);
        mRVWrapper.showLoading();
        onRefresh();
    }

    /**
     * EventBus - 归档流程详情操作成功后, 刷新列表
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshDataEvent event) {
        // Only refresh events that name ArchiveDetailActivity trigger a reload.
        if (event.getRefreshActivityName().equals(ArchiveDetailActivity.class.getName())) {
            mRVWrapper.showLoading();
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        // Pairs with the guarded register in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_archive_index;
    }

    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3 are loaded, a refresh resets to 1 and requests 20 items of
        // page 1 using the current search text.
        mPageNo = 1;
        mRVWrapper.refresh();
        String keyword = tvSearchVal.getText().toString();
        mPresenter.getArchives(true, mPageNo, 20, keyword);
    }

    @Override
    public void onLoadMore() {
        String keyword = tvSearchVal.getText().toString();
        // The pre-increment changes mPageNo before the call, so the request uses the new page
        // number.
        mPresenter.getArchives(false, ++mPageNo, 20, keyword);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(boolean isRefresh, boolean isLastPage, List<ArchiveItem> list) {
        // The presenter's flags are passed through unchanged; isRefresh is true only for requests
        // started by onRefresh.
        mRVWrapper.onSuccess(isRefresh, isLastPage, list);
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the customer-role error image; tapping it retries through onRefresh, as set in
        // initWrapper.
        mRVWrapper.showErrorWithImage(RecyclerViewWrapper.ROLE_CUSTOMER);
    }

    /**
     * 归档流程 - 搜索结果 - 列表项 - Holder
     *
     */
    static class ArchiveViewHolder extends BaseViewHolder<ArchiveItem> {
        /**
         * These views are filled in by findViews, not by the constructor.
         */
        AppCompatTextView tvCaption;
        VectorCompatTextView tvDate;
        VectorCompatTextView tvLawyerName;

        public ArchiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            tvCaption = itemView.findViewById(R.id.caption);
            tvDate = itemView.findViewById(R.id.date);
            tvLawyerName = itemView.findViewById(R.id.lawyer_name);
        }

        @Override
        public void onBindViewHolder(ArchiveItem archiveItem) {
            tvCaption.setText(archiveItem.getCaption());
            // A handle date of 0 shows as empty text instead of being formatted as a time.
            tvDate.setText(0L == archiveItem.getHandleDate() ? "" :
                    TimeUtils.millis2String(archiveItem.getHandleDate()));
            tvLawyerName.setText(archiveItem.getLawyerName());
        }

        @Override
        public boolean enable() {
            return true;
        }
    }

    /**
     * 归档流程 - 搜索结果 - 列表项 - ItemDelegate
     *
     */
    static class ArchiveDelegate extends BaseDelegate<ArchiveItem> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
            return new ArchiveViewHolder(getItemView(root, viewType));
        }

        @Override
        public int getItemViewType(ArchiveItem item) {
            // Every item gets view type 0, so getLayoutId always returns item_archive.
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_archive;
        }
    }
}
