/*
 * Lays out a horizontal row of single-digit numeric EditText boxes for entering a code. Typing a
 * digit moves focus to the first empty box. Once every box holds a character, the digits are
 * joined in box order and passed to the listener, and the row is disabled. The delete key empties
 * the last filled box. Custom onMeasure and onLayout size and place the boxes at equal steps.
 * Child index order is the box order that every helper relies on.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alteto.frameworks.R;
import com.alteto.frameworks.network.common.SizeUtils;

public class VerificationCodeInput extends LinearLayout {

    /**
     * The number of boxes used when boxSize is unset, and by constructors that read no attributes.
     */
    private static final int DEFAULT_SIZE = 4;

    /**
     * The number of boxes. It must be set before initView, which creates exactly this many
     * children.
     */
    private int mSize = DEFAULT_SIZE;
    /**
     * The gap used for margins, measuring and layout. initView always overwrites it with 6dp,
     * whatever the constructor read.
     */
    private int mPadding;

    private int boxWidth = SizeUtils.dp2px(48);
    private int boxHeight = SizeUtils.dp2px(48);
    /**
     * When null, initView substitutes corner_half_black. The same Drawable instance is set on
     * every box.
     */
    private Drawable mNormalBackground = null;

    /**
     * Optional. Without it, a full row never triggers a commit or disables the view.
     */
    private OnCompleteListener listener;



    public VerificationCodeInput(Context context) {
        super(context);
        initView();
    }

    /**
     * The attributes are read before initView because it builds the children from mSize, the box
     * size and the background.
     */
    public VerificationCodeInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CodeInput);
        mSize = ta.getInteger(R.styleable.CodeInput_boxSize,DEFAULT_SIZE);
        boxWidth = (int)ta.getDimension(R.styleable.CodeInput_boxWidth, SizeUtils.dp2px(48));
        boxHeight = (int)ta.getDimension(R.styleable.CodeInput_boxHeight, SizeUtils.dp2px(48));
        mPadding = (int)ta.getDimension(R.styleable.CodeInput_boxWidth, SizeUtils.dp2px(4));
        mNormalBackground = ta.getDrawable(R.styleable.CodeInput_boxBackground);
        ta.recycle();

        initView();
    }

    /**
     * Ignores attrs, so the box count, size and background stay at their defaults.
     */
    public VerificationCodeInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each call appends mSize new boxes, so it runs once per constructor.
     */
    private void initView() {
        if (mNormalBackground == null) {
            mNormalBackground = ActivityCompat.getDrawable(getContext(), R.drawable.corner_half_black);
        }

        final TextWatcher textChange = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty results, such as from backFocus or clear, are skipped, so deleting never
                // triggers a commit. Focus moves before the completeness check.
                if (s.length() != 0) {
                    focus();
                    checkAndCommit();
                }
            }
        };
        // On delete (its key down only), empties the last filled box and focuses it, whichever box
        // had focus. Returning false lets the EditText process the key too.
        View.OnKeyListener keyListener = new OnKeyListener() {
            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    backFocus();
                }
                return false;
            }
        };

        LayoutParams lp;

        // Sets 6dp on every margin side, and onMeasure and onLayout use the same value.
        mPadding = SizeUtils.dp2px(6);
        for (int i = 0; i < mSize; i++) {
            EditText et = new EditText(getContext());
            lp = new LayoutParams(boxWidth, boxHeight);
            lp.bottomMargin = mPadding;
            lp.topMargin = mPadding;
            lp.leftMargin = mPadding;
            lp.rightMargin = mPadding;
            lp.gravity = Gravity.CENTER;

            et.setClickable(false);
            et.setLongClickable(false);



            et.setBackground(mNormalBackground);

            et.setOnKeyListener(keyListener);
            et.setTextColor(Color.BLACK);
            et.setLayoutParams(lp);
            et.setGravity(Gravity.CENTER);
            // Limits each box to one character, and the number input type asks for a numeric
            // keyboard.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setId(i);
            et.setEms(1);
            et.addTextChangedListener(textChange);
            // Inserting at index i keeps the child order equal to the box order.
            addView(et, i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured again with the parent's specs, ignoring margins. With no children,
        // the superclass measurement stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int w = 0;
        int h = 0;

        if (childCount > 0) {
            View child = getChildAt(0);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            // Uses the first child only, since every box has the same layout params. Example: with
            // 96px boxes, 12px padding and 4 boxes, w = (96+12)*4+12 = 444 and h = 96+24 = 120,
            // before resolveSize fits them to the specs.
            h = childHeight + mPadding * 2;
            w = childWidth + mPadding;
            w *= mSize;
            w += mPadding;

            w = resolveSize(w, widthMeasureSpec);
            h = resolveSize(h, heightMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Replaces LinearLayout placement and ignores margins. Box i starts at
        // (cWidth+mPadding)*i, so 96px boxes with a 12px gap start at 0, 108, 216 and 324, all at
        // top mPadding.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Forces every box visible on each layout pass.
            child.setVisibility(VISIBLE);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            int cl = (cWidth + mPadding) * i;
            child.layout(cl + 0, mPadding, cl + cWidth, mPadding + cHeight);
        }
    }



    /**
     * Scans from the last box back to the first. The first box holding one character gets focus,
     * has its caret placed after the character, and is then emptied. If no box is filled, nothing
     * changes.
     */
    private void backFocus() {
        int count = getChildCount();
        EditText et;
        for (int i = count - 1; i >= 0; i--) {
            et = (EditText) getChildAt(i);
            if (et.getText().length() == 1) {
                et.requestFocus();
                et.setSelection(1);
                et.setText("");
                break;
            }
        }
    }

    /**
     * Empties the boxes from last to first, so et ends on box 0, which takes focus. With no
     * children, focus is not requested.
     */
    public void clear(){
        int count = getChildCount();
        EditText et = null;
        for (int i = count - 1; i >= 0; i--) {
            et = (EditText) getChildAt(i);
            et.setText("");
        }
        if (et != null){
            et.requestFocus();
        }
    }

    /**
     * Focuses the lowest-index empty box. If every box is full, focus stays where it is.
     */
    private void focus() {
        int count = getChildCount();
        EditText et;
        for (int i = 0; i < count; i++) {
            et = (EditText) getChildAt(i);
            if (et.getText().length() < 1) {
                et.requestFocus();
                break;
            }
        }
    }

    /**
     * Stops at the first empty box. For example, "1","2","","4" gives no commit, while
     * "1","2","3","4" commits "1234". setEnabled(false) runs after the callback returns.
     */
    private void checkAndCommit() {
        StringBuilder code = new StringBuilder();
        String inputContent;
        boolean commit = true;
        for (int i = 0; i < mSize; i++) {
            inputContent = ((EditText) getChildAt(i)).getText().toString();
            if ("".equals(inputContent)) {
                commit = false;
                break;
            }
            code.append(inputContent);
        }
        if (commit && listener != null) {
            listener.onComplete(code.toString());
            this.setEnabled(false);
        }
    }

    /**
     * Replaces any earlier listener. Null stops commits.
     */
    public void setListener(OnCompleteListener l) {
        this.listener = l;
    }

    /**
     * Receives the boxes' characters joined in order.
     */
    public interface OnCompleteListener {
        void onComplete(String content);
    }



}
