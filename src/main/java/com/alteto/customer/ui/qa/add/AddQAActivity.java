/*
 * A screen where the user writes a question with an incident text of up to 300 characters, a
 * description of up to 200, up to five images, a business scope, a region and an optional reward.
 * Each picker is started with startActivityForResult. Its answer returns through onActivityResult,
 * which fills the shared fields mSelected, mScopeIds, mSelectedRegion and mAmount. commitQuestion
 * validates these and either opens the reward screen, whose result calls commitQuestion again, or
 * builds a QuestionForm and hands it and the image paths to Presenter. Presenter then calls back
 * addSuccess or isNeedAmount.
 */
package com.alteto.customer.ui.qa.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.QuestionForm;
import com.alteto.customer.enums.Region;
import com.alteto.customer.event.AddQSuccessEvent;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.base.scope.ScopeActivity;
import com.alteto.customer.ui.qa.amount.AmountActivity;
import com.alteto.customer.ui.qa.pay.ChoosePayActivity;
import com.alteto.customer.ui.qa.region.SelectRegionsActivity;
import com.alteto.frameworks.common.EditTextUtil;
import com.alteto.frameworks.common.Glide4Engine;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ImageFlexLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 需求提问页面
 */
public class AddQAActivity extends BaseWithBackActivity implements IView {
  /**
   * The request codes let onActivityResult tell which started screen answered, so they must stay
   * distinct.
   */
  private static final int REQUEST_CODE_CHOOSE = 23;
  private static final int REQUEST_CODE_PREVIEW = 25;
  private static final int REQUEST_CODE_SCOPE = 12;
  private static final int REQUEST_CODE_AMOUNT = 37;
  private static final int REQUEST_CODE_REGION = 102;
  @BindView(R.id.question_img) ImageFlexLayout imageFlexLayout;
  @BindView(R.id.event_background_value) AppCompatEditText edtIncident;
  @BindView(R.id.question_desc) AppCompatEditText edtQuestionDesc;
  @BindView(R.id.event_background_count) AppCompatTextView eventCount;
  @BindView(R.id.question_desc_count) AppCompatTextView questionDescCount;
  @BindView(R.id.scope_value) AppCompatTextView tvScopeValue;
  @BindView(R.id.tv_region) AppCompatTextView tvRegion;

  /**
   * Counter pattern "used/limit": 12 typed characters in the description give "12/200".
   */
  private String textCount = "%d/%d";

  private Presenter mPresenter;

  /**
   * Chosen image paths. The field is null until the first pick and is shared by the picker, the
   * preview and commitQuestion.
   */
  ArrayList<String> mSelected;
  /**
   * Stays null while no scope is chosen and is sent to the form exactly as it is.
   */
  private long[] mScopeIds;
  private Region mSelectedRegion;
  /**
   * -1 means no reward chosen yet, and commitQuestion sends it as 0.
   */
  private long mAmount = -1;
  /**
   * Set when the server offers rewards other than 0: the reward is then chosen before sending.
   */
  private boolean mNeedAmount;

  @Override protected int initLayoutRes() {
    return R.layout.activity_qa_ask;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title.setText(R.string.need_ask_question);

    // Counters start at zero, and their limits match the checks in commitQuestion.
    eventCount.setText(String.format(textCount, 0, 300));
    questionDescCount.setText(String.format(textCount, 0, 200));

    toolbar.inflateMenu(R.menu.menu_finish);
    toolbar.setOnMenuItemClickListener(item -> {
      commitQuestion();
      return false;
    });

    toolbar.setNavigationOnClickListener(v -> {
      setResult(RESULT_CANCELED);
      finish();
    });

    // The view is attached before checkAmount so the answer can reach isNeedAmount. Until that
    // answer arrives, mNeedAmount stays false and a commit skips the reward step.
    mPresenter = new Presenter(this);
    mPresenter.attachView(this);
    mPresenter.checkAmount();

    EditTextUtil.cancelEmoji(edtQuestionDesc);
    EditTextUtil.cancelEmoji(edtIncident);

    imageFlexLayout.setListener(new ImageFlexLayout.OnImageClickListener() {
      @SuppressLint("CheckResult") @Override public void onImageClick(String path) {
        // Free image slots: with 3 images chosen, 5 - 3 = 2 may still be picked.
        int maxImgCount = mSelected == null ? 5 : 5 - mSelected.size();
        // A non-empty path means an existing image was tapped. Once all five slots are used, any
        // tap also opens the preview instead of the picker.
        if (!StringUtils.isEmpty(path) || maxImgCount <= 0) {
          int selectCnt = mSelected == null ? 0 : mSelected.size();
          int index;
          // Linear search for the tapped path. If it is not found, index ends equal to selectCnt;
          // for example an empty path with 5 images chosen gives index 5.
          for (index = 0; index < selectCnt && !StringUtils.equals(path, mSelected.get(index)); index++) ;

          Intent intent = new Intent(AddQAActivity.this, PreviewActivity.class);
          intent.putStringArrayListExtra("extras_path", mSelected);
          intent.putExtra("index", index);
          startActivityForResult(intent, REQUEST_CODE_PREVIEW);
          return;
        }
        // The picker opens only when all three permissions are granted. A refusal does nothing.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA).subscribe(granted -> {
          if (granted) {
            Matisse.from(AddQAActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.alteto.customer.fileProvider"))
                .maxSelectable(maxImgCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_128))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_LSP)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
          }
        });
      }

