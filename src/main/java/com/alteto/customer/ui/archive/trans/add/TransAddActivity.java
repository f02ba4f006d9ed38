/*
 * Lets the user record a transaction for an archive with a description, a date and up to five
 * images, then sends it through the Presenter. initView sets up input filters and the image strip.
 * Tapping the strip's add slot opens the Matisse picker with the remaining slot count. Tapping an
 * existing image opens PreviewActivity. Both results come back in onActivityResult, which rewrites
 * mSelecteds and redraws flAnnex from it. mSelecteds is the shared list of chosen paths and stays
 * null until the first result. commit validates, builds a TransAddBean plus a path array for the
 * presenter, and onSuccess returns RESULT_OK and closes the screen.
 */
package com.alteto.customer.ui.archive.trans.add;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.ArchiveItem;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.archive.IView;
import com.alteto.customer.ui.archive.Presenter;
import com.alteto.customer.ui.archive.trans.bean.TransAddBean;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.common.Glide4Engine;
import com.alteto.frameworks.network.common.BarUtils;
import com.alteto.frameworks.network.common.SnackbarUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.widget.AnnexFlexLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransAddActivity extends BaseWithBackActivity implements IView {

    /**
     * Request codes let onActivityResult tell the picker result apart from the preview result.
     */
    private static final int REQUEST_CODE_CHOOSE = 12;
    private static final int REQUEST_CODE_PREVIEW = 25;

    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.images)
    AnnexFlexLayout flAnnex;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.detail)
    EditText detail;

    @BindView(R.id.tv_text_count)
    AppCompatTextView tvTextCount;


    /**
     * Paths of the chosen images in display order. It is null until the first picker or preview
     * result arrives, so readers check for null before use.
     */
    ArrayList<String> mSelecteds;

    private Presenter mPresenter;

    /**
     * Initial selection for the date dialog; nothing here changes these after construction.
     */
    private int preYear = TimeUtils.getCurrentYear();
    private int preMonth = TimeUtils.getCurrentMonth();
    private int preDay = TimeUtils.getCurrentDay();

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_archive_transaction_add;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.add_transaction);
        initView();
        // The presenter is created after initView and attached to this view, so its callbacks such
        // as onSuccess can reach the activity; onDestroy detaches it.
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
    }

    private void initView() {
        // Pushes the confirm button down by the status bar height so it sits below the bar.
        ConstraintLayout.LayoutParams confirmParams = (ConstraintLayout.LayoutParams) confirm.getLayoutParams();
        confirmParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        confirm.setLayoutParams(confirmParams);

        InputFilter emojiFilter = new InputFilter() {

            // Matches any character in the listed Unicode ranges, including the surrogate-pair
            // ranges above the basic plane.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {

                // Returning an empty string drops the whole inserted chunk if any character
                // matches, so a paste with one such character inserts nothing; returning null
                // keeps the input unchanged.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // Caps the description at 500 characters, which matches the counter in setTextCount.
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(500);
        detail.setFilters(new InputFilter[]{emojiFilter, maxLengthFilter});

        flAnnex.setShowAdd(true);
        flAnnex.setOnItemClickListener(new AnnexFlexLayout.OnItemClickListener() {
            @Override
            public void onRemoveItem(int pos, AnnexFlexLayout.Annex annex) {
                // The removed position indexes mSelecteds directly, so the strip order and the
                // list order must stay the same.
                mSelecteds.remove(pos);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(AnnexFlexLayout.Annex annex) {
                // Remaining slots out of five; with 3 paths already chosen, maxSize is 2 and the
                // picker allows two more.
                int maxSize = mSelecteds == null ? 0 : mSelecteds.size();
                maxSize = 5 - maxSize;
                if (annex == null && maxSize > 0) {
                    final int maxSizeF = maxSize;
                    // Storage and camera permissions are needed because the picker also offers
                    // capture; if any is denied, nothing opens.
                    rxPermissions.request(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            Matisse.from(TransAddActivity.this)
                                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.alteto.customer.fileProvider"))
                                    .maxSelectable(maxSizeF)
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_128))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .theme(R.style.Matisse_LSP)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        }
                    });
                } else {
                    // Finds the clicked image's position in mSelecteds so the preview starts on
                    // it; if no path matches, index ends equal to count.
                    int index = 0;
                    int count = mSelecteds == null ? 0 : mSelecteds.size();
                    for (; index < count; index++) {
                        if (StringUtils.equals(annex.getUrl(), mSelecteds.get(index))) {
                            break;
                        }
                    }
                    Intent intent = new Intent(TransAddActivity.this, PreviewActivity.class);
                    intent.putStringArrayListExtra("extras_path", mSelecteds);
                    intent.putExtra("index", index);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }

        });
    }

    @OnClick(R.id.date_text)
    void pickDate() {
        // Formats the date as year-MM-dd with two-digit month and day; month arrives zero-based,
        // so index 2 and day 5 give "-03-05" after the year. The dialog's month argument subtracts
        // one to match that zero-based form.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> date.setText(
                new StringBuilder().append(year).append(9 > month ? "-0" : "-").append(month + 1).append(10 > dayOfMonth ? "-0" : "-").append(dayOfMonth).toString()),
                preYear, preMonth - 1, preDay).show();
    }

    @OnTextChanged(value = R.id.detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void setTextCount(Editable editable) {
        // Shows the current length against the 500 limit and turns red once the filter's maximum
        // is reached.
        tvTextCount.setText(String.format("%d/500", editable.length()));
        tvTextCount.setTextColor(getResources().getColor(editable.length() == 500 ? R.color.google_red : R.color.color_text_gray));
    }

    @OnClick(R.id.confirm)
    void commit() {
        // A submission needs a non-blank description or at least one image, and a date is always
        // required; each failure shows a warning and stops.
        if (StringUtils.isEmpty(detail.getText().toString().trim()) && flAnnex.isEmpty()) {
            SnackbarUtils.with(detail)
                    .setMessage(getString(R.string.please_input_transaction_desc))
                    .showWarning();
            return;
        }
        if (StringUtils.isEmpty(date.getText().toString().trim())) {
            SnackbarUtils.with(date)
                    .setMessage(getString(R.string.please_choose_time))
                    .showWarning();
            return;
        }
        TransAddBean bean = new TransAddBean();
        bean.setAnotherVisible(false);
        // The description is sent untrimmed; trimming is used only for the emptiness check.
        bean.setDescription(detail.getText().toString());
        bean.setOccurredDate(date.getText().toString());
        // The archive id comes from the launching intent and defaults to 0 when absent.
        bean.setArchiveId(getIntent().getLongExtra("extra_id", 0L));
        // Copies the chosen paths into an array; with no images, an empty array is passed.
        int pictureSize = mSelecteds == null ? 0 : mSelecteds.size();
        String[] pictures = new String[pictureSize];
        for (int index = 0; index < pictureSize; index++) {
            pictures[index] = mSelecteds.get(index);
        }
        mPresenter.commitTransaction(bean, pictures);
    }

    @Override
    public void onSuccess() {
        // Reports success to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a destroyed
        // view.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the existing paths, and the strip is rebuilt from the
        // full list.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if (mSelecteds == null) {
                mSelecteds = new ArrayList<>();
            }
            mSelecteds.addAll(Matisse.obtainPathResult(data));
            flAnnex.resetAll(AnnexFlexLayout.DataFactory.initDataByPath(mSelecteds));
        }
        // A preview result replaces the list entirely; null data clears all images, so removals
        // made in the preview carry over.
        if (requestCode == REQUEST_CODE_PREVIEW && PreviewActivity.PRE_RESULT_CODE == resultCode) {
            if (mSelecteds == null) {
                mSelecteds = new ArrayList<>();
            }
            mSelecteds.clear();
            if (data == null) {
                flAnnex.resetAll(new ArrayList<>());
            } else {
                mSelecteds.addAll(data.getStringArrayListExtra("PREVIEW_RESULT"));
                flAnnex.resetAll(AnnexFlexLayout.DataFactory.initDataByPath(mSelecteds));
            }
        }
    }

    /**
     * List results do not apply to this screen, so this IView callback does nothing.
     */
    @Override
    public void onSuccess(boolean isFirst, boolean isEnd, List<ArchiveItem> list) {

    }
}
