/*
 * Shows one question's detail and a paged list of lawyers' answers, and lets the user preview
 * images, like an answer, adopt one or start a chat with its lawyer. onCreate wires the views and
 * the adapter, then onRefresh asks the Presenter for the detail and the first answer page, which
 * come back through loadDetail and loadAnswers. Taps in each answer row call the Presenter, whose
 * results return through adoptSuccess, likeSuccess, beginChatSuccess and getQuestionSuccess. Rows
 * are bound from the shared questionStatusStr, so loadDetail rebinds them once the status is
 * known. A pending like is held in likeAnswerPosition, and a pending chat in chatInfo and answerId
 * until the chat screen is opened.
 */
package com.alteto.customer.ui.qa.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.AnswerInfo;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.domain.resbean.QuestionInfo;
import com.alteto.customer.enums.Region;
import com.alteto.customer.event.AdoptedEvent;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.lawyer.detail.ActivityLawyerDetail;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.customer.view.LeanTextView;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.SizeUtils;
import com.alteto.frameworks.network.common.SnackbarUtils;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.widget.ImageFlexLayout;
import com.alteto.frameworks.widget.LoadingLayout;
import com.alteto.frameworks.widget.VectorCompatTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the Presenter's view: the Presenter delivers its results back through the IView
 * callbacks below.
 */
public class QADetailActivity extends BaseWithBackActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListener, IView {

