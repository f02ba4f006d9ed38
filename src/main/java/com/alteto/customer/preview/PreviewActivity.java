/*
 * Full-screen pager for browsing a list of image paths passed in the intent, starting at a given
 * index, with an optional toolbar delete action. mPrePosition tracks the page on screen:
 * onPageSelected updates it and calls resetView on the page being left, and the delete flow uses
 * it to pick the path to drop. The items list is the state shared by deletion and the back press,
 * which returns the remaining paths to the caller. The adapter keeps its own copy of the list, so
 * each change is pushed with addAll followed by a fresh setAdapter.
 */
package com.alteto.customer.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseActivity;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import java.util.ArrayList;

/**
 * Preview activity
 */
public class PreviewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Result code used for both outcomes; the caller tells them apart only by whether
     * RETURN_RESULT is present in the data.
     */
    public static final int PRE_RESULT_CODE = 15;
    public static final String RETURN_RESULT = "PREVIEW_RESULT";
    public static final String DELETE_ICON_SHOW = "is_show_delete_icon";
    public static final String EXTRAS_PATH = "extras_path";
    public static final String EXTRAS_INDEX = "index";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager)
    PreviewViewPager pager;

    private PreviewAdapter mAdapter;
    private final ArrayList<String> items = new ArrayList<>();
    /**
     * -1 means no page is known yet, which makes onPageSelected skip the reset; onCreate
     * overwrites it with the starting index.
     */
    protected int mPrePosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delete action is shown unless the caller explicitly passes false.
        initToolbar(getIntent().getBooleanExtra(DELETE_ICON_SHOW, true));
        mAdapter = new PreviewAdapter(getSupportFragmentManager());
        items.clear();
        // The intent must carry EXTRAS_PATH, because addAll needs a non-null list.
        items.addAll(getIntent().getStringArrayListExtra(EXTRAS_PATH));
        // Defaults to 0 and also seeds the previous-page tracker, so the first onPageSelected for
        // this same index resets nothing.
        mPrePosition = getIntent().getIntExtra(EXTRAS_INDEX, 0);
        mAdapter.addAll(items);
        // The listener is registered before the adapter and current item are set, so the initial
        // selection already passes through onPageSelected.
        pager.addOnPageChangeListener(this);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(mPrePosition);
    }

    private void initToolbar(boolean showDeleteIcon) {
        setStatusBarPaddingAndHeight(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        toolbar.setNavigationOnClickListener(v -> PreviewActivity.this.onBackPressed());
        if (showDeleteIcon) {
            toolbar.inflateMenu(R.menu.menu_delete);
            toolbar.setOnMenuItemClickListener(item -> {
                new MaterialDialog.Builder(PreviewActivity.this)
                        .content(R.string.if_sure_delete)
                        .positiveText(R.string.action_commit)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            // Deleting the last remaining path closes the screen with no result
                            // data, so the caller receives the code without RETURN_RESULT.
                            if (items.size() == 1) {
                                PreviewActivity.this.setResult(PRE_RESULT_CODE);
                                PreviewActivity.this.finish();
                            } else {
                                pager.removeAllViewsInLayout();
                                // Removes the path of the page on screen, clamping the -1 sentinel
                                // to index 0.
                                items.remove(mPrePosition < 0 ? 0 : mPrePosition);
                                ArrayList<String> tempArray = new ArrayList<>(items);
                                items.clear();
                                items.addAll(tempArray);
                                // Moves to the page before the deleted one, or stays at 0; for
                                // example, deleting index 2 of 4 shows index 1, and deleting index
                                // 0 shows the new index 0.
                                int currentPosition = mPrePosition >= 1 ? mPrePosition - 1 : 0;
                                // Updated before setCurrentItem, so if onPageSelected fires for
                                // this position it sees no change and does not reset a page.
                                mPrePosition = currentPosition;
                                // The adapter does not notify the pager when its list is replaced,
                                // so the adapter is reattached to rebuild the pages from the
                                // shortened list.
                                mAdapter.addAll(items);
                                pager.setAdapter(mAdapter);
                                pager.setCurrentItem(currentPosition);
                                dialog.dismiss();
                            }
                        })
                        .show();

                // Returning true marks the menu click as handled.
                return true;
            });
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the current, possibly shortened, list of paths, so the caller can sync its own
        // list with any deletions.
        intent.putStringArrayListExtra(RETURN_RESULT, items);
        setResult(PRE_RESULT_CODE, intent);
        super.onBackPressed();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //如果前一个position不为-1，且前一个position和选择的position不同
        if (-1 != mPrePosition && (mPrePosition != position)) {
            // instantiateItem returns the fragment already held for that position, or creates one;
            // the cast holds because getItem only builds PreviewFragment instances.
            PreviewFragment fragment = (PreviewFragment) mAdapter.instantiateItem(pager, mPrePosition);

            //表明对该页面上的所有图片都执行重置操作
            fragment.resetView();
        }
        mPrePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_preview;
    }

}
