/*
 * Shows one shared case in full. onCreate reads the case id from the intent, creates a Presenter,
 * attaches this activity as its view and asks it to load the detail. The presenter then calls
 * loadDetail with a CaseInfo, which fills the title, date, court and description and rebuilds one
 * tag per business scope in the flexbox. onDestroy detaches the view from the presenter.
 */
package com.alteto.customer.ui.lawyer.cases.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.network.common.SizeUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.google.android.flexbox.FlexboxLayout;

/**
 * @Description : 案例分享详情
 */

public class CaseDetailActivity extends BaseWithBackActivity implements IView {

  @BindView(R.id.case_title) AppCompatTextView caseTitle;
  @BindView(R.id.case_date) AppCompatTextView caseDate;
  @BindView(R.id.case_court) AppCompatTextView caseCourt;
  @BindView(R.id.case_content) AppCompatTextView caseContent;
  @BindView(R.id.tag_view) FlexboxLayout flexboxLayout;

  /**
   * Becomes -1 when the intent carries no case_example_id, and that value is still requested.
   */
  private long caseExampleId;

  private Presenter mPresenter;

  @Override
  protected int initLayoutRes() {
    return R.layout.activity_case_share_detail;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    caseExampleId = getIntent().getLongExtra("case_example_id", -1);
    title.setText(R.string.case_detail);

    mPresenter = new Presenter(this);
    mPresenter.attachView(this);
    // The id is wrapped in brackets before the request, so 42 becomes "[42]" and a missing extra
    // becomes "[-1]".
    mPresenter.loadDetail("[" + caseExampleId + "]");
  }

  @Override
  public void loadDetail(CaseInfo caseInfo) {
    caseTitle.setText(caseInfo.getCaption());
    // The handle date in milliseconds is formatted by TimeUtils and placed into the referee_date
    // format string.
    caseDate.setText(String.format(getString(R.string.referee_date),
        TimeUtils.millis2String(caseInfo.getHandleDate())));
    caseCourt.setText(caseInfo.getHandleCourt());
    caseContent.setText(caseInfo.getDescription());
    // A null scope list leaves the existing tags in place. A non-null list clears them first, so a
    // repeated load does not duplicate tags.
    if (caseInfo.getBusinessScopes() != null) {
      flexboxLayout.removeAllViews();
      for (BusinessScope scope : caseInfo.getBusinessScopes()) {
        flexboxLayout.addView(createView(scope));
      }
    }
  }

  /**
   * Builds one tag view per scope, with gray text on a rounded background.
   */
  private AppCompatTextView createView(BusinessScope businessScope) {
    AppCompatTextView scope = new AppCompatTextView(this);
    scope.setText(businessScope.getCaption());
    scope.setTextColor(ActivityCompat.getColor(this, R.color.color_66));
    scope.setBackgroundResource(R.drawable.corner_scope);
    // LinearLayout.LayoutParams is used here for its margins; 16dp right and 12dp top are
    // converted to pixels so tags are spaced apart when they wrap.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    params.rightMargin = SizeUtils.dp2px(16);
    params.topMargin = SizeUtils.dp2px(12);
    scope.setLayoutParams(params);
    return scope;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The view is detached after the base class has finished its own teardown.
    mPresenter.detachView();
  }
}
