/*
 * Shows one archive's base information, read from the ArchiveBaseInfo passed in the starting
 * intent. onCreate sets the screen title, takes that object from the extras and hands it to
 * initData. initData fills each bound text view and the tag layout from the object's getters.
 */
package com.alteto.customer.ui.archive.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.domain.resbean.ArchiveBaseInfo;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;

import java.util.ArrayList;

public class BaseInfoDetailActivity extends BaseWithBackActivity {
    @BindView(R.id.case_title)
    AppCompatTextView tvCaseTitle;
    @BindView(R.id.case_number)
    AppCompatTextView tvCaseNumber;
    @BindView(R.id.case_tag)
    TagLayout tlCaseTag;
    @BindView(R.id.create_time_val)
    AppCompatTextView tvCreateTime;
    @BindView(R.id.handle_lawyer_val)
    AppCompatTextView tvHandleLawyer;
    @BindView(R.id.handle_date_val)
    AppCompatTextView tvHandleDate;
    @BindView(R.id.court_val)
    AppCompatTextView tvCourt;
    @BindView(R.id.judgment_val)
    AppCompatTextView tvJudgment;
    @BindView(R.id.parties_val)
    AppCompatTextView tvParties;
    @BindView(R.id.case_desc)
    AppCompatTextView tvCaseDesc;
    @BindView(R.id.charge_type_val)
    AppCompatTextView chargeType;
    @BindView(R.id.charge_val)
    AppCompatTextView charge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // title is inherited rather than declared here, and is set only after super.onCreate has
        // run.
        title.setText(R.string.base_info_title);

        Intent intent = getIntent();
        // The caller must put an ArchiveBaseInfo under "extra_id". If it is absent, this is null
        // and initData fails on its first getter call.
        ArchiveBaseInfo baseInfo = intent.getParcelableExtra("extra_id");

        initData(baseInfo);
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_archive_base_info;
    }

    private void initData(ArchiveBaseInfo baseInfo) {
        tvCaseTitle.setText(baseInfo.getCaption());

        // The case number is built as the label text followed by the external number, with the
        // accent colour set in the builder after the number is appended.
        SpannableStringBuilder caseNumBuilder = new SpanUtils()
                .append(getString(R.string.case_number))
                .append(baseInfo.getExternalNo())
                .setForegroundColor(ActivityCompat.getColor(this, R.color.colorAccent))
                .create();

        tvCaseNumber.setText(caseNumBuilder);

        ArrayList<Tag> tags = new ArrayList<>();

        // Each business scope becomes one tag, with its caption as the text and its id as the
        // flag. An empty list leaves nothing added to the tag layout.
        for(BusinessScope scope : baseInfo.getBusinessScopes()) {
            Tag tag = new Tag();
            tag.setTag(scope.getCaption());
            tag.setFlag(scope.getId());

            tags.add(tag);
        }

        tlCaseTag.addAll(tags);

        charge.setText(String.valueOf(baseInfo.getChargeValue()));
        // Only a charge type equal to "FIXED" gets the fixed-charge label; every other value is
        // shown as a time charge.
        chargeType.setText(StringUtils.equals("FIXED", baseInfo.getChargeType()) ? R.string.fixed_charge_type : R.string.time_charge_type);

        tvCreateTime.setText(TimeUtils.millis2String(baseInfo.getCreateTime()));
        tvHandleLawyer.setText(baseInfo.getLawyerName());

        // A handle date of 0 means none and is shown as empty text instead of being formatted as
        // the epoch start.
        String dateText = 0 == baseInfo.getHandleDate() ? "" : TimeUtils.millis2String(baseInfo.getHandleDate());
        tvHandleDate.setText(dateText);

        tvCourt.setText(baseInfo.getHandleCourt());

        // The judgement value is formatted as a millisecond time too, with the same rule that 0
        // shows as empty text.
        String judgementText = 0 == baseInfo.getJudgeYears() ? "" : TimeUtils.millis2String(baseInfo.getJudgeYears());
        tvJudgment.setText(judgementText);
        tvParties.setText(baseInfo.getParties());
        tvCaseDesc.setText(baseInfo.getDescription());
    }
}
