/*
 * Shows a pull-to-refresh, paged list of lawyers that the user can sort, narrow by business scope
 * and region in a side drawer, and search by keyword. The sort entries, selected region, keyword
 * and checked scopes are held as fields and read together by getLawyers each time a page is
 * requested. The Presenter runs the requests and answers through loadLawyers, loadBusinessScopes
 * or onError. currPage ties both sides: onRefresh resets it to 1, onLoadMore increments it, and
 * loadLawyers reads it to choose between replacing and appending rows. fetchData needs initData
 * and initView to have run, since the request path uses the presenter and adapter they create.
 */
package com.alteto.customer.ui.lawyer;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.CheckScope;
import com.alteto.customer.domain.locbean.LawyerCertStateInfoEntity;
import com.alteto.customer.domain.params.LawyerParameter;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.domain.resbean.LawyerBasic;
import com.alteto.customer.enums.LawyerCertState;
import com.alteto.customer.enums.Region;
import com.alteto.customer.ui.base.LazyLoadFragment;
import com.alteto.customer.ui.lawyer.detail.ActivityLawyerDetail;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;
import com.alteto.customer.utils.SimpleMessageEvent;
import com.alteto.customer.view.FilterWindow;
import com.alteto.customer.view.ScopeFlexboxLayout;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.domain.OrderEntry;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.BarUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**律师列表页*/
public class LawyerFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, IView {

