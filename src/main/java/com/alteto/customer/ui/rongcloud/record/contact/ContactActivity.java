/*
 * Lists the lawyers the customer has consulted, 20 to a page, filtered by the search box's text,
 * through Presenter.getContact and RecyclerViewWrapper. Tapping a lawyer opens RecordActivity for
 * a result; when it returns RESULT_OK, its data becomes this screen's result and the screen
 * closes. Tapping the search box opens SearchActivity tagged with module 8. The chosen text comes
 * back as a SimpleMessageEvent on EventBus, which sets the box and reloads from page 1. The
 * presenter and the EventBus registration are set up in onCreate and released in onDestroy.
 */
package com.alteto.customer.ui.rongcloud.record.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.ContactResult;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;
import com.alteto.customer.ui.rongcloud.record.RecordActivity;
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

/**
 * Picks chat records to share with the lawyer: the lawyers consulted (searchable), then the
 * messages of one of them (RecordActivity); the result carries them as "check_record_extra".
 */
public class ContactActivity extends BaseWithBackActivity implements RecyclerViewWrapper.OnRefreshListener, LoadMoreListener, IView {
    /**
     * This tags the searches started here, and onMessageEvent ignores events carrying any other
     * module.
     */
    private static final int MODULE = 8;
    /**
     * This tells the RecordActivity result apart in onActivityResult.
     */
    private static final int RECORD_REQUEST_CODE = 2;

    @BindView(R.id.list_content) ViewStubCompat viewStubCompat;
    @BindView(R.id.search_value) VectorCompatTextView searchView;

    private RecyclerViewWrapper<ContactResult> mRVWrapper;
    private Presenter mPresenter;
    /**
     * This is the page of the latest request: it is set to 1 on refresh and raised by one before
     * each load-more.
     */
    private int mPageNo = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.forward_chat_title);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);

        // The list starts with null data and is filled only through mRVWrapper.onSuccess in
        // loadContact.
        BaseRVAdapter<ContactResult> adapter = new BaseRVAdapter<>(null, new ContactDelegate());
        adapter.setOnItemClickListener(new OnItemClickListener<ContactResult>() {
            @Override public void onClick(View view, ContactResult contact) {
                Intent intent = new Intent(ContactActivity.this, RecordActivity.class);
                // RecordActivity reads the lawyer id with getIntExtra.
                intent.putExtra("fire_user_info", (int) contact.getLawyerId());
                intent.putExtra("NAME", contact.getRealname());
                // The result arrives in onActivityResult under RECORD_REQUEST_CODE.
                startActivityForResult(intent, RECORD_REQUEST_CODE);
            }

            @Override public boolean onLongClick(View view, ContactResult contact) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRVWrapper = new RecyclerViewWrapper<>(this, viewStubCompat);
        mRVWrapper.setRefreshListener(this);
        // Tapping the error image retries with a full refresh from page 1.
        mRVWrapper.setErrorImageClickListener(view -> onRefresh());
        mRVWrapper.setLoadMoreListener(this);
        mRVWrapper.setAdapter(adapter);
        mRVWrapper.showLoading();
        // The first page is requested at once, with whatever text the search box holds.
        onRefresh();
    }

    @OnClick(R.id.search_value) void search() {
        String key = searchView.getText().toString();
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("extra_module", MODULE);
        intent.putExtra("key", StringUtils.isEmpty(key) ? "" : key);
        // This starts without a result, because the chosen search text comes back as an EventBus
        // event instead.
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleMessageEvent event) {
        // Events from other screens' searches share this event type, so only module 8 is acted on.
        if (MODULE != event.module) return;
        searchView.setText(event.message);
        onRefresh();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves this screen open on the list.
        if (RECORD_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // RecordActivity's data, including the picked records, is passed back unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override public void loadContact(boolean refresh, boolean isComplete, List<ContactResult> contacts) {
        // The flags come from the presenter and are passed on to the wrapper unchanged.
        mRVWrapper.onSuccess(refresh, isComplete, contacts);
    }

    @Override public void onError(String msg) {
        super.onError(msg);
        // This replaces the list with the error image, and a tap on it calls onRefresh, as set in
        // onCreate.
        mRVWrapper.showErrorWithImage(RecyclerViewWrapper.ROLE_CUSTOMER);
    }

    @Override public void onLoadMore() {
        // The increment happens before the call, so after page 1 this asks for page 2. The search
        // text is read again here, so load-more keeps the current filter.
        mPresenter.getContact(false, ++mPageNo, 20, searchView.getText().toString());
    }

    @Override public void onRefresh() {
        // Resetting the page here makes a later load-more continue from page 2.
        mPageNo = 1;
        mRVWrapper.refresh();
        mPresenter.getContact(true, mPageNo, 20, searchView.getText().toString());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // This releases the presenter and the EventBus registration that onCreate took.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_contact;
    }

    /**
     * A row showing a lawyer's avatar and real name.
     */
    static class ContactViewHolder extends BaseViewHolder<ContactResult> {
        AppCompatImageView ivAvator;
        AppCompatTextView tvName;

        ContactViewHolder(View itemView) {
            super(itemView);
        }

        @Override public void findViews() {
            ivAvator = itemView.findViewById(R.id.iv_avator);
            tvName = itemView.findViewById(R.id.tv_nick_name);
        }

        @Override public void onBindViewHolder(ContactResult data) {
            // The default avatar mipmap shows if the image fails. showRound(12) center-crops the
            // image and rounds its corners by 12 dp.
            ImageLoaderUtil.with(Utils.getApp()).load(data.getHeadImageUrl()).error(R.mipmap.ic_default_avator).into(ivAvator).showRound(12);
            tvName.setText(data.getRealname());
        }
    }

    /**
     * A single row type using the item_follow layout.
     */
    static class ContactDelegate extends BaseDelegate<ContactResult> {
        @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(getItemView(parent, viewType));
        }

        @Override public int getItemViewType(ContactResult data) {
            // Every contact uses the same view type, 0.
            return 0;
        }

        @Override public int getLayoutId(int viewType) {
            return R.layout.item_follow;
        }
    }
}