      @Override public void onRemoveItem(int id) {
        // id is used as a position in mSelected, so the layout and the list must keep the same
        // order.
        mSelected.remove(id);
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // New picks are appended to earlier ones, and the whole list, not just the new picks, is
    // passed to the layout.
    if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
      if (mSelected == null) {
        mSelected = new ArrayList<>();
      }
      mSelected.addAll(Matisse.obtainPathResult(data));
      imageFlexLayout.addAll(mSelected);
    }
    // The preview returns the surviving paths, which replace mSelected. Null data leaves the list
    // empty and shows only the add button.
    if (requestCode == REQUEST_CODE_PREVIEW && PreviewActivity.PRE_RESULT_CODE == resultCode) {
      if (mSelected == null) mSelected = new ArrayList<>();
      mSelected.clear();
      if (data == null) {
        imageFlexLayout.setShowAdd(true);
      } else {
        mSelected.addAll(data.getStringArrayListExtra("PREVIEW_RESULT"));
        imageFlexLayout.addAll(mSelected);
      }
    }

    // Null data clears the scope. Otherwise the names are joined with commas and the trailing one
    // is dropped, so ["A","B"] becomes "A,B," and then "A,B".
    if (requestCode == REQUEST_CODE_SCOPE
        && resultCode == ScopeActivity.RESULT_SCOPE) {
      if (data == null) {
        mScopeIds = null;
        tvScopeValue.setText(getString(R.string.select));
      } else {
        mScopeIds = data.getLongArrayExtra("SCOPE_IDS");
        ArrayList<String> scopeNames = data.getStringArrayListExtra("SCOPE_NAMES");
        if (scopeNames == null || scopeNames.size() == 0) {
          tvScopeValue.setText(getString(R.string.select));
          // This return leaves onActivityResult early. That is harmless because the later branches
          // need other request codes.
          return;
        }
        StringBuilder names = new StringBuilder();
        for (String name : scopeNames) {
          names.append(name).append(",");
        }
        names.deleteCharAt(names.length() - 1);
        tvScopeValue.setText(names.toString());
      }
    }

    // The reward result resumes the commit. An answer of -1 means no amount was chosen, so the
    // commit stops.
    if (requestCode == REQUEST_CODE_AMOUNT && resultCode == AmountActivity.AMOUNT_RESULT_CODE) {
      mAmount = data.getLongExtra("PROFILE", -1);
      if (-1 == mAmount) return;
      commitQuestion();
    }

