/*
 * ButterKnife binding for ConversationActivity. It looks up ten views from the given root into the
 * activity's fields and wires three of them to the activity's handlers. Those three views and the
 * text watcher are also kept in this object, because unbind first nulls every activity field and
 * then needs these references to detach the listeners. Both construction and unbind are marked for
 * the UI thread, and unbind works only once.
 */
package com.alteto.customer.ui.rongcloud.conversation;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.widget.NoScrollViewPager;
import com.alteto.frameworks.widget.StateButton;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * These references are the only way unbind can reach the exact watcher and views it set up,
   * since the activity fields are nulled before the listeners are removed.
   */
  private View inputEditView;
  private TextWatcher inputEditTextWatcher;
  private View otherButtonView;
  private View sendButtonView;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Suppresses the lint warning about a touch listener on a view that does not call performClick,
   * which the input field's touch listener would otherwise raise.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", AppCompatTextView.class);
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and both handler methods so that error can say which binding failed.
    view = Utils.findRequiredView(source, R.id.chat_input_text, "field 'inputEdit', method 'inputChange', and method 'visibleEdit'");
    target.inputEdit = Utils.castView(view, R.id.chat_input_text, "field 'inputEdit'", AppCompatEditText.class);
    inputEditView = view;
    // Only onTextChanged forwards to the activity, passing the text, start, before and count
    // arguments unchanged. The other two callbacks do nothing.
    inputEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputEditTextWatcher);
    // visibleEdit's boolean is returned as is. When it is true the touch counts as handled and the
    // field's normal touch handling is skipped.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.visibleEdit(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_add_other, "field 'otherButton' and method 'otherClick'");
    target.otherButton = Utils.castView(view, R.id.chat_add_other, "field 'otherButton'", AppCompatImageView.class);
    otherButtonView = view;
    // DebouncingOnClickListener ignores clicks until its re-enable runnable has run on the main
    // thread. A fast double tap therefore reaches otherClick or sendMessageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_text_send_btn, "field 'sendButton' and method 'sendMessageClick'");
    target.sendButton = Utils.castView(view, R.id.chat_text_send_btn, "field 'sendButton'", StateButton.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageClick();
      }
    });
    // Views without handlers are found and cast in one step and need no kept reference.
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.chat_msg_input_other_back, "field 'otherLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.chat_msg_input_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageView'", LoadMoreRecyclerView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", AppCompatTextView.class);
    target.countDownArea = Utils.findRequiredViewAsType(source, R.id.cc_count_down_area, "field 'countDownArea'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field before anything else makes a repeated call fail with
    // the clear IllegalStateException.
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.inputEdit = null;
    target.otherButton = null;
    target.sendButton = null;
    target.otherLayout = null;
    target.viewPager = null;
    target.messageView = null;
    target.tvCountDown = null;
    target.countDownArea = null;

    ((TextView) inputEditView).removeTextChangedListener(inputEditTextWatcher);
    // The reference is dropped only after removal, because removeTextChangedListener needs the
    // same watcher instance that was added.
    inputEditTextWatcher = null;
    // Clearing the listeners releases the anonymous classes that hold the activity, so these views
    // no longer reference it.
    inputEditView.setOnTouchListener(null);
    inputEditView = null;
    otherButtonView.setOnClickListener(null);
    otherButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
