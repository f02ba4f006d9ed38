/*
 * Shows one answered question fetched by the id in the "extra_id" extra. onCreate starts the
 * request, and loadData renders its result into the bound views: region, fee, the image url of
 * DBUtils.getCurrUser(), question and answer texts, formatted times, reply count, both image grids
 * and the scope tags. Tapping a grid image opens PreviewActivity at that image's index among that
 * grid's paths, with the delete icon off. The request's Disposable is kept in a field so onDestroy
 * can cancel it, and the views loadData writes to are assigned by the matching ViewBinding.
 */
package com.alteto.customer.ui.rongcloud.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.frameworks.widget.ImageFlexLayout;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description:QA Detail
 */
public class ChatsQADetail extends BaseWithBackActivity {


    @BindView(R.id.question_tags)
    TagLayout questionTags;
    @BindView(R.id.incident_value)
    AppCompatTextView tvIncident;
    @BindView(R.id.question_desc)
    AppCompatTextView tvQuestionDesc;
    @BindView(R.id.question_flex)
    ImageFlexLayout questionFlex;
    @BindView(R.id.question_ask_time)
    AppCompatTextView tvAskTime;
    @BindView(R.id.answer_desc)
    AppCompatTextView tvAnswerDesc;
    @BindView(R.id.answer_label)
    AppCompatTextView tvAnswerLabel;
    @BindView(R.id.answer_flex)
    ImageFlexLayout answerFlex;
    @BindView(R.id.answer_time)
    AppCompatTextView tvAnswerTime;
    @BindView(R.id.reply_num)
    AppCompatTextView reply_num;
    @BindView(R.id.img)
    ImageView imgAnswer;
    @BindView(R.id.amount)
    TextView tvAmount;
    @BindView(R.id.address)
    TextView tvAddress;

