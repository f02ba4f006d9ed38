/*
 * Screen for choosing a question's reward amount: it loads the reward list through the presenter
 * and returns the chosen tag's id to the caller. The caller's amount arrives in the "PROFILE"
 * extra and decides which tag starts checked. The presenter is attached in onCreate before the
 * request, and detached in onDestroy. A successful load swaps the loading view for the tag list,
 * and a failure shows the error view.
 */
package com.alteto.customer.ui.qa.amount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问的时候的选择悬赏快用来的界面
 * Activity
 *
 * @see BaseWithBackActivity
 * @see IView
 * @see Presenter
 */
public class AmountActivity extends BaseWithBackActivity implements IView {

    /**
     * Result code set with the chosen amount when the commit menu item is tapped.
     */
    public static final int AMOUNT_RESULT_CODE = 0x57;
    /**
     * 选择金额的控件
     */
    @BindView(R.id.tag_view) TagLayout tagView;
    /**
     * 加载视图
     */
    @BindView(R.id.loading_layout) LoadingLayout loadingLayout;
    /**
     * Created and attached in onCreate, and detached in onDestroy before the superclass teardown.
     */
    private Presenter mPresenter;
    /**
     * 传递过来的金额参数,根据这个选择中间的金额
     */
    private long mAmount = 0;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the value stays 0, so a reward of 0 would then start checked.
        mAmount = getIntent().getLongExtra("PROFILE", 0);
        title.setText(R.string.amount_title);
        toolbar.inflateMenu(R.menu.menu_commit);
        // Tapping the commit item puts the tag view's checked id under the same "PROFILE" key it
        // was read from, sets the result and closes the screen.
        toolbar.setOnMenuItemClickListener(item -> {
            Intent intent = new Intent();
            intent.putExtra("PROFILE",tagView.getCheckID());
            setResult(AMOUNT_RESULT_CODE,intent);
            finish();
            return false;
        });
        // The loading view shows until loadRewards or onError replaces it.
        loadingLayout.showLoading();
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        mPresenter.getRewards();
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_qa_amount;
    }

    @Override protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }


    @Override public void onError(String rawResponse) {
        loadingLayout.showError();
    }

    /**
     * 加载悬赏金额的回调，后续的处理。
     *
     * @param rewards 金额的集合
     */
    @Override public void loadRewards(List<Integer> rewards) {
        loadingLayout.showContent();
        ArrayList<Tag> tags = new ArrayList<>();
        for (int reward : rewards) {
            Tag tag = new Tag();
            // Each amount fills the amount string's placeholder for the tag label.
            tag.setTag(String.format(getString(R.string.amount), reward));
            // With an amount of 50 passed in and rewards [10, 50, 100], only the 50 tag starts
            // checked.
            tag.setChecked(reward == mAmount);
            tag.setFlag(reward);
            tags.add(tag);
        }
        tagView.addSingleCheckView(tags);
    }
}
