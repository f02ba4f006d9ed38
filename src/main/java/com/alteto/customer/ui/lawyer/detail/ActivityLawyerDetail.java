/*
 * Shows a lawyer's profile screen. init reads the lawyer id and avatar URL from the launching
 * intent and asks the Presenter for details; initIntro, the IView callback, then fills the header,
 * the CN and HK certification groups and the intro list. IntroDelegate picks a row layout and
 * holder from each Intro's type. The follow state lives in tvLike's tag: like() flips it locally,
 * and onBackPressed hands the change back to the caller. The presenter is attached in init and
 * detached in onDestroy, and the chat and avatar taps open other screens.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.locbean.Intro;
import com.alteto.customer.domain.locbean.IntroInfo;
import com.alteto.customer.domain.locbean.LawyerCertStateInfoEntity;
import com.alteto.customer.domain.locbean.LawyerIntro;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.enums.LawyerCertState;
import com.alteto.customer.enums.Region;
import com.alteto.customer.enums.Sex;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseActivity;
import com.alteto.customer.ui.lawyer.cases.list.CaseIndexActivity;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.SizeUtils;
import com.alteto.frameworks.network.common.SpanUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.widget.bottomsheet.RVItem;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityLawyerDetail extends BaseActivity implements IView {

    /**
     * These keep the last certification entry seen for each region in initIntro; null means the
     * lawyer sent none for that region.
     */
    private LawyerCertStateInfoEntity CNCertState, HKCertState;
    @BindView(R.id.introListView) RecyclerView introListView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbarTitle) AppCompatTextView toolbarTitle;
    @BindView(R.id.ivAvator) AppCompatImageView ivAvator;
    @BindView(R.id.tvLawyerName) AppCompatTextView tvLawyerName;
    @BindView(R.id.tvLawyerLikes) AppCompatTextView tvLawyerLikes;
    @BindView(R.id.tvLawyerExp) AppCompatTextView tvLawyerExp;
    @BindView(R.id.tvLawyerFavor) AppCompatTextView tvLawyerFavor;
    @BindView(R.id.ivLike) AppCompatImageView ivLike;
    @BindView(R.id.tvLike) AppCompatTextView tvLike;
    @BindView(R.id.iv_gender) AppCompatImageView ivGender;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.iv_china_lawyer_auth_status) AppCompatImageView ivChinaLawyerStatus;
    @BindView(R.id.iv_hongkong_lawyer_auth_status) AppCompatImageView ivHKLawyerStatus;
    @BindView(R.id.tv_china_law_firm) AppCompatTextView tvChinaLawFirm;
    @BindView(R.id.tv_HK_law_firm) AppCompatTextView tvHKAreaLawFirm;
    @BindView(R.id.vg_cn_auth_state) ConstraintLayout vgCNAuthState;
    @BindView(R.id.vg_hk_auth_state) ConstraintLayout vgHKAuthState;
    /**
     * Header image URL from the intent. clickAvatar opens a preview only when this is non-empty.
     */
    String avator;
    /**
     * Stays -1 until init reads the "id" extra, which itself falls back to -1 when absent.
     */
    private Long mLawyerID = -1L;
    private Presenter mPresenter;
    private BaseRVAdapter<Intro> mAdapter;
    /**
     * Empty until initIntro supplies the lawyer's user id, so a chat opened before then goes out
     * with an empty receiver.
     */
    private String mLawyerUserId = "";
    /**
     * Follow state as loaded. onBackPressed compares the current tag against it to decide whether
     * anything changed.
     */
    private boolean initAttentional = false;

    /**
     * Loads the avatar with rounded corners and the default image on error, wires the list and
     * toolbar, and last requests the details. The request must come after the adapter exists,
     * because initIntro writes into it.
     */
    @SuppressLint("CheckResult") private void init() {
        avator = getIntent().getStringExtra("header_url");
        ImageLoaderUtil.with(Utils.getApp())
                .load(avator)
                .error(R.mipmap.ic_default_avator)
                .into(ivAvator)
                .showRound(12);

        mPresenter = new Presenter(this);
        mPresenter.attachView(this);

        introListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseRVAdapter<>(null, new IntroDelegate());
        // Row taps open CaseIndexActivity with the lawyer id and the row's scope id, title and
        // count. The handler casts row data to IntroInfo. CaseViewHolder, whose data is IntroInfo,
        // is the only holder here that does not override enable() to return false.
        mAdapter.setOnItemClickListener(new OnItemClickListener<Intro>() {
            @Override public void onClick(View view, Intro intro) {
                Intent intent = new Intent();
                intent.setClass(ActivityLawyerDetail.this, CaseIndexActivity.class);
                intent.putExtra("id", mLawyerID);
                intent.putExtra("scopeId", ((IntroInfo) intro.getData()).getId());
                intent.putExtra("NAME", ((IntroInfo) intro.getData()).getTitle());
                intent.putExtra("COUNT", ((IntroInfo) intro.getData()).getNumber());
                startActivity(intent);
            }

            @Override public boolean onLongClick(View view, Intro intro) {
                return false;
            }
        });
        introListView.setAdapter(mAdapter);
        introListView.setNestedScrollingEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The click listener reads mLawyerID when a row is tapped, so setting the field after the
        // listener is created is fine.
        mLawyerID = getIntent().getLongExtra("id", -1L);
        mPresenter.getLawyerDetail(mLawyerID);
    }

    /**
     * The toolbar is used right after super.onCreate, so the bound views must be in place by then.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarPaddingAndHeight(toolbar);
        init();
    }

    /**
     * Detaches the view so the presenter no longer holds this finished activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * 通过onActivityResult来返回关注操作
     */
    @Override public void onBackPressed() {

        // A null tag means initIntro has not run yet, so no result is set. Otherwise the result
        // intent is sent only when the state changed. For example, if the screen loaded with
        // initAttentional false and the user followed, the tag is true and differs, so "boolean"
        // carries true. If the user toggled twice, the tag equals the loaded state and the result
        // data is null.
        Intent intent = new Intent();
        if (tvLike.getTag() != null) {
            boolean isAttentional = (boolean) tvLike.getTag();
            boolean equals = initAttentional == isAttentional;
            intent.putExtra("boolean", !initAttentional); // 取反表示用户进行了操作
            intent.putExtra("extra_id", mLawyerID);
            setResult(Activity.RESULT_OK, equals ? null : intent);
        }
        super.onBackPressed();
    }

    /**
     * Fills the screen from the loaded lawyer. The follow icon set here also places the first tag
     * that like() and onBackPressed depend on.
     */
    @Override public void initIntro(LawyerIntro intro) {

        mLawyerUserId = intro.getUserId();

        mAdapter.setDatas(intro.getIntros());

        tvLawyerName.setText(intro.getLawyerName());
        initAttentional = intro.isAttentional();
        setLikeIcon(intro.isAttentional());

        // If the list holds several entries for one region, the last one wins. Regions other than
        // CN and HK are ignored.
        if (intro.getCertStateList() != null) {
            for (LawyerCertStateInfoEntity entity : intro.getCertStateList()) {
                if (entity.getRegion() == Region.CN) {
                    CNCertState = entity;
                } else if (entity.getRegion() == Region.HK) {
                    HKCertState = entity;
                }
            }
        }


        // A missing or revoked certificate hides the whole region group. SUCCESSFUL shows the
        // authenticated corner icon, and any other state shows the pending one.
        if (CNCertState == null || CNCertState.getCertState() == LawyerCertState.REVOKED) {
            vgCNAuthState.setVisibility(View.GONE);
        } else {
            tvChinaLawFirm.setText(CNCertState.getLawFirm());
            ivChinaLawyerStatus.setImageResource(CNCertState.getCertState() == LawyerCertState.SUCCESSFUL ?
                                                 R.drawable.ic_corner_authed :
                                                 R.drawable.ic_corner_upder_auth);
        }


        if (HKCertState == null || HKCertState.getCertState() == LawyerCertState.REVOKED) {
            vgHKAuthState.setVisibility(View.GONE);
        } else {
            tvHKAreaLawFirm.setText(HKCertState.getLawFirm());
            ivHKLawyerStatus.setImageResource(HKCertState.getCertState() == LawyerCertState.SUCCESSFUL ?
                                              R.drawable.ic_corner_authed :
                                              R.drawable.ic_corner_upder_auth);
        }

        ivGender.setImageResource(intro.getSex() == Sex.FEMALE ? R.mipmap.ic_female : R.mipmap.ic_male);
        // Shows years of practice as a large number followed by the localized year word in smaller
        // white text.
        tvLawyerExp.setText(new SpanUtils().append(intro.getExp().toString())
                .setFontSize(SizeUtils.dp2px(20))
                .append(getString(R.string.year))
                .setForegroundColor(ActivityCompat.getColor(this, R.color.color_white))
                .setFontSize(SizeUtils.dp2px(12))
                .create());
        tvLawyerLikes.setText(String.valueOf(intro.getLikedNum()));
        tvLawyerFavor.setText(String.valueOf(intro.getAttentionalNum()));
    }

    /**
     * Keeps icon, text and tag in step; the tag is the state that like() and onBackPressed read
     * back.
     */
    private void setLikeIcon(boolean like) {
        ivLike.setImageResource(like ? R.drawable.ic_heart_fill : R.drawable.ic_heart_accent);
        tvLike.setText(getString(like ? R.string.attention_ed : R.string.attention));
        tvLike.setTag(like); // 关注状态，true表示已关注，false表示未关注
    }

    /**
     * Chat requires a login; without one, only the login screen opens. The displayed lawyer name
     * is trimmed and passed as the chat partner's name.
     */
    @OnClick({R.id.btnTalk, R.id.tvTalk}) void advice(View view) {

        if (!DBUtils.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        String chatWithName = tvLawyerName.getText().toString().trim();

        // Removes any cached offline messages for this lawyer before the conversation opens.
        OfflineMessageCache.removeCache(mLawyerUserId);

        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("customer_id", mLawyerID);
        intent.putExtra("RECEIVER_ID", mLawyerUserId);
        intent.putExtra("chat_head_url", getIntent().getStringExtra("header_url"));
        intent.putExtra("chat_with_name", chatWithName);
        startActivity(intent);
    }

    /**
     * Opens a single-image preview of the avatar with the delete icon hidden. It does nothing when
     * no URL was passed in.
     */
    @OnClick(R.id.ivAvator) void clickAvatar() {
        if (StringUtils.isEmpty(avator)) {
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        ArrayList<String> extrasPath = new ArrayList<>(Collections.singleton(avator));
        intent.putStringArrayListExtra("extras_path", extrasPath);
        intent.putExtra("is_show_delete_icon", false);
        startActivity(intent);
    }

    /**
     * Toggles follow only in the UI; no presenter call is made here. For example, if the tag is
     * true and the count text is "5", the count becomes "4" and the icon switches to not-followed.
     * The tag check skips taps made before initIntro, when the count text has not been set yet.
     */
    @OnClick({R.id.ivLike, R.id.tvLike}) void like(View view) {

        if (!DBUtils.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (tvLike.getTag() != null) {
            boolean hasLike = (boolean) tvLike.getTag();
            int favor = Integer.parseInt(tvLawyerFavor.getText().toString()); // 取消关注-1，反之+1
            tvLawyerFavor.setText(String.valueOf(hasLike ? --favor : ++favor));
            setLikeIcon(!hasLike); // hasLike == true 则取消关注设置为false,取消关注后点击变为关注，反之亦然
        }
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_lawyer_detail_new;
    }

    /**
     * Maps Intro.getType() to a row. getLayoutId and onCreateViewHolder must use the same cases,
     * or a holder gets a layout without its ids.
     */
    static class IntroDelegate extends BaseDelegate<Intro> {

        @Override public int getItemViewType(Intro intro) {
            return intro.getType();
        }

        /**
         * 1 is business scope, 2 is case, 3 is the resume layout used by ExpViewHolder and 4 is
         * education. Any other type, such as 0 or 7, falls back to the label layout.
         */
        @Override public int getLayoutId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.item_intro_domain;
                case 2:
                    return R.layout.item_intro_case;
                case 3:
                    return R.layout.item_intro_resume;
                case 4:
                    return R.layout.item_intro_edu;
                default:
                    return R.layout.item_intro_label;
            }
        }

        /**
         * Each case inflates the layout chosen in getLayoutId for the same viewType. For example,
         * type 3 inflates item_intro_resume into an ExpViewHolder.
         */
        @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new ScopeViewHolder(getItemView(parent, viewType));
                case 2:
                    return new CaseViewHolder(getItemView(parent, viewType));
                case 3:
                    return new ExpViewHolder(getItemView(parent, viewType));
                case 4:
                    return new EducationViewHolder(getItemView(parent, viewType));
                default:
                    return new LabelViewHolder(getItemView(parent, viewType));
            }
        }
    }

    /**
     * Row whose data is a List<BusinessScope>, drawn as wrapping text chips.
     */
    static class ScopeViewHolder extends BaseViewHolder<Intro> {

        @BindView(R.id.flexScope) FlexboxLayout flexScope;

        public ScopeViewHolder(View view) {
            super(view);
        }

        @Override public boolean enable() {
            return false;
        }

        @Override public void findViews() {

        }

        /**
         * Recycled holders still hold the chips of the previous row, so the container is emptied
         * before the new ones are added. An empty list leaves it blank.
         */
        @Override public void onBindViewHolder(Intro intro) {
            List<BusinessScope> scopes = (List<BusinessScope>) intro.getData();
            // 律师的业务领域
            flexScope.removeAllViews();
            for (BusinessScope scope : scopes) {
                flexScope.addView(createView(scope));
            }
        }

        /**
         * Builds one chip with the scope caption, grey text and a rounded background, spaced 16dp
         * to the right and 12dp from the top.
         */
        private AppCompatTextView createView(BusinessScope scope) {
            AppCompatTextView textView = new AppCompatTextView(itemView.getContext());
            textView.setText(scope.getCaption());
            textView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.color_66));
            textView.setBackgroundResource(R.drawable.corner_scope);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = SizeUtils.dp2px(16);
            params.topMargin = SizeUtils.dp2px(12);
            textView.setLayoutParams(params);
            return textView;
        }

    }

    /**
     * Row whose data is IntroInfo: the title becomes the case type and number becomes the case
     * count.
     */
    static class CaseViewHolder extends BaseViewHolder<Intro> {

        @BindView(R.id.tvType) AppCompatTextView tvType;
        @BindView(R.id.tvCaseCount) AppCompatTextView tvCaseCount;

        public CaseViewHolder(View view) {
            super(view);
        }

        @Override public void findViews() {

        }

        @Override public void onBindViewHolder(Intro intro) {
            IntroInfo info = (IntroInfo) intro.getData();
            tvType.setText(info.getTitle());
            tvCaseCount.setText(String.valueOf(info.getNumber()));
        }
    }

    /**
     * Row whose data is IntroInfo, showing school, period and role.
     */
    static class EducationViewHolder extends BaseViewHolder<Intro> {

        @BindView(R.id.tvUniversity) AppCompatTextView tvUniversity;
        @BindView(R.id.tvEduDate) AppCompatTextView tvEduDate;
        @BindView(R.id.tvEduRole) AppCompatTextView tvEduRole;

        public EducationViewHolder(View view) {
            super(view);
        }

        @Override public boolean enable() {
            return false;
        }

        @Override public void findViews() {

        }

        @SuppressLint("SetTextI18n") @Override public void onBindViewHolder(Intro intro) {
            IntroInfo info = (IntroInfo) intro.getData();
            tvUniversity.setText(info.getTitle());
            // Start and end are joined as given, so "2010" and "2014" show as "2010 - 2014".
            tvEduDate.setText(info.getStartDate() + " - " + info.getEndDate());
            tvEduRole.setText(info.getRole());
        }
    }

    /**
     * Row whose data is IntroInfo: title is the firm name, and the dates and role are shown as in
     * EducationViewHolder.
     */
    static class ExpViewHolder extends BaseViewHolder<Intro> {

        @BindView(R.id.tvFirmName) AppCompatTextView tvFirmName;
        @BindView(R.id.tvExpDate) AppCompatTextView tvExpDate;
        @BindView(R.id.tvExpRole) AppCompatTextView tvExpRole;

        public ExpViewHolder(View view) {
            super(view);
        }

        @Override public boolean enable() {
            return false;
        }

        @Override public void findViews() {

        }

        @SuppressLint("SetTextI18n") @Override public void onBindViewHolder(Intro intro) {
            IntroInfo info = (IntroInfo) intro.getData();
            tvFirmName.setText(info.getTitle());
            tvExpDate.setText(info.getStartDate() + " - " + info.getEndDate());
            tvExpRole.setText(info.getRole());
        }
    }

    /**
     * Fallback row whose data is an RVItem; its icon is used as an image resource id.
     */
    static class LabelViewHolder extends BaseViewHolder<Intro> {

        @BindView(R.id.introIcon) AppCompatImageView introIcon;
        @BindView(R.id.tvLabel) AppCompatTextView tvLabel;

        public LabelViewHolder(View view) {
            super(view);
        }

        @Override public boolean enable() {
            return false;
        }

        @Override public void findViews() {

        }

        @Override public void onBindViewHolder(Intro intro) {
            RVItem item = (RVItem) intro.getData();
            introIcon.setImageResource(item.getIcon());
            tvLabel.setText(item.getTitle());
        }
    }
}
