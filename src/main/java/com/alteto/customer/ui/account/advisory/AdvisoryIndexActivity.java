/*
 * Lists the customer's consultations page by page and opens a chat screen for a tapped row.
 * onCreate wires the presenter, adapter and load-more listener, then asks for page 1 with 20 rows.
 * Each load-more request raises mPageNo first, and the presenter answers through onLoad, which
 * replaces the list for page 1 and appends later pages. ConsultationDelegate creates
 * ConsultationViewHolder rows showing avatar, name, last text message and unread count. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package com.alteto.customer.ui.account.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMConsultation;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.ui.account.advisory.adapter.ConsultationAdapter;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.Utils;

import java.util.List;

/**
 * The customer's consultations; a row opens the chat with its lawyer.
 */
public class AdvisoryIndexActivity extends BaseWithBackActivity implements IView, LoadMoreListener {
    @BindView(R.id.recyclerview) LoadMoreRecyclerView recyclerView;

    /**
     * Built with null data; the list fills only when onLoad delivers page 1.
     */
    private ConsultationAdapter mAdapter;
    private Presenter mPresenter;
    /**
     * Number of the latest page requested, starting at 1. onLoadMore raises it before asking, so
     * it counts pages requested, not pages received.
     */
    private int mPageNo = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.me_consultations);
        mPresenter = new Presenter(this);
        // Attached before getConsultations runs at the end of onCreate, since the presenter's
        // observer reports to mView.
        mPresenter.attachView(this);
        mAdapter = new ConsultationAdapter(null, new ConsultationDelegate(), new OnItemClickListener<IMConsultation>() {
            @Override
            public void onClick(View view, IMConsultation consultation) {
                openChat(consultation);
            }

            @Override
            public boolean onLongClick(View view, IMConsultation consultation) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadMoreListener(this);
        // Asks for the first page with 20 rows; onLoadMore uses the same page size.
        mPresenter.getConsultations(mPageNo, 20);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_advisory;
    }

    @Override public void onLoadMore() {
        // The pre-increment sends the next page number: after page 1, the first load-more requests
        // page 2 and leaves mPageNo at 2.
        mPresenter.getConsultations(++mPageNo, 20);
    }

    /**
     * pageNo is the number sent with the request, so only the first page replaces the adapter data
     * and later pages append. When over is true load-more ends; otherwise the loading state is
     * reset for the next scroll.
     */
    @Override public void onLoad(int pageNo, boolean over, List<IMConsultation> datas) {
        if (pageNo == 1) {
            mAdapter.setDatas(datas);
        } else {
            mAdapter.addAll(datas);
        }
        if (over) {
            recyclerView.loadMoreEnd();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    private void openChat(IMConsultation consultation) {
        // Clears the cached offline messages for the consultation's user id before the chat opens.
        OfflineMessageCache.removeCache(consultation.getUserId());
        Intent intent = new Intent(this, ConversationActivity.class);
        // Sends the consultation id as CHAT_ID, the lawyer id under "customer_id" and the user id
        // as RECEIVER_ID, together with the avatar URL, name and status.
        intent.putExtra("CHAT_ID", consultation.getId());
        intent.putExtra("customer_id", consultation.getLawyerId());
        intent.putExtra("RECEIVER_ID", consultation.getUserId());
        intent.putExtra("chat_head_url", consultation.getHeadImageUrl());
        intent.putExtra("chat_with_name", consultation.getRealname());
        intent.putExtra("status", consultation.getStatus());
        startActivity(intent);
    }

    @Override protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * findViews looks up the four row views once. onBindViewHolder then fills them for each
     * consultation.
     */
    static class ConsultationViewHolder extends BaseViewHolder<IMConsultation> {
        AppCompatImageView ivAvator;
        AppCompatTextView tvName;
        AppCompatTextView tvContent;
        AppCompatTextView tvUnread;

        ConsultationViewHolder(View itemView) {
            super(itemView);
        }

        @Override public void findViews() {
            ivAvator = itemView.findViewById(R.id.iv_avator);
            tvName = itemView.findViewById(R.id.tv_nick_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvUnread = itemView.findViewById(R.id.tv_unread);
        }

        @Override public void onBindViewHolder(IMConsultation data) {
            // Loads the avatar rounded by 12 and falls back to the default avatar image on error.
            ImageLoaderUtil.with(Utils.getApp()).load(data.getHeadImageUrl()).error(R.mipmap.ic_default_avator).into(ivAvator).showRound(12);
            tvName.setText(data.getRealname());
            IMConsultation.LastMessage last = data.getLastMessage();
            // A missing last message gives no content and an unread count of 0; otherwise the
            // stored content string is parsed as JSON.
            IMMessageContent content = last == null ? null : IMMessageContent.fromJson(last.getContent());
            // Text messages show their text; the other kinds show none.
            tvContent.setText(content != null && content.getType() == 1 ? content.getMessageText() : "");
            int unread = last == null ? 0 : last.getUnreadCount();
            tvUnread.setText(String.valueOf(unread));
            // The badge is hidden at 0; for example, a last message with 3 unread shows a visible
            // "3".
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Has a single row type: getItemViewType always returns 0, which uses item_consultation.
     */
    static class ConsultationDelegate extends BaseDelegate<IMConsultation> {
        @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConsultationViewHolder(getItemView(parent, viewType));
        }

        @Override public int getItemViewType(IMConsultation data) {
            return 0;
        }

        @Override public int getLayoutId(int viewType) {
            return R.layout.item_consultation;
        }
    }
}
