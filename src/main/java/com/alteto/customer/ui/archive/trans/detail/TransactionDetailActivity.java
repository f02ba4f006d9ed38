/*
 * Shows one archived matter fetched by id. onCreate reads the long "extra_id" from the launching
 * intent and requests the matter detail through ApiService. loadData then fills the role badge,
 * creator line, description, timestamp, attachment strip and a composed type/visibility line. The
 * strip's click listener turns each Annex back into navigation, so the fields loadData puts on an
 * Annex (url, content, answer id) must match what the listener reads for the same type. The
 * request's Disposable is kept in mDisposable and disposed in onDestroy.
 */
package com.alteto.customer.ui.archive.trans.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.locbean.AnnexForm;
import com.alteto.customer.domain.resbean.MatterDetail;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.archive.trans.qa.ArchiveQADetailActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.rongcloud.record.detail.RecordDetailActivity;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.frameworks.widget.AnnexFlexLayout;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Extends BaseWithBackActivity, whose title view and initLayoutRes hook this screen uses; each
 * view field is bound by the id in its BindView annotation.
 */
public class TransactionDetailActivity extends BaseWithBackActivity {
    @BindView(R.id.role)
    AppCompatTextView tvRole;
    @BindView(R.id.creator)
    AppCompatTextView tvCreator;
    @BindView(R.id.base_info)
    AppCompatTextView tvBaseInfo;
    @BindView(R.id.desc)
    AppCompatTextView tvDesc;
    @BindView(R.id.attachments)
    AnnexFlexLayout iflImage;
    @BindView(R.id.time)
    AppCompatTextView tvDate;
    /**
     * Handle for the detail request started in onCreate; disposing it in onDestroy stops any late
     * response from reaching loadData.
     */
    private Disposable mDisposable;

    /**
     * Layout resource this screen hands to the base class.
     */
    @Override
    protected int initLayoutRes() {
        return R.layout.activity_archive_transaction_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.transaction_detail);

        iflImage.setShowAdd(false);

        // A missing extra yields -1, which is still sent in the request unchanged.
        long id = getIntent().getLongExtra("extra_id", -1);

