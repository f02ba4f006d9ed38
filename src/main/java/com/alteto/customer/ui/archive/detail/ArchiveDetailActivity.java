/*
 * Shows one archive's header details and a paged, filterable list of its transactions, where a
 * long press can delete an entry and a button opens a screen to add one. onCreate reads the
 * archive id from the intent, attaches the presenter, builds the list wrapper, then asks for the
 * base info and the first page. The filter drawer's privacy and role radio groups, type checkboxes
 * and date range are read by getDetailParameter only when a page is requested, so a filter change
 * takes effect on the next refresh or load-more. The presenter answers through the IView callbacks
 * loadBaseInfo, loadTransaction, deleteSuccess and onError.
 */
package com.alteto.customer.ui.archive.detail;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.domain.resbean.ArchiveBaseInfo;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.domain.resbean.TransactionItem;
import com.alteto.customer.event.RefreshDataEvent;
import com.alteto.customer.ui.archive.detail.bean.TransactionQueryParameter;
import com.alteto.customer.ui.archive.trans.add.TransAddActivity;
import com.alteto.customer.ui.archive.trans.detail.TransactionDetailActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.TagLayout;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.network.common.BarUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.wrapper.RecyclerViewWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the wrapper's refresh and load-more listener and as the view the presenter calls back
 * into.
 */
