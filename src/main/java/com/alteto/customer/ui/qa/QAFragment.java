/*
 * Question-and-answer tab. It shows the user's adoption rate, question count and adopted count at
 * the top, with a paged, pull-to-refresh list of their questions below. Data comes back from the
 * presenter through loadQuestions and loadGeneral. mPageNo tracks the last page requested;
 * onRefresh resets it and onLoadMore advances it. EventBus events reload the list after a new
 * question is added, and mark the current item completed after an adoption. Each row uses one of
 * two holder types, chosen by question status.
 */
package com.alteto.customer.ui.qa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.domain.resbean.QuestionItem;
import com.alteto.customer.enums.QuestionStatus;
import com.alteto.customer.event.AddQSuccessEvent;
import com.alteto.customer.event.AdoptedEvent;
import com.alteto.customer.ui.base.LazyLoadFragment;
import com.alteto.customer.ui.qa.detail.QADetailActivity;
import com.alteto.customer.view.LeanTextView;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.BarUtils;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.widget.LoadingLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QAFragment extends LazyLoadFragment implements IView, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.adoptRate)
    AppCompatTextView adoptRate;
    @BindView(R.id.questionCount)
    AppCompatTextView questionCount;
    @BindView(R.id.adoptCount)
    AppCompatTextView adoptCount;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    private BaseRVAdapter<QuestionItem> mAdapter;
    private Presenter mPresenter;
    /**
     * The page last requested from the presenter; 1 is the first page.
     */
    private int mPageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_qa_index;
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast requires the status-bar placeholder to sit in a LinearLayout. Its height is set
        // to the system status bar height so that content starts below it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        statusBar.setLayoutParams(params);

        refreshLayout.setOnRefreshListener(this);
        mPresenter = new Presenter(_mContext);
        mPresenter.attachView(this);

        // The adapter starts with no data; rows arrive through loadQuestions.
        mAdapter = new BaseRVAdapter<>(null, new QuestionDelegate());
        mAdapter.setOnItemClickListener(new OnItemClickListener<QuestionItem>() {
            @Override
            public void onClick(View v, QuestionItem item) {
                Intent intent = new Intent(_mContext, QADetailActivity.class);
                intent.putExtra("extra_id", item.getQuestionId());
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean onLongClick(View v, QuestionItem item) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mContext));
        recyclerView.removeItemDecorationAt(0);
        recyclerView.setAdapter(mAdapter);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddQuestionEvent(AddQSuccessEvent event) {
        // The spinner is turned on first because calling onRefresh directly does not show it;
        // loadQuestions or onError turns it off.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdoptEvent(AdoptedEvent event) {
        // COMPLETED makes getItemViewType return 0, and makes the adopted holder show the
        // user-adopted label.
        mAdapter.getCurrItem().setQuestionStatus(QuestionStatus.COMPLETED);
        mAdapter.notifyItemChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While logged in, the summary figures are fetched again on each resume, separately from
        // the list.
        if (isLogged)
            mPresenter.getQuestionBasic();
    }

    @Override
    protected void fetchData() {
        // When logged out, the summary figures are cleared and the empty state is shown without
        // calling the presenter.
        if (!isLogged) {
            adoptRate.setText("");
            questionCount.setText("");
            adoptCount.setText("");
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showLoading();
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, so after the first page the following calls
        // ask for pages 2, 3 and so on, 20 rows each.
        mPageNo++;
        mPresenter.loadQuestions(false, mPageNo, 20);
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        // Re-enables load-more, which the last page of an earlier load may have switched off.
        recyclerView.setCanloadMore(true);
        recyclerView.loadMoreComplete();
        mPresenter.loadQuestions(true, mPageNo, 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void loadQuestions(boolean firstPage, boolean lastPage, List<QuestionItem> queryResults) {
        // An empty first page switches to the empty state without touching the adapter.
        if (firstPage && queryResults.size() == 0) {
            refreshLayout.setRefreshing(false);
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
            recyclerView.loadMoreComplete();
            // On the last page, load-more is ended and disabled until the next onRefresh turns it
            // back on.
            if (lastPage) {
                recyclerView.loadMoreEnd();
                recyclerView.setCanloadMore(false);
            }

            // A first page replaces the rows; later pages are appended.
            if (firstPage) {
                refreshLayout.setRefreshing(false);
                mAdapter.setDatas(queryResults);
            } else {
                mAdapter.addAll(queryResults);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void loadGeneral(BigDecimal adoptRate, int questionCount, int adoptCount) {
        // Converts the fraction to a whole percent, rounding half up. For example, 0.456 becomes
        // 45.6, which rounds to 46 and is shown as 46%.
        this.adoptRate.setText(adoptRate.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%");
        this.questionCount.setText(String.valueOf(questionCount));
        this.adoptCount.setText(String.valueOf(adoptCount));
    }

    @Override
    public void onError(String msg) {
        // Any failure stops the refresh and load-more indicators and shows the error state.
        refreshLayout.setRefreshing(false);
        recyclerView.loadMoreComplete();
        loadingLayout.showError();
    }

    /**
     * Shared by all rows. It prints at least one integer digit and always two decimals, so 5
     * becomes 5.00 and 1234.5 becomes 1234.50.
     */
    static DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Binds the fields common to both row layouts; the subclasses add the status view.
     */
    static class BaseQuestionViewHolder extends BaseViewHolder<QuestionItem> {

        @BindView(R.id.question_amount)
        AppCompatTextView questionAmount;
        @BindView(R.id.question_desc)
        AppCompatTextView questionDesc;
        @BindView(R.id.scope)
        AppCompatTextView questionScope;
        @BindView(R.id.question_time)
        AppCompatTextView questionTime;
        @BindView(R.id.reply_count)
        AppCompatTextView replyCount;

        public BaseQuestionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(QuestionItem item) {
            // The creation time is formatted as yyyy/MM/dd HH:mm in the device locale and inserted
            // into the publish string.
            questionTime.setText(String.format(Utils.getApp().getString(R.string.publish), TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()))));
            replyCount.setText(String.format(Utils.getApp().getString(R.string.format_answer), item.getAnswerNum()));
            questionDesc.setText(item.getDescription());
            // An amount of exactly zero shows the free label. Any other amount is shown as HK$
            // followed by the two-decimal figure at font size 16.
            if (item.getAmount() == 0) {
                questionAmount.setText(Utils.getApp().getString(R.string.free_of_charge));
            } else {
                questionAmount.setText(new SpanUtils()
                        .append("HK$ ")
                        .append(df.format(item.getAmount()))
                        .setFontSize(16, true)
                        .create());
            }
            ArrayList<BusinessScope> scopes = item.getBusinessScopes();
            // With no scopes the line is hidden, which also keeps create from ever receiving an
            // empty list to trim.
            if (scopes != null && scopes.size() > 0) {
                questionScope.setVisibility(View.VISIBLE);
                questionScope.setText(create(scopes));

            } else {
                questionScope.setVisibility(View.GONE);
            }
        }


        /**
         * Builds the domain label followed by the captions, each with a trailing comma and space.
         * The two deleteCharAt calls remove the final pair, so captions A and B give the label
         * followed by A, B.
         */
        private String create(List<BusinessScope> scope) {
            StringBuilder sb = new StringBuilder(itemView.getContext().getString(R.string.domain));
            for (BusinessScope s : scope) {
                sb.append(s.getCaption());
                sb.append(", ");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }

    /**
     * Row for completed or system-completed questions, inflated from item_qa_.
     */
    static class AdoptViewHolder extends BaseQuestionViewHolder {

        @BindView(R.id.status)
        LeanTextView questionStatus;

        public AdoptViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(QuestionItem item) {
            super.onBindViewHolder(item);
            // COMPLETED shows the user-adopted text. SYSTEM_COMPLETED, the only other status
            // routed to this holder, shows the system-adopted text.
            questionStatus.setText(itemView.getContext()
                    .getString(item.getQuestionStatus() == QuestionStatus.COMPLETED
                            ? R.string.user_adopted
                            : R.string.system_adopted));
        }
    }

    /**
     * Row for every status other than the two completed ones, inflated from item_overdue.
     */
    static class OverdueViewHolder extends BaseQuestionViewHolder {

        @BindView(R.id.tv_status)
        AppCompatTextView questionStatus;

        public OverdueViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(QuestionItem item) {
            super.onBindViewHolder(item);
            // Only EXPIRED and PROCESSING restyle the label; other statuses leave it as it was.
            if (item.getQuestionStatus() == QuestionStatus.EXPIRED) {
                questionStatus.setBackgroundResource(R.drawable.corners_b3);
                questionStatus.setText(itemView.getContext().getString(R.string.expired));
                questionStatus.setTextColor(ActivityCompat.getColor(Utils.getApp(), R.color.color_b3));
            } else if (item.getQuestionStatus() == QuestionStatus.PROCESSING) {
                questionStatus.setBackgroundResource(R.drawable.corners_google_green);
                questionStatus.setText(itemView.getContext().getString(R.string.progressing));
                questionStatus.setTextColor(ActivityCompat.getColor(Utils.getApp(), R.color.google_green));
            }
        }
    }

    /**
     * Maps each question to one of two row types by status and inflates the matching layout and
     * holder. Type 0 is the adopted row and type 1 the overdue row.
     */
    static class QuestionDelegate extends BaseDelegate<QuestionItem> {

        @Override
        public int getLayoutId(int viewType) {
            // The layout and holder choices must stay in step: type 0 pairs item_qa_ with
            // AdoptViewHolder, whose binding needs the status id in that layout.
            return viewType == 0 ? R.layout.item_qa_ : R.layout.item_overdue;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? new AdoptViewHolder(getItemView(parent, viewType)) : new OverdueViewHolder(getItemView(parent, viewType));
        }

        @Override
        public int getItemViewType(QuestionItem item) {
            // For example, EXPIRED or PROCESSING gives type 1.
            if (item.getQuestionStatus() == QuestionStatus.COMPLETED
                    || item.getQuestionStatus() == QuestionStatus.SYSTEM_COMPLETED) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
