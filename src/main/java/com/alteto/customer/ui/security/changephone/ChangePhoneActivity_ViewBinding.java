/*
 * Wires ChangePhoneActivity's views by id. It finds the phone field and the get-code button, casts
 * them into the activity's fields, forwards text changes to onPhoneChange and forwards clicks to
 * getCode. It keeps its own references to the views and the watcher, so unbind can remove exactly
 * the listeners it added.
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

public class ChangePhoneActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private ChangePhoneActivity target;

  private View edtPhoneView;

  private TextWatcher edtPhoneTextWatcher;

  private View getCodeButtonView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails here if the id is missing from the layout. Its message names the
    // field and method, so the failure points at this binding.
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'onPhoneChange'");
    target.edtPhone = Utils.castView(view, R.id.edt_phone, "field 'edtPhone'", AppCompatEditText.class);
    edtPhoneView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    edtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_code_button, "field 'getCodeButton' and method 'getCode'");
    target.getCodeButton = Utils.castView(view, R.id.get_code_button, "field 'getCodeButton'", AppCompatTextView.class);
    getCodeButtonView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap runs getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.getCodeButton = null;

    ((TextView) edtPhoneView).removeTextChangedListener(edtPhoneTextWatcher);
    edtPhoneTextWatcher = null;
    edtPhoneView = null;
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;

    // The base bindings are released last, after this class's own bindings.
    super.unbind();
  }
}
