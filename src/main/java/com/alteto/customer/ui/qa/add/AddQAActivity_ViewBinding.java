/*
 * Connects AddQAActivity's views and handlers. The constructor finds each required view and
 * assigns the activity fields. It attaches text watchers that forward onTextChanged to
 * backgroundChange and descChange, touch listeners that forward to setTouch, and debounced click
 * listeners that call chooseScope and chooseRegion. The views and watchers are kept in this
 * object's fields so that unbind removes exactly the instances it added, then nulls the activity
 * fields and finally calls super.unbind. unbind can run only once.
 */
package com.alteto.customer.ui.qa.add;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;
import com.alteto.frameworks.widget.ImageFlexLayout;

public class AddQAActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
  private AddQAActivity target;

  /**
   * These are kept because removeTextChangedListener needs the same watcher instance that was
   * added.
   */
  private View edtIncidentView;
  private TextWatcher edtIncidentTextWatcher;
  private View edtQuestionDescView;
  private TextWatcher edtQuestionDescTextWatcher;
  private View scopeLabelView;
  private View regionLabelView;

  @UiThread public AddQAActivity_ViewBinding(AddQAActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread public AddQAActivity_ViewBinding(final AddQAActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);
    this.target = target;

    View view;
    target.imageFlexLayout = Utils.findRequiredViewAsType(source, R.id.question_img, "field 'imageFlexLayout'", ImageFlexLayout.class);
    // One lookup serves the field, the watcher and the touch listener. castView then checks the
    // view's type.
    view = Utils.findRequiredView(source, R.id.event_background_value, "field 'edtIncident', method 'backgroundChange', and method 'setTouch'");
    target.edtIncident = Utils.castView(view, R.id.event_background_value, "field 'edtIncident'", AppCompatEditText.class);
    edtIncidentView = view;
    edtIncidentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.backgroundChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtIncidentTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // setTouch's result is passed through, and its false lets the EditText still process the
        // event.
        return target.setTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_desc, "field 'edtQuestionDesc', method 'descChange', and method 'setTouch'");
    target.edtQuestionDesc = Utils.castView(view, R.id.question_desc, "field 'edtQuestionDesc'", AppCompatEditText.class);
    edtQuestionDescView = view;
    edtQuestionDescTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.descChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtQuestionDescTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.setTouch(p0, p1);
      }
    });
    target.eventCount = Utils.findRequiredViewAsType(source, R.id.event_background_count, "field 'eventCount'", AppCompatTextView.class);
    target.questionDescCount = Utils.findRequiredViewAsType(source, R.id.question_desc_count, "field 'questionDescCount'", AppCompatTextView.class);
    target.tvScopeValue = Utils.findRequiredViewAsType(source, R.id.scope_value, "field 'tvScopeValue'", AppCompatTextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.scope_label, "method 'chooseScope'");
    scopeLabelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseScope();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_label, "method 'chooseRegion'");
    regionLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRegion();
      }
    });
  }

  @Override
  public void unbind() {
    AddQAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a second unbind throws instead of touching cleared views.
    this.target = null;

    target.imageFlexLayout = null;
    target.edtIncident = null;
    target.edtQuestionDesc = null;
    target.eventCount = null;
    target.questionDescCount = null;
    target.tvScopeValue = null;
    target.tvRegion = null;

    ((TextView) edtIncidentView).removeTextChangedListener(edtIncidentTextWatcher);
    edtIncidentTextWatcher = null;
    edtIncidentView.setOnTouchListener(null);
    edtIncidentView = null;
    ((TextView) edtQuestionDescView).removeTextChangedListener(edtQuestionDescTextWatcher);
    edtQuestionDescTextWatcher = null;
    edtQuestionDescView.setOnTouchListener(null);
    edtQuestionDescView = null;
    scopeLabelView.setOnClickListener(null);
    scopeLabelView = null;
    regionLabelView.setOnClickListener(null);
    regionLabelView = null;

    // The base class unbinds last, after this class has removed its own listeners.
    super.unbind();
  }
}
