/*
 * Shows a lawyer's shared cases in one business area, 20 per page, and opens CaseDetailActivity
 * for a tapped case. The title is formatted from the NAME and COUNT extras. loadCases builds a
 * CaseQueryParameter from currPage and the lawyer and scope extras. The presenter replies through
 * loadCases(boolean, List), which appends the page and turns load-more off after the last one.
 * onLoadMore advances currPage and repeats the request.
 */
package com.alteto.customer.ui.lawyer.cases.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.lawyer.cases.CaseQueryParameter;
import com.alteto.customer.ui.lawyer.cases.detail.CaseDetailActivity;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.TimeUtils;

import java.util.List;

/**
 * 律师某业务领域的分享案例列表 (extras "id" lawyer, "scopeId", "NAME", "COUNT")
 */
public class CaseIndexActivity extends BaseWithBackActivity implements IView, LoadMoreListener {

    private LoadMoreRecyclerView recyclerView;
    /**
     * Built with null data; every page, the first included, is appended.
     */
    private BaseRVAdapter<CaseInfo> mAdapter;
    private Presenter mPresenter;
    /**
     * Next page to request: 1 at first, then raised by onLoadMore before each request.
     */
    private int currPage = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getString(R.string.case_count, getIntent().getStringExtra("NAME"),
                getIntent().getIntExtra("COUNT", 0)));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreListener(this);
        mAdapter = new BaseRVAdapter<>(null, new CaseDelegate());
        mAdapter.setOnItemClickListener(new OnItemClickListener<CaseInfo>() {
            @Override public void onClick(View v, CaseInfo data) {
                Intent intent = new Intent(CaseIndexActivity.this, CaseDetailActivity.class);
                // Only the case id is passed on, as "case_example_id".
                intent.putExtra("case_example_id", data.getId());
                startActivity(intent);
            }

            @Override public boolean onLongClick(View v, CaseInfo data) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        // Requests the first page once the adapter and presenter are ready.
        loadCases();
    }

    private void loadCases() {
        CaseQueryParameter parameter = new CaseQueryParameter(currPage, 20);
        // Missing extras become -1 for the lawyer and scope ids, and are sent that way.
        parameter.setLawyerId(getIntent().getLongExtra("id", -1));
        parameter.setBusinessScopeId(getIntent().getLongExtra("scopeId", -1));
        mPresenter.loadCases(parameter);
    }

    @Override public void onLoadMore() {
        // For example, after page 1 a scroll to the end sets currPage to 2 and requests page 2.
        currPage += 1;
        loadCases();
    }

    @Override public void loadCases(boolean isLastPage, List<CaseInfo> cases) {
        // Always ends the current load first. On the last page, load-more is also disabled and
        // marked finished before the rows are appended.
        recyclerView.loadMoreComplete();
        if (isLastPage) {
            recyclerView.setCanloadMore(false);
            recyclerView.loadMoreEnd();
        }
        mAdapter.addAll(cases);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_case_index;
    }

    /**
     * Has one row type, 0, laid out with item_case and held by CaseViewHolder.
     */
    static class CaseDelegate extends BaseDelegate<CaseInfo> {
        @Override public int getLayoutId(int itemViewType) {
            return R.layout.item_case;
        }

        @Override public int getItemViewType(CaseInfo data) {
            return 0;
        }

        @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            return new CaseViewHolder(getItemView(parent, itemType));
        }
    }

    static class CaseViewHolder extends BaseViewHolder<CaseInfo> {
        AppCompatTextView caseTitle;
        AppCompatTextView caseDate;
        AppCompatTextView caseCourt;

        CaseViewHolder(View view) {
            super(view);
        }

        @Override public void findViews() {
            caseTitle = itemView.findViewById(R.id.case_title);
            caseDate = itemView.findViewById(R.id.case_date);
            caseCourt = itemView.findViewById(R.id.case_court);
        }

        @Override public void onBindViewHolder(CaseInfo item) {
            caseTitle.setText(item.getCaption());
            // The judgment date is held in milliseconds and formatted by TimeUtils before it fills
            // the referee_date string.
            caseDate.setText(itemView.getContext().getString(R.string.referee_date,
                    TimeUtils.millis2String(item.getHandleDate())));
            caseCourt.setText(item.getHandleCourt());
        }
    }
}