    /**
     * mPage is the 1-based answer page last requested. questionId comes from the "extra_id" intent
     * extra and is -1 when that extra is missing.
     */
    private int mPage = 1, questionId;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.markView)
    LeanTextView questionStatus;
    @BindView(R.id.question_image)
    ImageFlexLayout flImages;
    @BindView(R.id.question_tags)
    FlexboxLayout tlTags;
    @BindView(R.id.question_amount)
    VectorCompatTextView tvQuestionAmount;
    @BindView(R.id.question_time)
    AppCompatTextView tvQuestionTime;
    @BindView(R.id.incident_value)
    AppCompatTextView tvIncident;
    @BindView(R.id.question_desc)
    AppCompatTextView tvQuestionDesc;
    @BindView(R.id.question_address)
    VectorCompatTextView tvQuestionAddress;
    @BindView(R.id.answer_count)
    AppCompatTextView tvAnswerCount;
    @BindView(R.id.unAdopt)
    AppCompatTextView unAdopt;
    /**
     * Answer whose ask action was tapped in a completed question. It is null until then and is
     * read by getQuestionSuccess to fill the chat screen extras.
     */
    private AnswerInfo chatInfo;

    private BaseRVAdapter<AnswerInfo> mAdapter;
    /**
     * Created and attached in onCreate before the first onRefresh, since onRefresh calls it at
     * once; released in onDestroy.
     */
    private Presenter mPresenter;

    /**
     * Every answer row reads this status when it is bound. It is "" until loadDetail runs, which
     * then rebinds the rows.
     */
    private String questionStatusStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.qa_detail);
        // Nested scrolling is turned off on the outer scroll view.
        nestedScrollView.setNestedScrollingEnabled(false);
        // The question's own images are shown read-only, with no add tile.
        flImages.setShowAdd(false);
        flImages.setListener(new ImageFlexLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String path) {
                ArrayList<String> mPaths = flImages.getPaths();
                // A null path list counts as empty, so the loop below never runs and index stays
                // 0.
                int count = mPaths == null ? 0 : mPaths.size();
                int index;
                // position of the clicked image, or the path count if it is not found
                for (index = 0; index < count && !StringUtils.equals(path, mPaths.get(index)); index++) {
                }
                // Opens the preview at the tapped image. For paths [a, b, c], tapping b sends
                // index 1; a path not in the list sends 3.
                Intent intent = new Intent(QADetailActivity.this, PreviewActivity.class);
                intent.putStringArrayListExtra("extras_path", mPaths);
                intent.putExtra("index", index);
                intent.putExtra("is_show_delete_icon", false);
                QADetailActivity.this.startActivity(intent);
            }

            @Override
            public void onRemoveItem(int position) {

            }
        });
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        questionId = getIntent().getIntExtra("extra_id", -1);
        // The adapter starts with no data; every row is built by AnswerDelegate.
        mAdapter = new BaseRVAdapter<>(null, new AnswerDelegate());
        mAdapter.setOnItemClickListener(new OnItemClickListener<AnswerInfo>() {
            @Override
            public void onClick(View view, AnswerInfo data) {

            }

            @Override
            public boolean onLongClick(View view, AnswerInfo data) {
                return false;
            }
        });
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Drops the item decoration at index 0 before the adapter is attached.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.setAdapter(mAdapter);
        // Sets the text that showEmpty displays when the first page has no answers.
        loadingLayout.setViewText(R.id.empty_text, getString(R.string.no_answer));
        // The loading view stays up until loadAnswers switches to content or to the empty view.
        loadingLayout.showLoading();
        onRefresh();
    }


    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Paging may have been switched off by the last page before this refresh.
        recyclerView.setCanloadMore(true);
        // The detail and the first answer page are requested together and may return in either
        // order; loadDetail rebinds the rows bound before it.
        mPresenter.loadDetail(questionId);
        mPresenter.getAnswers(true, mPage, 20, questionId);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after a refresh sets mPage to 1, the first load-more asks for page 2, the
        // next for page 3, each 20 answers long.
        mPresenter.getAnswers(false, ++mPage, 20, questionId);
    }

    @Override
    public void loadDetail(QuestionInfo questionInfo) {
        // The switch below needs a non-null status. A value other than the four cases leaves both
        // badges as they were.
        questionStatusStr = questionInfo.getQuestionStatus();

        switch (questionStatusStr) {
            case "COMPLETED":
                unAdopt.setVisibility(View.GONE);
                questionStatus.setVisibility(View.VISIBLE);
                questionStatus.setText(getString(R.string.user_adopted));
                break;
            case "SYSTEM_COMPLETED":
                unAdopt.setVisibility(View.GONE);
                questionStatus.setVisibility(View.VISIBLE);
                questionStatus.setText(getString(R.string.system_adopted));
                break;
            case "EXPIRED":
                unAdopt.setVisibility(View.VISIBLE);
                questionStatus.setVisibility(View.GONE);
                unAdopt.setBackgroundResource(R.drawable.corners_b3);
                unAdopt.setText(getString(R.string.expired));
                unAdopt.setTextColor(ActivityCompat.getColor(Utils.getApp(), R.color.color_b3));
                break;
            case "PROCESSING":
                unAdopt.setVisibility(View.VISIBLE);
                questionStatus.setVisibility(View.GONE);
                unAdopt.setBackgroundResource(R.drawable.corners_google_green);
                unAdopt.setText(getString(R.string.progressing));
                unAdopt.setTextColor(ActivityCompat.getColor(Utils.getApp(), R.color.google_green));

                break;
        }

        //显示图片
        ArrayList<String> imgUrls = questionInfo.getImageUrls();
        // With no images only the add tile is hidden. Otherwise the URLs are added to the layout.
        if (null == imgUrls || imgUrls.size() == 0) {
            flImages.setShowAdd(false);
        } else {
            flImages.addAll(imgUrls);
        }

        //领域
        ArrayList<BusinessScope> businessScopes = questionInfo.getBusinessScopes();
        // Tags are rebuilt from scratch, so a repeat refresh does not stack the previous tags.
        if (businessScopes == null || businessScopes.size() == 0) {
            tlTags.setVisibility(View.GONE);
        } else {
            tlTags.removeAllViews();
            for (BusinessScope scope : businessScopes) {
                tlTags.addView(createView(scope));
            }
        }

        //费用
        double amount = questionInfo.getAmount();
        // An amount of exactly 0 reads as free. Otherwise it is prefixed with "HK$ " and formatted
        // by df, so 1234.5 shows as "HK$ 1234.50".
        if (amount == 0) {
            tvQuestionAmount.setText(getString(R.string.free_of_charge));
        } else {
            tvQuestionAmount.setText(new SpanUtils().append("HK$ ").append(df.format(amount)).create());
        }

        //时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String time = TimeUtils.millis2String(questionInfo.getCreateTime(), sdf);
        tvQuestionTime.setText(String.format(getString(R.string.publish), time));
        tvIncident.setText(questionInfo.getIncident());
        tvQuestionDesc.setText(questionInfo.getDescription());

        //显示地址
        if (Region.HK == questionInfo.getRegion()) {
            tvQuestionAddress.setText(getString(R.string.text_hongkong_official));
        }

        if (Region.CN == questionInfo.getRegion()) {
            tvQuestionAddress.setText(getString(R.string.text_china_official));
        }
        // The pull-to-refresh spinner is stopped here, when the detail arrives, not when the
        // answers arrive.
        refreshLayout.setRefreshing(false);
        // Rows bound before the status was known get their adopt and ask actions now.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one scope tag: caption on the scope background, with 16dp right and 8dp top margins
     * between tags.
     */
    private AppCompatTextView createView(BusinessScope scope) {
        AppCompatTextView textView  = new AppCompatTextView(this);
        textView.setText(scope.getCaption());
        textView.setTextColor(ActivityCompat.getColor(this, R.color.color_66));
        textView.setBackgroundResource(R.drawable.corner_scope);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = SizeUtils.dp2px(16);
        lp.topMargin = SizeUtils.dp2px(8);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * isRefresh marks the first page, which replaces the rows; later pages are appended. count is
     * the total answer number shown in the header on a refresh.
     */
    @Override
    public void loadAnswers(boolean isRefresh, boolean isEnd, List<AnswerInfo> list, int count) {
        // Each page that arrives ends the loading footer. After the last page, load-more stays
        // off until the next refresh.
        recyclerView.loadMoreComplete();
        if (isEnd) {
            recyclerView.loadMoreEnd();
            recyclerView.setCanloadMore(false);
        }
        if (isRefresh) {
            // A non-empty first page shows the rows. An empty or null one shows the empty view,
            // with the count still set.
            if (null != list && list.size() != 0) {
                tvAnswerCount.setText(String.format(getString(R.string.answer_count), count));
                loadingLayout.showContent();
                mAdapter.setDatas(list);
            } else {
                loadingLayout.showEmpty();
                tvAnswerCount.setVisibility(View.VISIBLE);
                tvAnswerCount.setText(String.format(getString(R.string.answer_count), count));
            }
        } else {
            // Later pages go straight onto the end of the current rows.
            mAdapter.addAll(list);
        }
    }

    /**
     * No grouping, at least one integer digit and exactly two decimals.
     */
    private final DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    public void adoptSuccess() {
        // The status is set locally at once, so rows bound before the reloaded detail arrives
        // already show the completed actions. AdoptedEvent is posted for subscribers elsewhere,
        // and onRefresh reloads the detail and the first page.
        questionStatusStr = "COMPLETED";
        SnackbarUtils.with(title).setMessage(getString(R.string.adopt_success)).showSuccess();
        EventBus.getDefault().post(new AdoptedEvent());
        onRefresh();
    }

    /**
     * Row index of the answer whose like request is in flight; -1 means none. The like click sets
     * it, and likeSuccess reads it.
     */
    private int likeAnswerPosition = -1;

    @Override
    public void likeSuccess() {
        // On success the row's liked flag is flipped locally and only that row is redrawn. The
        // index is reset to -1 so a later success cannot flip the same row again.
        if (-1 != likeAnswerPosition) {
            AnswerInfo info = mAdapter.getData().get(likeAnswerPosition);
            info.toggleLike();
            mAdapter.notifyItemChanged(likeAnswerPosition);
        }
        likeAnswerPosition = -1;
    }

    @Override
    public void beginChatSuccess() {
        // Uses the answerId stored by the ask click to fetch the question before the chat opens.
        mPresenter.getQuestion(answerId);
    }

    /***
     * 获取question info成功，与律师聊天
     */

    @Override
    public void getQuestionSuccess(QuestionResult questionResult) {
        // Builds the chat from chatInfo rather than from questionResult. The offline message cache
        // for that user id is cleared first, then the lawyer id is passed as a long under
        // "customer_id".
        OfflineMessageCache.removeCache(chatInfo.getUserId());
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("customer_id", (long) chatInfo.getLawyerId());
        intent.putExtra("RECEIVER_ID", chatInfo.getUserId());
        intent.putExtra("chat_head_url", chatInfo.getImageUrl());
        intent.putExtra("chat_with_name", StringUtils.checkNull(chatInfo.getRealname()));
        intent.putExtra("chat_answer_id", chatInfo.getAnswerId());
        startActivity(intent);
    }

    /**
     * Answer id of the last ask click; -1 until one happens.
     */
    long answerId = -1;

    /**
     * A single row type (0) backed by the item_anwser layout.
     */
    class AnswerDelegate extends BaseDelegate<AnswerInfo> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AnswerViewHolder(getItemView(parent, viewType));
        }

        @Override
        public int getItemViewType(AnswerInfo answerInfo) {
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_anwser;
        }
    }

    class AnswerViewHolder extends BaseViewHolder<AnswerInfo> {

        AppCompatTextView certState;
        AppCompatTextView lawyerName;
        AppCompatTextView answerDesc;
        AppCompatImageView avator;
        AppCompatTextView replyTime;
        AppCompatTextView actionAdopt;
        AppCompatTextView actionLike;
        AppCompatTextView actionAsk;
        ImageFlexLayout answerFlex;

        public AnswerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            avator = itemView.findViewById(R.id.iv_avator);
            lawyerName = itemView.findViewById(R.id.lawyer_name);
            answerDesc = itemView.findViewById(R.id.answer_desc);
            replyTime = itemView.findViewById(R.id.reply_time);
            actionAdopt = itemView.findViewById(R.id.action_adopt);
            actionLike = itemView.findViewById(R.id.action_like);
            actionAsk = itemView.findViewById(R.id.action_ask);
            answerFlex = itemView.findViewById(R.id.answer_flex);
            certState = itemView.findViewById(R.id.cert_state);
        }

        @Override
        public void onBindViewHolder(final AnswerInfo item) {
            // Loads the lawyer's avatar rounded with showRound(12), falling back to the default
            // avatar on error.
            ImageLoaderUtil.with(itemView.getContext()).load(item.getImageUrl())
                    .error(R.mipmap.ic_default_avator).into(avator).showRound(12);

            // Answer images are read-only thumbnails at size 36.
            answerFlex.setShowAdd(false);
            answerFlex.setImageSize(36);

            // The certification label is an icon, a space and the matching text, chosen by
            // isCertSuccess.
            SpannableStringBuilder spannableStringBuilder =
                    new SpanUtils().appendImage(item.isCertSuccess() ? R.mipmap.ic_cert_suc : R.mipmap.ic_cert_unsuc, 1)
                            .append(" ")
                            .append(getString(item.isCertSuccess() ? R.string.cert_success : R.string.un_cert))
                            .create();
            certState.setText(spannableStringBuilder);


            // Visibility is set in both branches, because a recycled holder may carry the previous
            // row's state.
            if (null != item.getImageUrls() && item.getImageUrls().size() > 0) {
                answerFlex.setVisibility(View.VISIBLE);
                answerFlex.addAll(item.getImageUrls());
                answerFlex.setListener(new ImageFlexLayout.OnImageClickListener() {
                    @Override
                    public void onImageClick(String path) {
                        ArrayList<String> mPaths = answerFlex.getPaths();
                        int count = mPaths == null ? 0 : mPaths.size();
                        // Same lookup as the question images: the tapped path's position, or the
                        // path count if it is absent.
                        int index;
                        // position of the clicked image, or the path count if it is not found
                        for (index = 0; index < count && !StringUtils.equals(path, mPaths.get(index)); index++) {
                        }
                        Intent intent = new Intent(QADetailActivity.this, PreviewActivity.class);
                        intent.putStringArrayListExtra("extras_path", mPaths);
                        intent.putExtra("index", index);
                        intent.putExtra("is_show_delete_icon", false);
                        QADetailActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onRemoveItem(int position) {

                    }
                });
            } else {
                answerFlex.setVisibility(View.GONE);
            }


            // Opens the lawyer's profile with a shared-element transition on the avatar, under the
            // name "header".
            avator.setOnClickListener(v -> {
                Intent intent = new Intent(QADetailActivity.this, ActivityLawyerDetail.class);
                intent.putExtra("id", (long) item.getLawyerId());
                intent.putExtra("header_url", item.getImageUrl());
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(QADetailActivity.this,
                        Pair.create(avator, "header"));
                ActivityCompat.startActivity(QADetailActivity.this, intent, compat.toBundle());
            });

            actionLike.setOnClickListener(v -> {
                // Finds the row's current position by equals. If no row matches,
                // likeAnswerPosition keeps its earlier value.
                List<AnswerInfo> answers = mAdapter.getData();
                int size = answers.size();
                for (int i = 0; i < size; i++) {
                    if (item.equals(answers.get(i))) {
                        likeAnswerPosition = i;
                        break;
                    }
                }
                // Requests the opposite of the current liked state; likeSuccess then flips the
                // local flag.
                mPresenter.likeAnswer(item.getAnswerId(), !item.isLiked());
            });

            // The like icon reflects the current liked state; the text color is always the accent.
            actionLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ActivityCompat.getDrawable(QADetailActivity.this, item.isLiked() ? R.mipmap.ic_liked : R.mipmap.ic_like_),
                    null, null, null);
            actionLike.setTextColor(getResources().getColor(R.color.colorAccent));

            lawyerName.setText(String.format(getString(R.string.lawyer_name_prefix), item.getRealname()));
            answerDesc.setText(item.getAnswerDescription());
            replyTime.setText(TimeUtils.millis2String(item.getAnswerCreateTime(),
                    new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())));

            // Row actions depend on the question status. In PROCESSING, adopt opens a confirmation
            // and ask only shows a notice. Once completed, adopt is display-only and ask starts a
            // chat. Other statuses, including the initial "", set no action views, so those keep
            // what the layout or an earlier bind left.
            switch (questionStatusStr) {
                case "PROCESSING":
                    actionAdopt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ActivityCompat.getDrawable(QADetailActivity.this, R.mipmap.ic_adopt_),
                            null, null, null);
                    actionAdopt.setTextColor(getResources().getColor(R.color.colorAccent));
                    actionAdopt.setOnClickListener(v -> {
                        boolean isCertSuccess = item.isCertSuccess();
                        // Uncertified lawyers get a different prompt and a "think again" cancel
                        // button.
                        new MaterialDialog.Builder(QADetailActivity.this)
                                .content(isCertSuccess ? R.string.sure_adopt_answer : R.string.adopt_answer_tips)
                                .positiveText(R.string.action_adopt_answer)
                                .negativeText(isCertSuccess ? R.string.cancel : R.string.think_again)
                                .onPositive((dialog, which) -> {
                                    // A successful adoption comes back through adoptSuccess.
                                    mPresenter.adoptAnswer(item.getAnswerId());
                                })
                                .show();
                    });
                    // Before adoption, asking only shows an informational dialog with a single
                    // button.
                    actionAsk.setOnClickListener(v -> {
                        new MaterialDialog.Builder(itemView.getContext())
                                .content(R.string.you_have_adopt_before)
                                .negativeText(R.string.action_commit)
                                .show();
                    });
                    break;
                case "COMPLETED":
                case "SYSTEM_COMPLETED":
                    // Only the adopted answer (isCompleted) shows the adopted icon, accent color
                    // and text; the others show a disabled adopt.
                    actionAdopt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ActivityCompat.getDrawable(QADetailActivity.this, item.isCompleted() ?
                                    R.mipmap.ic_adopted : R.mipmap.ic_adopt_disable),
                            null, null, null);
                    actionAdopt.setTextColor(item.isCompleted() ?
                            getResources().getColor(R.color.colorAccent) :
                            getResources().getColor(R.color.color_b3));
                    actionAdopt.setText(item.isCompleted() ? R.string.adopted : R.string.adopt);

                    actionAsk.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ActivityCompat.getDrawable(QADetailActivity.this, R.mipmap.ic_chat_),
                            null, null, null);
                    actionAsk.setOnClickListener(v -> {
                        // chatInfo and answerId are stored at the tap so that beginChatSuccess and
                        // getQuestionSuccess can use them when the Presenter calls back.
                        chatInfo=item;
                        mPresenter.beginChat(item.getLawyerId());
                        answerId = item.getAnswerId();
                    });
                    // Clears any adopt listener left by an earlier PROCESSING bind of this
                    // recycled holder.
                    actionAdopt.setOnClickListener(null);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back always returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_qa_detail;
    }

}
