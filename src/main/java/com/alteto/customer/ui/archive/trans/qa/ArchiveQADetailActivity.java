/*
 * Displays an archived question and its answer. onCreate reads the long "extra_id", shows the
 * loading state and asks the Presenter for the question, which calls back onSuccess with a
 * QuestionResult. onSuccess fills the question views, images, tags and, when present, the answer;
 * onError puts the message into the loading layout's empty state. Both image strips open
 * PreviewActivity at the tapped image. The presenter is created and attached in init and detached
 * in onDestroy, so init must run before the request.
 */
package com.alteto.customer.ui.archive.trans.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.widget.ImageFlexLayout;
import com.alteto.frameworks.widget.LoadingLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArchiveQADetailActivity extends BaseWithBackActivity implements IView {

    /**
     * Always two decimals, at least one integer digit and no grouping, so 0.5 formats as "0.50"
     * and 1234 as "1234.00".
     */
    private final DecimalFormat df = new DecimalFormat("######0.00");
    private Presenter mPresenter;

    @BindView(R.id.question_amount)
    AppCompatTextView tvAmount;
    @BindView(R.id.address)
    AppCompatTextView tvAddress;
    @BindView(R.id.question_tags)
    TagLayout tlTags;
    @BindView(R.id.question_incident)
    AppCompatTextView tvIncident;
    @BindView(R.id.question_desc)
    AppCompatTextView tvDesc;
    @BindView(R.id.question_image)
    ImageFlexLayout flQuestionImages;
    @BindView(R.id.avator)
    AppCompatImageView ivAvator;
    @BindView(R.id.question_time)
    AppCompatTextView tvCreateTime;
    @BindView(R.id.question_reply)
    AppCompatTextView tvReply;
    @BindView(R.id.answer_desc)
    AppCompatTextView tvAnswerDesc;
    @BindView(R.id.answer_time)
    AppCompatTextView tvAnswerTime;
    @BindView(R.id.answer_image)
    ImageFlexLayout flAnswerImages;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_archive_qa_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        // A missing extra gives -1, which the presenter sends as is.
        long id = getIntent().getLongExtra("extra_id", -1);

        // Loading shows first; onSuccess later switches to content, or onError shows the empty
        // state.
        loadingLayout.showLoading();
        mPresenter.getDetail(id);
    }

    /**
     * Creates and attaches the presenter, then sets both image strips up for viewing: add disabled
     * and the removal callback empty.
     */
    private void init() {
        title.setText(R.string.qa_detail);
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);

        flAnswerImages.setShowAdd(false);
        flAnswerImages.setListener(new ImageFlexLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String path) {
                // Finds the first path equal to the tapped one: with paths A, B, C and a tap on B
                // the index is 1. No match leaves the index at the list size, and a null list
                // gives index 0 with a null path list.
                ArrayList<String> paths = flAnswerImages.getPaths();
                int length = paths == null ? 0 : paths.size();
                int index;
                for (index = 0; index < length && !StringUtils.equals(path, paths.get(index)); index++) {
                }

                Intent intent = new Intent(ArchiveQADetailActivity.this, PreviewActivity.class);
                intent.putStringArrayListExtra("extras_path", paths);
                intent.putExtra("index", index);
                intent.putExtra("is_show_delete_icon", false);
                startActivity(intent);
            }

            @Override
            public void onRemoveItem(int position) {
            }
        });

        flQuestionImages.setShowAdd(false);
        // Same lookup and preview launch as the answer strip, applied to the question images.
        flQuestionImages.setListener(new ImageFlexLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String path) {
                ArrayList<String> paths = flQuestionImages.getPaths();
                int length = paths == null ? 0 : paths.size();
                int index;
                for (index = 0; index < length && !StringUtils.equals(path, paths.get(index)); index++) {
                }

                Intent intent = new Intent(ArchiveQADetailActivity.this, PreviewActivity.class);
                intent.putStringArrayListExtra("extras_path", paths);
                intent.putExtra("index", index);
                intent.putExtra("is_show_delete_icon", false);
                startActivity(intent);
            }

            @Override
            public void onRemoveItem(int position) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy pairs with the attachView call in init.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onSuccess(QuestionResult data) {
        loadingLayout.showContent();
        // The avatar is the current user's image read from the local database, not one from the
        // result; a load failure falls back to the default avatar.
        ImageLoaderUtil.with(this)
                .load(DBUtils.getCurrUser().getImageUrl())
                .error(R.mipmap.ic_default_avator)
                .into(ivAvator)
                .showRound(12);
        tvDesc.setText(data.getDescription().trim());
        tvCreateTime.setText(String.format(getString(R.string.publish), TimeUtils.millis2String(data.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()))));
        // R.string.format_answer takes the answer count as its argument.
        tvReply.setText(String.format(getString(R.string.format_answer), data.getAnswerNum()));

        // Only an amount of exactly 0 shows as free. An amount of 12.5 shows "HK$ 12.50" at 16sp.
        if (data.getAmount().signum() == 0) {
            tvAmount.setText(getResources().getString(R.string.free_of_charge));
        } else {
            tvAmount.setText(
                    new SpanUtils()
                            .append("HK$ ")
                            .append(df.format(data.getAmount()))
                            .setFontSize(16, true)
                            .create());
        }

        // Images are copied into a new list and added only when there is at least one; a null list
        // leaves the strip as it is.
        if (data.getImageUrls() != null) {
            ArrayList<String> images = new ArrayList<>(data.getImageUrls());
            if (images.size() > 0)
                flQuestionImages.addAll(images);
        }

        tvIncident.setText(data.getIncident().trim());

        List<BusinessScope> businessScopes = data.getBusinessScopes();
        // Without business scopes the tag row is hidden; otherwise each scope becomes a Tag with
        // its id as flag and its caption as text.
        if (businessScopes == null || businessScopes.size() == 0) {
            tlTags.setVisibility(View.GONE);
        } else {
            ArrayList<Tag> tags = new ArrayList<>();
            for (BusinessScope scope : businessScopes) {
                Tag tag = new Tag();
                tag.setFlag(scope.getId());
                tag.setTag(scope.getCaption());
                tags.add(tag);
            }
            tlTags.addAll(tags);
        }

        QuestionResult.AnswerBean answer = data.getAnswer();
        // A question without an answer stops here, so the answer views keep whatever the layout
        // provides.
        if (answer == null) {
            return;
        }
        tvAnswerDesc.setText(StringUtils.checkNull(answer.getAnswerDescription().trim()));
        // Answer time in milliseconds, formatted as year/month/day with 24-hour time and inserted
        // into R.string.answer_time.
        tvAnswerTime.setText(String.format(getString(R.string.answer_time), TimeUtils.millis2String(answer.getAnswerCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA))));
        if (answer.getImageUrls() != null) {
            ArrayList<String> images = new ArrayList<>(answer.getImageUrls());
            if (images.size() > 0)
                flAnswerImages.addAll(images);
        }
    }

    /**
     * Shows the message in the loading layout's empty state; views filled earlier are not cleared.
     */
    @Override
    public void onError(String msg) {
        loadingLayout.showEmpty(msg);
    }
}