    @BindView(R.id.moduleTitle) AppCompatTextView moduleTitle;
    @BindView(R.id.iconFilter) AppCompatTextView iconFilter;
    @BindView(R.id.orderFilter) AppCompatTextView orderFilter;
    @BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindView(R.id.filterLayout) ConstraintLayout filterLayout;
    @BindView(R.id.recyclerView) LoadMoreRecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.processLayout) LoadingLayout processLayout;
    @BindView(R.id.arrowDown) AppCompatImageView ivArrowDown;
    @BindView(R.id.filter_scope) ScopeFlexboxLayout filterScope;
    @BindView(R.id.filter_region_all) AppCompatCheckedTextView checkedTvRegionAll;
    @BindView(R.id.filter_region_cn) AppCompatCheckedTextView checkedTvRegionCN;
    @BindView(R.id.filter_region_hk) AppCompatCheckedTextView checkedTvRegionHK;
    @BindView(R.id.tvKeyword) AppCompatTextView tvKeyword;
    @BindView(R.id.view_overlay) View viewOverlay;
    @BindView(R.id.statusBar) View statusBar;
    @BindView(R.id.filterBar) View filterBar;
    private BaseRVAdapter<LawyerBasic> mAdapter;
    private FilterWindow mFilterWindow;//排序面板
    private Presenter mPresenter;
    /**
     * Page of the last request, starting at 1; loadLawyers compares it with 1 to decide whether
     * results replace or extend the list.
     */
    private int currPage = 1;//当前页
    /**
     * Sort keys sent with every list request, in priority order; cleared and rebuilt whenever a
     * sort entry is picked.
     */
    private final List<OrderEntry> orders = new ArrayList<>();
    /**
     * Empty means no region filter; otherwise the string form of Region.CN or Region.HK, set in
     * onRegionClick.
     */
    private String mSelectedRegion = "";//选择的法律地域
    private String tempSearchValue = "";//临时搜索的关键字
    /**
     * Starts true so the first drawer open loads scopes; set true again by a new keyword and false
     * once scopes arrive.
     */
    private boolean filterChange = true;//过滤条件是否变化
    /**
     * Binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new Presenter(_mContext);
        mPresenter.attachView(this);
        orders.clear();
        // The default sort matches entry 0 of the sort menu, whose label is shown next.
        orders.add(new OrderEntry("likedNum", true));
        orderFilter.setText(getResources().getStringArray(R.array.filter_profile)[0]);
        mFilterWindow = new FilterWindow(_mContext);
        mFilterWindow.setAnchorView(orderFilter);
        mFilterWindow.setModal(true);
        mFilterWindow.setWidth(getResources().getDisplayMetrics().widthPixels);
        // Closing the panel in any way rotates the arrow back and hides the dim overlay that
        // showFilter turned on.
        mFilterWindow.setOnDismissListener( () -> {
            drawDown();
            viewOverlay.setVisibility(View.GONE);
        });
        mFilterWindow.setItemClickListener( position -> {
            final String value = _mContext.getResources().getStringArray(R.array.filter_profile)[position];
            orderFilter.setText(value);
            orders.clear();
            // Each menu position maps to sort keys, and in the two-key cases likedNum comes second
            // as a tie-breaker; for example position 3 sends attentionalNum then likedNum, both
            // with false. A position above 5 leaves the list empty, so no sort keys are sent.
            switch (position) {
                case 0: {
                    orders.add(new OrderEntry("likedNum", true));
                    break;
                }
                case 1: {
                    orders.add(new OrderEntry("likedNum", false));
                    break;
                }
                case 2: {
                    orders.add(new OrderEntry("attentionalNum", true));
                    orders.add(new OrderEntry("likedNum", true));
                    break;
                }
                case 3: {
                    orders.add(new OrderEntry("attentionalNum", false));
                    orders.add(new OrderEntry("likedNum", false));
                    break;
                }
                case 4: {
                    orders.add(new OrderEntry("workStartDate", false));
                    orders.add(new OrderEntry("likedNum", false));
                    break;
                }
                case 5: {
                    orders.add(new OrderEntry("workStartDate", true));
                    orders.add(new OrderEntry("likedNum", true));
                    break;
                }
            }
            // A new sort reloads from page 1, since rows already loaded were ordered by the old
            // keys.
            onRefresh();
        });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshListener(this);
        processLayout.setEmptyClickListener(view -> onRefresh());
        processLayout.setErrorClickListener(view -> onRefresh());
        recyclerView.setLoadMoreListener(this);
        // Drops the first decoration the list already holds; RecyclerView throws if there is none.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mContext));
        // Starts with no data; rows arrive through setDatas and addAll in loadLawyers.
        mAdapter = new BaseRVAdapter<>(null, new LawyerDelegate());
        mAdapter.setOnItemClickListener(new OnItemClickListener<LawyerBasic>() {
            @Override
            public void onClick(View v, LawyerBasic data) {
                final Intent intent = new Intent(_mContext, ActivityLawyerDetail.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("header_url", data.getAvator());
                intent.putExtra("CERT_STATE", data.isCertSuccess());
                // From Lollipop on, the row's avatar view is shared with the detail screen under
                // the transition name. Both branches use request code 37, which onActivityResult
                // checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                            _mContext,
                            Pair.create(v.findViewById(R.id.ivAvator), getString(R.string.image_transition_name))
                    );
                    startActivityForResult(intent, 37, options.toBundle());
                } else {
                    startActivityForResult(intent, 37);
                }
            }
            @Override
            public boolean onLongClick(View v, LawyerBasic data) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 37 is the request code used when opening the detail screen. Only an OK result carrying
        // data applies a follow change. Any other result reloads the list from page 1.
        if (37 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // A missing id yields -1, and a missing flag counts as a follow.
            long id = data.getLongExtra("extra_id", -1);
            boolean attention = data.getBooleanExtra("boolean", true);
            mPresenter.attention(attention, id);
            // The count is changed locally so the row updates without a reload; a follow on a row
            // showing 5 makes it 6, an unfollow makes it 4.
            final LawyerBasic lawyer = mAdapter.getCurrItem();
            final int size = lawyer.getFollowNum();
            lawyer.setFollowNum(attention ? size + 1 : size - 1);
            mAdapter.notifyItemChanged();
        } else {
            //刷新当前列表页面
            onRefresh();
        }
    }

    @OnClick({R.id.orderFilter, R.id.iconFilter})
    void showFilter(View view) {
        // The sort label opens the sort panel with the overlay; the filter icon opens the scope
        // and region drawer instead.
        if (view.getId() == R.id.orderFilter) {
            drawUp();
            mFilterWindow.show();
            viewOverlay.setVisibility(View.VISIBLE);
        } else {
            /*抽屉菜单的业务范围有变化，需要重新请求才能获取最新的业务范围*/
            if (filterChange) {
                filterScope.resetView();
                // Page 1 with size 999 asks for the scopes matching the current keyword in one
                // response; they return through loadBusinessScopes, which clears filterChange.
                final LawyerParameter parameter = new LawyerParameter(1, 999);
                parameter.setKeyword(tempSearchValue);
                mPresenter.getBusinessScope(parameter);
            }
            drawerLayout.openDrawer(filterLayout);
        }
    }

    private void drawDown() {
        // Turns the arrow from 180 to 0 degrees about its centre over 300 ms; fillAfter keeps the
        // final angle once the animation ends. drawUp below is the same turn in reverse.
        final Animation animation = new RotateAnimation(180f, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        ivArrowDown.startAnimation(animation);
    }

    private void drawUp() {
        final Animation animation = new RotateAnimation(0, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        ivArrowDown.startAnimation(animation);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and re-enables load-more, which loadLawyers turns off after a last
        // page; the empty or error view is replaced by the list before the request goes out.
        currPage = 1;
        processLayout.showContent();
        refreshLayout.setRefreshing(true);
        recyclerView.setCanloadMore(true);
        // Every page request, including load-more, asks for 20 rows.
        getLawyers(currPage, 20);
    }

    /**请求律师列表数据*/
    private void getLawyers(int page, int pageSize) {
        final LawyerParameter parameter = new LawyerParameter(page, pageSize);
        parameter.setKeyword(StringUtils.checkNull(tempSearchValue));
        // Scopes are read from the drawer's checks at request time, so scope and region choices
        // take effect only on the next request.
        parameter.setBusinessScopeIds(filterScope.getCheckIds());
        parameter.setRegion(mSelectedRegion);
        parameter.setFieldOrders(orders);
        mPresenter.getLawyers(parameter);
    }

    @Override
    protected void fetchData() {
        // The bars are sized before the first request is sent.
        initBar();
        onRefresh();
    }

    private void initBar() {
        ViewGroup.LayoutParams statusBarParams = statusBar.getLayoutParams();
        // Both spacer views are given the status bar's height.
        statusBarParams.height = BarUtils.getStatusBarHeight();
        statusBar.setLayoutParams(statusBarParams);
        ViewGroup.LayoutParams filterBarParams = filterBar.getLayoutParams();
        filterBarParams.height = BarUtils.getStatusBarHeight();
        filterBar.setLayoutParams(filterBarParams);
    }

    @OnClick({R.id.searchIconTop, R.id.memberKeyword})
    void search(View view) {
        Intent intent = new Intent();
        intent.setClass(_mContext, SearchActivity.class);
        // Module 4 is the value onMessageEvent accepts back, and the current keyword is passed so
        // the search screen starts from it.
        intent.putExtra("extra_module", 4);
        intent.putExtra("key", StringUtils.checkNull(tempSearchValue));
        startActivity(intent);
    }

    @OnClick(R.id.btn_filter)
    void doFilter() {
        // Closes the drawer at the end edge and reloads page 1 with the drawer's scope and region
        // choices.
        drawerLayout.closeDrawer(Gravity.END);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one requested; loadLawyers appends it because currPage
        // is no longer 1.
        currPage += 1;
        getLawyers(currPage, 20);
    }

    @Override
    public void loadBusinessScopes(List<CheckScope> scopes) {
        // Later drawer opens reuse these scopes until a new keyword sets filterChange again.
        filterChange = false;
        filterScope.setAll(scopes);
    }

    @Override
    public void loadLawyers(boolean isLastPage, List<LawyerBasic> newItems) {
        // Ends the load-more spinner for any page; a last page also stops further load-more calls
        // until onRefresh re-enables them.
        recyclerView.loadMoreComplete();
        if (isLastPage) {
            recyclerView.setCanloadMore(false);
            recyclerView.loadMoreEnd();
        }
        // Page 1 stops the refresh spinner and replaces the rows, scrolling to the top; an empty
        // page 1 shows the empty view, whose click reloads. Later pages are appended.
        if (1 == currPage) {
            refreshLayout.setRefreshing(false);
            if (newItems.isEmpty()) {
                processLayout.showEmpty();//显示空白页面
            } else {
                recyclerView.scrollToPosition(0);
                mAdapter.setDatas(newItems);
            }
        } else {
            mAdapter.addAll(newItems);
        }
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        // Stops the refresh spinner and shows the error view, whose click listener from initView
        // calls onRefresh.
        refreshLayout.setRefreshing(false);
        processLayout.showErrorCustomer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleMessageEvent messageEvent) {
        // Only events for module 4, the value this fragment passes to SearchActivity, are handled,
        // and a keyword equal to the current one is ignored so no reload happens. A new keyword
        // also marks the drawer scopes stale, since they are fetched per keyword.
        if (4 == messageEvent.module && !StringUtils.equals(messageEvent.message, tempSearchValue)) {
            filterChange = true;
            tempSearchValue = messageEvent.message;
            tvKeyword.setText(tempSearchValue);
            onRefresh();//执行搜索动作
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and click handlers to the view the base class returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.filter_region_all, R.id.filter_region_cn, R.id.filter_region_hk})
    public void onRegionClick(View view) {
        // All three options are cleared first so exactly one stays checked, like a radio group.
        // The choice is only stored; the list reloads when the filter button calls doFilter.
        checkedTvRegionAll.setChecked(false);
        checkedTvRegionCN.setChecked(false);
        checkedTvRegionHK.setChecked(false);
        switch (view.getId()) {
            case R.id.filter_region_all: {
                checkedTvRegionAll.setChecked(true);
                mSelectedRegion = "";
                break;
            }
            case R.id.filter_region_cn: {
                checkedTvRegionCN.setChecked(true);
                mSelectedRegion = Region.CN.toString();
                break;
            }
            case R.id.filter_region_hk: {
                checkedTvRegionHK.setChecked(true);
                mSelectedRegion = Region.HK.toString();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter, then clears the bindings; unbind throws if called a second time.
        mPresenter.detachView();
        unbinder.unbind();
    }

    /**
     * A single row type: every item uses item_lawyer and a LawyerViewHolder.
     */
    static class LawyerDelegate extends BaseDelegate<LawyerBasic> {
        @Override
        public int getLayoutId(int itemViewType) {
            return R.layout.item_lawyer;
        }
        @Override
        public int getItemViewType(LawyerBasic data) {
            return 0;
        }
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            return new LawyerViewHolder(getItemView(parent, itemType));
        }
    }

    static class LawyerViewHolder extends BaseViewHolder<LawyerBasic> {
        @BindView(R.id.ivAvator) AppCompatImageView ivAvator;
        @BindView(R.id.tvRealName) AppCompatTextView tvRealName;
        @BindView(R.id.tvScopes) AppCompatTextView tvScopes;
        @BindView(R.id.tvFollow) AppCompatTextView tvFollow;
        @BindView(R.id.tvLike) AppCompatTextView tvLike;
        @BindView(R.id.tvExp) AppCompatTextView tvExp;
        @BindView(R.id.certState) AppCompatImageView certState;
        @BindView(R.id.iv_china_flag) AppCompatImageView ivChinaFlag;
        @BindView(R.id.iv_hongkong_flag) AppCompatImageView ivHKAreaFlag;
        public LawyerViewHolder(View parentView) {
            super(parentView);
        }
        @Override
        public void findViews() {}
        @Override
        public void onBindViewHolder(final LawyerBasic item) {
            tvRealName.setText(item.getRealName());
            /*律师头像*/
            ImageLoaderUtil.with(Utils.getApp()).load(item.getAvator()).error(R.mipmap.ic_default_avator)
                    .into(ivAvator).showRound(12);
            /*业务范围*/
            if (item.getBusinessScopes() == null || item.getBusinessScopes().size() == 0) {
                tvScopes.setVisibility(View.GONE);
            } else {
                tvScopes.setVisibility(View.VISIBLE);
                tvScopes.setText(LawyerViewHolder.create(item.getBusinessScopes()));
            }
            tvExp.setText(String.valueOf(item.getWorkYear()));//工作年份
            tvFollow.setText(String.valueOf(item.getFollowNum()));//关注数量
            tvLike.setText(String.valueOf(item.getLikeNum()));//点赞数量
            //律师地域标志
            ivChinaFlag.setVisibility(View.GONE);
            ivHKAreaFlag.setVisibility(View.GONE);
            for (LawyerCertStateInfoEntity cert : item.getLawyerCerts()) {
                if (cert.getRegion() == Region.CN && cert.getCertState() != LawyerCertState.REVOKED) {
                    ivChinaFlag.setVisibility(View.VISIBLE);
                }
                if (cert.getRegion() == Region.HK && cert.getCertState() != LawyerCertState.REVOKED) {
                    ivHKAreaFlag.setVisibility(View.VISIBLE);
                }
            }
        }

        private static String create(List<BusinessScope> scopeList) {
            // Appends each caption followed by ", " after the practices label, then deletes the
            // last two characters to drop the trailing separator; captions A and B give the label
            // plus "A, B". The list needs at least one scope, which onBindViewHolder ensures.
            final StringBuilder builder = new StringBuilder(Utils.getApp().getString(R.string.practices_));
            for (BusinessScope scope : scopeList) {
                builder.append(scope.getCaption());
                builder.append(", ");
            }
            builder.deleteCharAt(builder.length()-1);
            builder.deleteCharAt(builder.length()-1);
            return builder.toString();
        }
    }
}