    if (requestCode == REQUEST_CODE_REGION && resultCode == SelectRegionsActivity.RESULT_REGION) {
      mSelectedRegion = (Region) data.getSerializableExtra("region");
      if (mSelectedRegion != null) {
        // CN shows the China label, and any other region shows the Hong Kong label.
        tvRegion.setText(getString(mSelectedRegion == Region.CN ? R.string.text_china_official : R.string.text_hongkong_official));
      }
    }
  }

  // Lets a scrollable text field keep the touch instead of the enclosing scroll container
  @OnTouch({ R.id.question_desc, R.id.event_background_value }) public boolean setTouch(View v,
                                                                                        MotionEvent event) {
    // While the field's text can scroll, the parent is told not to intercept the drag, so the text
    // scrolls instead. ACTION_UP hands interception back. Returning false lets the EditText still
    // handle the event.
    if (v.getId() == R.id.event_background_value) {

      if (canVerticalScroll(edtIncident)) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
          v.getParent().requestDisallowInterceptTouchEvent(false);
        }
      }
    }

    if (v.getId() == R.id.question_desc) {
      if (canVerticalScroll(edtQuestionDesc)) {
        v.getParent().requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_UP) {
          v.getParent().requestDisallowInterceptTouchEvent(false);
        }
      }
    }
    return false;
  }

  @OnTextChanged(value = R.id.question_desc, callback = OnTextChanged.Callback.TEXT_CHANGED) void
  descChange(CharSequence text, int start, int before, int count) {
    // Updates on every change but does not stop typing past the limit; commitQuestion enforces the
    // limit.
    questionDescCount.setText(String.format(textCount, text.length(), 200));
  }

  @OnTextChanged(value = R.id.event_background_value) void backgroundChange(CharSequence text,
                                                                            int start, int before,
                                                                            int count) {
    eventCount.setText(String.format(textCount, text.length(), 300));
  }

  @OnClick(R.id.scope_label) void chooseScope() {
    Intent intent = new Intent(this, ScopeActivity.class);
    intent.putExtra("SCOPE_IDS", mScopeIds);
    startActivityForResult(intent, REQUEST_CODE_SCOPE);
  }

  @OnClick(R.id.region_label) void chooseRegion() {
    Intent intent = new Intent(this, SelectRegionsActivity.class);
    if (mSelectedRegion != null) {
      intent.putExtra("region", mSelectedRegion);
    }
    startActivityForResult(intent, REQUEST_CODE_REGION);
  }

  void commitQuestion() {
    // The checks run in order: the length limits, then a non-empty incident (untrimmed), then a
    // non-blank description after trimming, then a region, then the reward. The first check that
    // fails shows its message and stops.
    hideIme();
    String questionDesc = edtQuestionDesc.getText().toString();
    String background = edtIncident.getText().toString();
    if (questionDesc.length() > 200 || background.length() > 300) {
      showMessage(getString(R.string.question_desc_overflow));
      return;
    }

    if (StringUtils.isEmpty(background)) {
      showMessage(getString(R.string.please_input_transaction_desc));
      return;
    }
    if (StringUtils.isEmpty(questionDesc.trim())) {
      showMessage(getString(R.string.please_input_question_desc));
      return;
    }
    if (mSelectedRegion == null) {
      showMessage(getString(R.string.please_select_region));
      return;
    }
    // Opens AmountActivity. Its result sets mAmount and calls commitQuestion again, which then
    // passes this check.
    if (mNeedAmount && mAmount == -1) {
      Intent intent = new Intent(this, AmountActivity.class);
      intent.putExtra("PROFILE", mAmount);
      startActivityForResult(intent, REQUEST_CODE_AMOUNT);
      return;
    }
    // The list is copied to an array. With no images the array is empty, which makes Presenter
    // skip the upload.
    String[] paths = new String[mSelected == null ? 0 : mSelected.size()];
    for (int j = 0; j < paths.length; j++) {
      paths[j] = mSelected.get(j);
    }

    QuestionForm form = new QuestionForm();
    // The currency is fixed to HKD, and an unset amount of -1 becomes 0.
    form.setAmount(new BigDecimal(mAmount == -1 ? 0 : mAmount));
    form.setCurrencyType("HKD");
    form.setDescription(questionDesc);
    form.setIncident(background);
    // The region is sent as the enum's toString value.
    form.setRegion(mSelectedRegion.toString());
    form.setBusinessScopeIds(mScopeIds);

    mPresenter.commitQuestion(paths, form);
  }

  @Override public void addSuccess(Long questionId) {
    // The event is posted first. Result OK is then set and the screen finishes whether or not
    // payment was opened.
    EventBus.getDefault().post(new AddQSuccessEvent());
    // A reward is paid for next; the question stays unpaid until then.
    if (mAmount > 0) {
      Intent intent = new Intent(this, ChoosePayActivity.class);
      intent.putExtra("PROFILE", mAmount);
      intent.putExtra("extra_id", (long) questionId);
      startActivity(intent);
    }
    setResult(RESULT_OK);
    finish();
  }

  @Override protected void onDestroy() {
    // The presenter is detached before super.onDestroy so late network answers do not reach a
    // destroyed view.
    mPresenter.detachView();
    super.onDestroy();
  }

  /**
   * Computes the hidden height as the text layout height minus the visible content height. For
   * example, with a layout of 500, a view of 300 and paddings of 20 and 20, the range is 500 - 260
   * = 240. The method is true while scrollY is above 0 or below 239. A range of 0, or negative
   * text that fits, gives false when scrollY is 0.
   */
  private boolean canVerticalScroll(EditText editText) {
    int scrollY = editText.getScrollY();
    int scrollRange = editText.getLayout().getHeight() -
        (editText.getHeight() - editText.getCompoundPaddingTop() -
            editText.getCompoundPaddingBottom());
    if (scrollRange == 0) return false;

    return scrollY > 0 || scrollY < scrollRange - 1;
  }

  @Override public void isNeedAmount(boolean isNeed) {
    mNeedAmount = isNeed;
  }
}
