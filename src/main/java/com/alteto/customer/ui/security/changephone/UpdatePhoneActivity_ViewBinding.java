/*
 * Wires UpdatePhoneActivity's views by id. The code field, the timer button and the commit button
 * are found and cast into the activity's fields. Text changes go to onCodeChange, and clicks on
 * both buttons go to the one handleClick method, which tells them apart by view id. unbind removes
 * each listener it added and clears the fields, and it can run only once.
 */
package com.alteto.customer.ui.security.changephone;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.TimerButton;

public class UpdatePhoneActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private UpdatePhoneActivity target;

  private View edtCodeView;

  private TextWatcher edtCodeTextWatcher;

  private View timerButtonView;

  private View commitButtonView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing or wrongly typed view fails here at bind time, with a message naming the field,
    // rather than later as a null.
    view = Utils.findRequiredView(source, R.id.edt_code, "field 'edtCode' and method 'onCodeChange'");
    target.edtCode = Utils.castView(view, R.id.edt_code, "field 'edtCode'", AppCompatEditText.class);
    edtCodeView = view;
    edtCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.timer_button, "field 'timerButton' and method 'handleClick'");
    target.timerButton = Utils.castView(view, R.id.timer_button, "field 'timerButton'", TimerButton.class);
    timerButtonView = view;
    // Each button gets its own debouncing listener but passes the clicked view through, which
    // handleClick needs to choose its branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_button, "field 'commitButton' and method 'handleClick'");
    target.commitButton = Utils.castView(view, R.id.commit_button, "field 'commitButton'", AppCompatTextView.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCode = null;
    target.timerButton = null;
    target.commitButton = null;

    ((TextView) edtCodeView).removeTextChangedListener(edtCodeTextWatcher);
    edtCodeTextWatcher = null;
    edtCodeView = null;
    timerButtonView.setOnClickListener(null);
    timerButtonView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;

    super.unbind();
  }
}