public class ArchiveDetailActivity extends BaseWithBackActivity implements
    RecyclerViewWrapper.OnRefreshListener, LoadMoreListener, IView {

  @Override protected int initLayoutRes() {
    return R.layout.activity_archive_detail;
  }

  @BindView(R.id.archive_title)
  AppCompatTextView tvArchiveTitle;
  @BindView(R.id.archive_number)
  AppCompatTextView tvArchiveNumber;
  @BindView(R.id.archive_desc)
  AppCompatTextView tvArchiveDesc;
  @BindView(R.id.archive_tag)
  TagLayout tlScope;
  @BindView(R.id.archive_date)
  AppCompatTextView tvArchiveDate;
  @BindView(R.id.list_content)
  ViewStubCompat viewStubCompat;
  @BindView(R.id.contentView)
  DrawerLayout drawerLayout;

  @BindView(R.id.filterMatter)
  ConstraintLayout filterLayout;

  /**
   * Holds the item last long-pressed for deletion, so that deleteSuccess knows which row to remove
   * once the presenter reports the delete succeeded.
   */
  TransactionItem tempClickItem;

  @BindView(R.id.check_question)
  CheckBox ckQuestion;
  @BindView(R.id.check_answer)
  CheckBox ckAnswer;
  @BindView(R.id.check_memo)
  CheckBox ckMemo;
  @BindView(R.id.check_type_all)
  CheckBox ckTypeAll;


  @BindView(R.id.tv_creator)
  TextView tvCreator;


  @BindView(R.id.role)
  RadioGroup rbRole;
  @BindView(R.id.radio_lawyer)
  RadioButton rbLawyer;
  @BindView(R.id.radio_customer)
  RadioButton rbCustomer;
  @BindView(R.id.privacy)
  RadioGroup rbPrivacy;
  @BindView(R.id.radio_public)
  RadioButton rbPublic;
  @BindView(R.id.radio_private)
  RadioButton rbPrivate;
  @BindView(R.id.radio_privacy_all)
  RadioButton rbPrivacyAll;
  @BindView(R.id.radio_role_all)
  RadioButton rbRoleAll;


  /**
   * Number of the page last requested, starting at 1. onRefresh resets it to 1 and onLoadMore
   * pre-increments it, so the first load-more asks for page 2.
   */
  private int mPageNo = 1;
  /**
   * Id of the archive this screen shows. It is used for the base info request, every transaction
   * query and the add screen.
   */
  private long archiveID;
  private RecyclerViewWrapper<TransactionItem> mRVWrapper;

  Presenter mPresenter;
  /**
   * Stays null until loadBaseInfo receives non-null info. Until then showInfo does nothing.
   */
  private ArchiveBaseInfo mTempArchiveBaseInfo;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title.setText(R.string.archive_detail);
    // Falls back to -1 when the intent has no "extra_id".
    archiveID = getIntent().getLongExtra("extra_id", -1);
    mPresenter = new Presenter(this);
    // The view is attached before any request is made, because the requests at the end of onCreate
    // call back into this view.
    mPresenter.attachView(this);

    // Must run before onRefresh, which uses mRVWrapper.
    initWrapper();
    // The "all types" box and the specific type boxes exclude each other: checking one side
    // unchecks the other. Unchecking a box triggers nothing, so all four boxes can end up
    // unchecked.
    ckTypeAll.setOnCheckedChangeListener((button, isChecked) -> {
      if (isChecked) {
        ckQuestion.setChecked(false);
        ckAnswer.setChecked(false);
        ckMemo.setChecked(false);
      }
    });
    ckQuestion.setOnCheckedChangeListener((button, isChecked) -> {
      if (isChecked) {
        ckTypeAll.setChecked(false);
      }
    });
    ckAnswer.setOnCheckedChangeListener((button, isChecked) -> {
      if (isChecked) {
        ckTypeAll.setChecked(false);
      }
    });
    ckMemo.setOnCheckedChangeListener((button, isChecked) -> {
      if (isChecked) {
        ckTypeAll.setChecked(false);
      }
    });
    // Choosing "all" leaves the group's toggle buttons unselected, so their next tap selects them.
    rbPrivacy.setOnCheckedChangeListener((group, id) -> {
      if (id == R.id.radio_privacy_all) {
        publicChecked = privateChecked = false;
      }
    });
    // Does the same reset for the role group as the privacy listener above.
    rbRole.setOnCheckedChangeListener((group, id) -> {
      if (id == R.id.radio_role_all) {
        lawyerChecked = customerChecked = false;
      }
    });
    // The base info and the first transaction page are requested one after the other, without
    // waiting in between, and their callbacks arrive independently.
    mPresenter.getBaseInfo(archiveID);
    onRefresh();
  }

  private void initWrapper() {
    // The adapter starts with no data. A single delegate renders every row.
    BaseRVAdapter<TransactionItem> adapter = new BaseRVAdapter<>(null, new DetailDelegate());

    adapter.setOnItemClickListener(new OnItemClickListener<TransactionItem>() {
      @Override public void onClick(View view, TransactionItem item) {
        Intent intent = new Intent(ArchiveDetailActivity.this, TransactionDetailActivity.class);
        intent.putExtra("extra_id", item.getArchiveTransactionId());
        startActivity(intent);
      }

      // Returning true consumes the long press in both branches, so no click follows it.
      @Override public boolean onLongClick(View view, TransactionItem item) {
        // Only entries not created by the lawyer may be deleted
        if (!StringUtils.equals("LAWYER", item.getCreatorType())) {
          tempClickItem = item;
          new MaterialDialog.Builder(ArchiveDetailActivity.this)
              .content(R.string.if_sure_delete)
              .negativeText(R.string.cancel)
              .negativeColor(ActivityCompat.getColor(Utils.getApp(), R.color.color_text_gray))
              .positiveText(R.string.title_confirm)
              .onPositive((dialog, which) -> {
                // Asks only for the server-side delete. The row leaves the list in deleteSuccess,
                // and only when the presenter reports success.
                mPresenter.deleteTransaction(item.getArchiveTransactionId());
              }).show();
        } else {
          ToastUtils.showShort(getString(R.string.only_delete_yourself));
        }
        return true;
      }
    });
    // The wrapper is built on the view stub and sends pull-to-refresh and load-more events to this
    // activity.
    mRVWrapper = new RecyclerViewWrapper<>(this, viewStubCompat);
    mRVWrapper.setRefreshListener(this);
    mRVWrapper.setLoadMoreListener(this);
    mRVWrapper.setAdapter(adapter);
  }

  // Clicking an already selected radio button clears the group selection
  @OnClick(R.id.radio_private)
  void setPrivate() {
    // A per-button flag is needed because a RadioButton is already checked when its click handler
    // runs, so isChecked cannot tell a first tap from a repeat tap. Tapping private twice checks
    // it and then clears the group. Tapping private also resets publicChecked, so the next tap on
    // public selects it.
    if (privateChecked) {
      privateChecked = false;

      rbPrivacy.clearCheck();
    } else {
      privateChecked = true;
      publicChecked = false;
      rbPrivacy.check(rbPrivate.getId());
    }
  }

  @OnClick(R.id.radio_public)
  void setPublic() {
    if (publicChecked) {
      publicChecked = false;

      rbPrivacy.clearCheck();
    } else {
      publicChecked = true;
      privateChecked = false;
      rbPrivacy.check(rbPublic.getId());
    }
  }

  /**
   * Uses the same toggle pattern as the privacy buttons, applied to the role group.
   */
  @OnClick(R.id.radio_lawyer)
  void setToLawyer() {
    if (lawyerChecked) {
      lawyerChecked = false;

      rbRole.clearCheck();
    } else {
      lawyerChecked = true;
      customerChecked = false;
      rbRole.check(rbLawyer.getId());
    }
  }

  @OnClick(R.id.radio_customer)
  void setCustomer() {
    if (customerChecked) {
      customerChecked = false;

      rbRole.clearCheck();
    } else {
      customerChecked = true;
      lawyerChecked = false;
      rbRole.check(rbCustomer.getId());
    }
  }

  @OnClick(R.id.ibMoreInfo)
  void showInfo() {
    if (mTempArchiveBaseInfo == null) return;
    Intent intent = new Intent(this, BaseInfoDetailActivity.class);
    // Passes the whole info object under "extra_id", not an id.
    intent.putExtra("extra_id", mTempArchiveBaseInfo);
    startActivity(intent);
  }

  @OnClick(R.id.tv_add)
  void addTransaction() {
    Intent intent = new Intent();
    intent.setClass(this, TransAddActivity.class);
    intent.putExtra("extra_id", archiveID);
    // Request code 1 is matched in onActivityResult.
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result for this request, including a cancelled add, reloads from page 1.
    if (requestCode == 1) {
      onRefresh();
    }
  }

  @OnClick(R.id.iv_filter)
  void showFilter() {
    // Sizes the placeholder to the status bar height before opening the drawer, so the filter
    // panel's content starts below the status bar.
    ConstraintLayout.LayoutParams layoutParams =
        (ConstraintLayout.LayoutParams) statusBarInFilter.getLayoutParams();
    layoutParams.height = BarUtils.getStatusBarHeight();
    statusBarInFilter.setLayoutParams(layoutParams);
    statusBarInFilter.setVisibility(View.VISIBLE);
    drawerLayout.openDrawer(filterLayout);
  }

  @OnClick(R.id.close_filter)
  void close() {
    drawerLayout.closeDrawers();
  }


  @BindView(R.id.time_start)
  TextView start;
  @BindView(R.id.time_end)
  TextView end;
  @BindView(R.id.status_placeholder)
  View statusBarInFilter;

  /**
   * Both stay 0 until a date is picked. getDetailParameter sends only positive values, so an
   * unpicked date adds no bound to the query.
   */
  long startDate;
  long endDate;

  /**
   * The date dialogs open on these values. Passing preMonth - 1 treats preMonth as 1-based. These
   * values are never updated after a pick, so each dialog reopens on today.
   */
  private int preYear = TimeUtils.getCurrentYear();
  private int preMonth = TimeUtils.getCurrentMonth();
  private int preDay = TimeUtils.getCurrentDay();

  @OnClick(R.id.time_start)
  void chooseStart() {
    new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
      // The dialog's month is 0-based, hence month + 1. Month and day are zero-padded to two
      // digits, so month index 2 and day 5 give "-03-05" after the year.
      start.setText(new StringBuilder().append(year).append(10 > (month + 1)? "-0" : "-").append(month + 1)
          .append(10 > dayOfMonth? "-0" : "-").append(dayOfMonth).toString());
      // Parses the text just displayed back into milliseconds with TimeUtils, so the stored bound
      // matches what the user sees.
      startDate = TimeUtils.string2Millis(start.getText().toString());
    }, preYear, preMonth - 1, preDay).show();
  }

  @OnClick(R.id.time_end)
  void chooseEnd() {
    new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
      // Uses the same zero-padded year-month-day format as the start date.
      end.setText(new StringBuilder().append(year).append(10 > (month + 1)? "-0" : "-").append(month + 1)
          .append(10 > dayOfMonth? "-0" : "-").append(dayOfMonth).toString());

      endDate = TimeUtils.string2Millis(end.getText().toString());
    }, preYear, preMonth - 1, preDay).show();
  }
  /**
   * Remember which single button in each radio group the user last selected by tapping. The "all"
   * listeners and the other button's handler reset them.
   */
  private boolean publicChecked = false, privateChecked = false,
      lawyerChecked = false, customerChecked = false;

  @Override protected void onDestroy() {
    // The view is detached before super.onDestroy, so later presenter callbacks are not sent to
    // this destroyed activity.
    mPresenter.detachView();
    super.onDestroy();
  }

  @Override public void onLoadMore() {
    // Requests the next page of 20 with the current filters. False marks the result as an appended
    // page rather than a refresh.
    mPresenter.getArchiveDetail(false, getDetailParameter(new TransactionQueryParameter(++mPageNo, 20)));
  }

  @Override public void onError(String msg) {
    // Every failure shows the wrapper's error state, and the message is not displayed.
    mRVWrapper.showError();
  }

  @Override public void loadBaseInfo(ArchiveBaseInfo archiveBaseInfo) {
    // A null result is treated as a missing archive. The screen closes and posts a
    // RefreshDataEvent tagged with this class name, so subscribers can reload their own data.
    if (archiveBaseInfo == null) {
      ToastUtils.showShort(getString(R.string.archive_do_not_exist));
      finish();
      EventBus.getDefault().post(new RefreshDataEvent(ArchiveDetailActivity.class.getName()));
      return;
    }
    mTempArchiveBaseInfo = archiveBaseInfo;
    ArrayList<Tag> tags = new ArrayList<>();
    // Each business scope becomes one tag, with its id as the flag and its caption as the text. A
    // null scope list gives no tags.
    if (archiveBaseInfo.getBusinessScopes() != null) {
      for (BusinessScope scope : archiveBaseInfo.getBusinessScopes()) {
        Tag tag = new Tag();
        tag.setFlag(scope.getId());
        tag.setTag(scope.getCaption());
        tags.add(tag);
      }
    }
    tlScope.addAll(tags);
    tvArchiveDate.setText(
        String.format(getString(R.string.create_time), TimeUtils.millis2String(archiveBaseInfo
            .getCreateTime())));
    tvArchiveDesc.setText(archiveBaseInfo.getDescription());
    tvArchiveNumber.setText(String.format(getString(R.string.archive_sn), archiveBaseInfo
        .getExternalNo()));
    tvArchiveTitle.setText(archiveBaseInfo.getCaption());

    tvCreator.setText(String.format(getString(R.string.creator), archiveBaseInfo
        .getLawyerName()));
  }

  @Override public void deleteSuccess() {
    if (tempClickItem != null) {
      // Nothing is removed if no item was long-pressed.
      mRVWrapper.removeItem(tempClickItem);
    }
  }

  @Override public void loadTransaction(boolean isRefresh, boolean isEnd, List<TransactionItem> dataList) {
    // Passes the flags through to the wrapper, which decides whether to replace or append rows and
    // whether more pages remain.
    mRVWrapper.onSuccess(isRefresh, isEnd, dataList);
  }

  @Override
  public void onRefresh() {
    // The page is reset and the wrapper put into its refreshing state before the request. This way
    // the callback with isRefresh true replaces the list from page 1.
    mPageNo = 1;
    mRVWrapper.refresh();
    mPresenter.getArchiveDetail(true, getDetailParameter(new TransactionQueryParameter(mPageNo, 20)));
  }

  @OnClick(R.id.doFilter)
  void doFilter() {
    // Closes the drawer, then reloads from page 1 so the new filters apply to the whole list.
    drawerLayout.closeDrawers();
    onRefresh();
  }

  /**
   * Fills the given parameter from the current filter state and returns the same object. Example:
   * private, lawyer, question and memo checked and only a start date picked give anotherVisible
   * false, creatorType "LAWYER", types [QUESTION, MEMO] and that startDate, with endDate left
   * unset. Fields for unset filters are not touched.
   */
  private TransactionQueryParameter getDetailParameter(TransactionQueryParameter parameter) {

    int visibleChecked = rbPrivacy.getCheckedRadioButtonId();
    // -1 means no button in the group is checked. Both no selection and "all" leave visibility
    // unset, so neither restricts the query.
    if (visibleChecked != -1 && !rbPrivacyAll.isChecked()) {
      if (rbPrivate.isChecked()) {
        parameter.setAnotherVisible(false);
      } else {
        parameter.setAnotherVisible(true);
      }
    }

    int creatorChecked = rbRole.getCheckedRadioButtonId();
    // Lawyer maps to "LAWYER" and the customer button to "CUSTOMER". No selection or "all" leaves
    // the creator type unset.
    if (creatorChecked != -1 && !rbRoleAll.isChecked()) {
      if (rbLawyer.isChecked()) {
        parameter.setCreatorType("LAWYER");
      } else {
        parameter.setCreatorType("CUSTOMER");
      }
    }

    // ckTypeAll is never read here. Choosing "all types" works only because it unchecks the
    // specific boxes, which leaves types unset.
    List<String> types = new ArrayList<>();
    if (ckQuestion.isChecked()) {
      types.add("QUESTION");
    }
    if (ckAnswer.isChecked()) {
      types.add("ANSWER");
    }
    if (ckMemo.isChecked()) {
      types.add("MEMO");
    }
    if (types.size()>0) {
      String[] typesArray = new String[types.size()];
      for (int i = 0; i< types.size(); i++) {
        typesArray[i] = types.get(i);
      }
      parameter.setTypes(typesArray);
    }

    // The archive id is set on every query, whatever the filters are.
    parameter.setArchiveId(archiveID);
    if (startDate > 0) {
      parameter.setStartDate(startDate);
    }
    if (endDate > 0) {
      parameter.setEndDate(endDate);
    }
    return parameter;
  }

  /**
   * Binds one transaction row: its description, creator, time, role badge, visibility icon and
   * type icon.
   */
  static class DetailViewHolder extends BaseViewHolder<TransactionItem> {
    private AppCompatTextView tvDesc;
    private AppCompatTextView tvCreator;
    private AppCompatTextView tvDate;
    private AppCompatImageView ivPub;
    private AppCompatImageView ivType;
    private AppCompatTextView tvRole;


    public DetailViewHolder(View itemView) {
      super(itemView);
    }

    @Override public void findViews() {
      tvDesc = itemView.findViewById(R.id.desc);
      tvCreator = itemView.findViewById(R.id.creator);
      tvDate = itemView.findViewById(R.id.date);
      tvRole = itemView.findViewById(R.id.role);
      ivPub = itemView.findViewById(R.id.pub_or_pri);
      ivType = itemView.findViewById(R.id.q_or_a);
    }

    @Override
    public void onBindViewHolder(TransactionItem item) {
      tvDesc.setText(item.getDescription());
      tvCreator.setText(String.format(Utils.getApp().getString(R.string.creator), item.getName()
      ));
      // Times are always formatted as year/month/day hour:minute with Locale.CHINA, whatever the
      // device locale.
      tvDate.setText(
          TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)));
      // Any creator type other than "LAWYER" is shown with the customer label, color and green
      // badge.
      tvRole.setText(
          StringUtils.equals("LAWYER", item.getCreatorType())? R.string.text_lawyer
          : R.string.customer);
      tvRole.setTextColor(ActivityCompat.getColor(Utils.getApp(), StringUtils.equals("LAWYER",
          item.getCreatorType())? R.color.role_lawyer : R.color.role_customer));
      tvRole.setBackgroundResource(StringUtils.equals("LAWYER", item.getCreatorType())
          ? R.drawable.corners_google_blue : R.drawable.corners_google_green);
      // A true anotherVisible shows the public icon. Otherwise the private icon is shown.
      ivPub.setImageResource(item.isAnotherVisible()? R.mipmap.ic_pub : R.mipmap.ic_pri);
      // Only the three known types set an icon. Any other type leaves ivType as it is.
      switch (item.getType()) {
        case "QUESTION":
          ivType.setImageResource(R.mipmap.ic_q);
          break;
        case "ANSWER":
          ivType.setImageResource(R.mipmap.ic_a);
          break;
        case "MEMO":
          ivType.setImageResource(R.mipmap.ic_m);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Every item maps to view type 0, so all rows use the item_transaction layout and
   * DetailViewHolder.
   */
  static class DetailDelegate extends BaseDelegate<TransactionItem> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new DetailViewHolder(getItemView(parent, viewType));
    }

    @Override
    public int getItemViewType(TransactionItem item) {
      return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.item_transaction;
    }
  }

}