    /**
     * The pattern keeps at least one integer digit and exactly two decimals, with no grouping. For
     * example, 5 becomes "5.00", 1234.5 becomes "1234.50", and 0.125 becomes "0.12" under the
     * default half-even rounding.
     */
    private final DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Holds the question request so onDestroy can dispose of it; it stays null until onCreate
     * subscribes.
     */
    private Disposable mDisposable;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_chat_qa_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.qa_detail);
        // The id goes through ParamsHandler.handleParams into getQuestion; a missing extra gives
        // null here.
        String answerId = getIntent().getStringExtra("extra_id");
        // Only onNext is overridden, so errors and completion are left to DefaultObserver; each
        // response is rendered by loadData on the threads that RxSchedulers.compose() sets up.
        mDisposable = BaseApiClient.getInstance(Constant.BASE_URL)
                .createService(ApiService.class)
                .getQuestion(ParamsHandler.handleParams(answerId))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QuestionResult>() {
                    @Override
                    public void onNext(QuestionResult data) {
                        loadData(data);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps a late response from reaching loadData during
        // teardown; the null check covers a destroy before the subscription was stored.
        if(mDisposable!=null)
            mDisposable.dispose();
        super.onDestroy();
    }

    private void loadData(QuestionResult data) {

        // Only the codes "HK" and "CN" map to a label; any other region, null included, leaves the
        // address text empty.
        String region = "";

        if ("HK".equals(data.getRegion())) {
            region = getResources().getString(R.string.text_hongkong_official);
        }

        if ("CN".equals(data.getRegion())) {
            region = getResources().getString(R.string.text_china_official);
        }
        tvAddress.setText(region);

        // Only a zero amount shows as free of charge; 0.5 shows its amount.
        if (data.getAmount().signum() == 0) {
            tvAmount.setText(getResources().getString(R.string.free_of_charge));
        } else {
            // A non-zero amount gets a "HK$ " prefix, and only the formatted number gets
            // setFontSize(16, true). For example, 12.5 shows as "HK$ 12.50".
            tvAmount.setText(new SpanUtils()
                    .append("HK$ ")
                    .append(df.format(data.getAmount())).setFontSize(16, true)
                    .create());
        }

        ImageLoaderUtil.with(this)
                .load(DBUtils.getCurrUser().getImageUrl())
                .into(imgAnswer)
                .showRound(12);

        // Each of these texts is a string resource filled by String.format, so each resource needs
        // a placeholder that fits the value given, such as the count from getAnswerNum.
        tvAnswerLabel.setText(String.format(Utils.getApp().getString(R.string.answer_who), data.getAnswer().getRealname()));
        tvQuestionDesc.setText(data.getDescription());
        tvAnswerDesc.setText(data.getAnswer().getAnswerDescription());
        tvIncident.setText(data.getIncident());

        // One formatter serves both timestamps: year/month/day and 24-hour time in the device
        // locale. Both getCreateTime and getAnswerCreateTime are passed to TimeUtils.millis2String
        // as milliseconds.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String publish = TimeUtils.millis2String(data.getCreateTime(), sdf);
        tvAskTime.setText(String.format(Utils.getApp().getString(R.string.publish), publish));
        String answer = TimeUtils.millis2String(data.getAnswer().getAnswerCreateTime(), sdf);
        tvAnswerTime.setText(String.format(Utils.getApp().getString(R.string.answer_time), answer));
        reply_num.setText(String.format(Utils.getApp().getString(R.string.answer_count_new), data.getAnswerNum()));

        // Both grids are display-only: the add tile is hidden, and the preview is opened with
        // is_show_delete_icon set to false.
        questionFlex.setShowAdd(false);
        questionFlex.setImageSize(48);

        questionFlex.setListener(new ImageFlexLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String path) {
                // Finds the first path equal to the tapped one. For example, with paths [a, b, c],
                // a tap on b gives index 1. A null list counts as empty.
                int currentPosition;
                ArrayList<String> paths = questionFlex.getPaths();
                int count = paths == null ? 0 : paths.size();
                for (currentPosition = 0; currentPosition < count; currentPosition++) {
                    if (StringUtils.equals(path, paths.get(currentPosition))) {
                        break;
                    }
                }
                Intent intent = new Intent(ChatsQADetail.this, PreviewActivity.class);
                intent.putStringArrayListExtra("extras_path", paths);
                intent.putExtra("index", currentPosition);
                intent.putExtra("is_show_delete_icon", false);
                startActivity(intent);
            }

            // Left empty because this grid offers no removal.
            @Override
            public void onRemoveItem(int position) {

            }
        });

        answerFlex.setShowAdd(false);
        answerFlex.setImageSize(40);
        // Same lookup and preview launch as the question grid, but over the answer grid's own
        // paths.
        answerFlex.setListener(new ImageFlexLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String path) {
                int currentPosition;
                ArrayList<String> paths = answerFlex.getPaths();
                int count = paths == null ? 0 : paths.size();
                for (currentPosition = 0; currentPosition < count; currentPosition++) {
                    if (StringUtils.equals(path, paths.get(currentPosition))) {
                        break;
                    }
                }
                Intent intent = new Intent(ChatsQADetail.this, PreviewActivity.class);
                intent.putStringArrayListExtra("extras_path", paths);
                intent.putExtra("index", currentPosition);
                intent.putExtra("is_show_delete_icon", false);
                startActivity(intent);
            }

            @Override
            public void onRemoveItem(int position) {

            }
        });

        // Images are added after the listeners are set; a null list adds nothing.
        if (data.getImageUrls() != null) {
            questionFlex.addAll(data.getImageUrls());
        }

        if (data.getAnswer().getImageUrls() != null) {
            answerFlex.addAll(data.getAnswer().getImageUrls());
        }

        List<BusinessScope> tags = data.getBusinessScopes();
        // Each BusinessScope becomes a Tag, with its id as flag and its caption as text. reset
        // runs before addAll on every load. With no scopes the layout is made INVISIBLE, which
        // keeps its space, rather than GONE.
        if (tags != null && tags.size() > 0) {
            questionTags.setVisibility(View.VISIBLE);
            questionTags.reset();
            ArrayList<Tag> tagModels = new ArrayList<>();
            for (BusinessScope model : tags) {
                Tag tagModel = new Tag();
                tagModel.setFlag(model.getId());
                tagModel.setTag(model.getCaption());
                tagModels.add(tagModel);
            }
            questionTags.addAll(tagModels);
        } else {
            questionTags.setVisibility(View.INVISIBLE);
        }
    }
}