        // Builds the service for Constant.BASE_URL, wraps the id with ParamsHandler and applies
        // RxSchedulers.compose() before subscribing; each emitted MatterDetail goes to loadData.
        mDisposable = BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class)
                .getMatterDetail(ParamsHandler.handleParams(id))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<MatterDetail>() {
                    @Override
                    public void onNext(MatterDetail matterDetail) {
                        loadData(matterDetail);
                    }

                    // Delegates entirely to DefaultObserver's error handling; loadData is not
                    // called, so the views keep their layout defaults.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        // Maps a tapped attachment to a screen by its type; these cases mirror the ones loadData
        // uses to build each Annex.
        iflImage.setOnItemClickListener(new AnnexFlexLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AnnexFlexLayout.Annex annex) {
                switch (annex.getType()) {
                    case "FILE":
                        Intent intent = new Intent(TransactionDetailActivity.this, PreviewActivity.class);
                        // PreviewActivity receives a one-element path list holding the file's URL,
                        // with the delete icon turned off.
                        intent.putStringArrayListExtra("extras_path", new ArrayList<>(Collections.singleton(annex.getUrl())));
                        intent.putExtra("is_show_delete_icon", false);
                        startActivity(intent);
                        break;
                    // Text attachments have no target screen; tapping one does nothing.
                    case "TEXT":
                        break;
                    case "CONSULTATION":
                        Intent recordIntent = new Intent(TransactionDetailActivity.this, RecordDetailActivity.class);
                        // The record id travels in the annex content, which loadData copies from
                        // the attachment's content for CONSULTATION items.
                        recordIntent.putExtra("extra_id", annex.getContent());
                        startActivity(recordIntent);
                        break;
                    case "QUESTION":
                        Intent questionIntent = new Intent(TransactionDetailActivity.this, ArchiveQADetailActivity.class);
                        // loadData stores the attachment's related id as the answer id;
                        // ArchiveQADetailActivity reads "extra_id" with getLongExtra, so the value
                        // only arrives when put as a long and otherwise falls back to -1.
                        questionIntent.putExtra("extra_id", annex.getAnswerId());
                        startActivity(questionIntent);
                        break;
                }
            }

            // Left empty: this screen takes no action when an item is removed.
            @Override
            public void onRemoveItem(int position, AnnexFlexLayout.Annex annex) {
            }
        });
    }

    /**
     * Fills every bound view from one MatterDetail; it runs on each emission, and the attachment
     * strip is replaced through resetAll rather than appended to.
     */
    private void loadData(MatterDetail matterDetail) {
        // A creator type of exactly "LAWYER" selects the lawyer text, colour and background in
        // these three lines; any other creator type selects the customer set.
        tvRole.setText(StringUtils.equals("LAWYER", matterDetail.getCreatorType()) ? R.string.text_lawyer : R.string.customer);
        tvRole.setTextColor(ActivityCompat.getColor(Utils.getApp(), StringUtils.equals("LAWYER", matterDetail.getCreatorType()) ? R.color.role_lawyer : R.color.role_customer));
        tvRole.setBackgroundResource(StringUtils.equals("LAWYER", matterDetail.getCreatorType()) ? R.drawable.corners_google_blue : R.drawable.corners_google_green);
        // R.string.creator is a format string with the creator's name substituted in.
        tvCreator.setText(String.format(getString(R.string.creator), matterDetail.getName()));
        tvDesc.setText(matterDetail.getDescription());
        // Creation time in milliseconds, formatted as four-digit year, month and day separated by
        // slashes, then 24-hour hours and minutes.
        tvDate.setText(TimeUtils.millis2String(matterDetail.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)));

        // Null or empty attachments leave the strip without items and only keep the add option
        // disabled.
        if (matterDetail.getAttachments() != null && matterDetail.getAttachments().size() > 0) {
            ArrayList<AnnexFlexLayout.Annex> annexes = new ArrayList<>();
            for (AnnexForm attachment : matterDetail.getAttachments()) {
                AnnexFlexLayout.Annex annex = new AnnexFlexLayout.Annex();
                // Each attachment becomes an Annex tagged with its type; a type outside the four
                // cases falls through the switch and is left out of the list.
                annex.setType(attachment.getType());
                switch (attachment.getType()) {
                    case "FILE":
                        // Only FILE items carry a real URL: the read URL that the click handler
                        // hands to PreviewActivity.
                        annex.setUrl(attachment.getReadUrl());
                        annexes.add(annex);
                        break;
                    case "TEXT":
                        // Non-file items get an empty URL; CONSULTATION and QUESTION items show a
                        // bundled icon through setUri instead.
                        annex.setUrl("");
                        annexes.add(annex);
                        break;
                    case "CONSULTATION":
                        annex.setUrl("");
                        // Both related id and content are kept, but the click handler opens
                        // RecordDetailActivity with the content.
                        annex.setAnswerId(attachment.getRelatedId());
                        annex.setContent(attachment.getContent());
                        annex.setUri(ImageLoaderUtil.parse(R.mipmap.ic_attatch_consulation));
                        annexes.add(annex);
                        break;
                    case "QUESTION":
                        annex.setUrl("");
                        // The related id becomes the answer id that the click handler passes to
                        // ArchiveQADetailActivity.
                        annex.setAnswerId(attachment.getRelatedId());
                        annex.setUri(ImageLoaderUtil.parse(R.mipmap.ic_attatch_qa));
                        annexes.add(annex);
                        break;
                }

            }
            iflImage.resetAll(annexes);
        } else {
            iflImage.setShowAdd(false);
        }

        // Composes the base-info line: a leading space, an icon and label for the matter type, a
        // separator, then an icon and label for visibility. For a MEMO with isAnotherVisible false
        // the result is space, memo icon, space, memo label, "  |  ", private icon, space, private
        // label.
        SpanUtils spanUtils = new SpanUtils().append(" ");
        // A type other than QUESTION, ANSWER or MEMO adds nothing here, so the line goes straight
        // from the leading space to the separator.
        switch (matterDetail.getType()) {
            case "QUESTION":
                spanUtils.appendImage(R.mipmap.ic_q, 2).append(" ").append(getString(R.string.transaction_question));
                break;
            case "ANSWER":
                spanUtils.appendImage(R.mipmap.ic_a, 2).append(" ").append(getString(R.string.adopt_answer));
                break;
            case "MEMO":
                spanUtils.appendImage(R.mipmap.ic_m, 2).append(" ").append(getString(R.string.transaction_memo));
                break;
        }
        // isAnotherVisible picks both the icon and the label, so the two always agree.
        spanUtils.append("  |  ").appendImage(matterDetail.isAnotherVisible() ? R.mipmap.ic_pub : R.mipmap.ic_pri, 2).append(" ").append(getString(matterDetail.isAnotherVisible() ? R.string.transaction_pub : R.string.transaction_pri));
        tvBaseInfo.setText(spanUtils.create());
    }

    /**
     * The null check covers a destroy before the request was assigned; disposal happens before the
     * base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mDisposable != null)
            mDisposable.dispose();
        super.onDestroy();
    }
}
