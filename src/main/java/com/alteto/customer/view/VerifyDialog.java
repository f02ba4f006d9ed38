/*
 * Wraps a non-cancelable MaterialDialog that asks the user to type the characters shown in a code
 * image and checks them with the server. Each show picks a new random six-character code string,
 * loads the image for that string from the base URL and clears the input. When the
 * VerificationCodeInput reports a complete entry, the entry and the current code string go to
 * verifyImageCode. On success both values are passed to the OnCompleteListener and the dialog
 * closes; on failure the error text appears and a fresh image is loaded. The view fields are
 * filled in create, which the constructor runs before it wires up the listeners.
 */
package com.alteto.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.frameworks.widget.VerificationCodeInput;

public class VerifyDialog {


    private MaterialDialog mDialog;
    private Context mContext;
    private VerificationCodeInput mCodeInput;
    private AppCompatImageView mImageCode;
    private AppCompatTextView mErrorMessage;
    /**
     * Identifier of the image currently shown. It is replaced on every refresh, so verification
     * always uses the latest image.
     */
    private String mCodeString = null;
    private OnCompleteListener listener;

    /**
     * 输入图形验证码 回调接口
     */
    public interface OnCompleteListener {
        /**
         * @param verifyCode 输入后的验证码
         * @param code 验证码标识字符串
         */
        void onComplete(String verifyCode, String code);
    }

    public VerifyDialog(Context context){
        mContext = context;
        mDialog = create(mContext);
        // The field is read when the entry completes, so the code string sent matches the image on
        // screen.
        mCodeInput.setListener(code -> verifyImageCode(mCodeString, code));
        // Focuses the first child of the code input when the dialog appears; the cast expects that
        // child to be an EditText.
        mDialog.setOnShowListener(dialogInterface -> showKeyboard((EditText) mCodeInput.getChildAt(0), mContext));
    }

    private MaterialDialog create(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_code, null);
        mCodeInput = view.findViewById(R.id.input_code);
        mImageCode = view.findViewById(R.id.img_code);
        mErrorMessage = view.findViewById(R.id.error_message);
        // Tapping the image loads a new one with a new code string.
        mImageCode.setOnClickListener(v -> randomImageCode());
        view.findViewById(R.id.cancel_icon).setOnClickListener(v -> dismiss());
        return new MaterialDialog.Builder(context)
                .backgroundColor(Color.parseColor("#FFFFFF"))
                .customView(view, false)
                .cancelable(false)
                .build();
    }

    public void show() {
        // Error text from an earlier attempt is hidden before each showing.
        mErrorMessage.setVisibility(View.INVISIBLE);
        if (mDialog != null) {
            mDialog.show();
            randomImageCode();
        }
    }

    public void dismiss() {
        // The keyboard is hidden before dismissing, while the dialog's window token can still be
        // found.
        hideKeyboard((EditText) mCodeInput.getChildAt(0), mContext);
        mCodeInput.clear();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void verifyImageCode(String codeString, final String code) {
        String params = ParamsHandler.handleParams(codeString, code);
        BaseApiClient.getInstance(Constant.BASE_URL)
                .createService(ApiService.class)
                .verifyImageCode(params)
                .compose(RxSchedulers.compose())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // The dialog closes on success only when a listener is set; without one it
                        // stays open.
                        if (listener != null) {
                            listener.onComplete(code, codeString);
                            VerifyDialog.this.dismiss();
                            mCodeInput.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorMessage.setText(e.getMessage());
                        mErrorMessage.setVisibility(View.VISIBLE);
                        mCodeInput.clear();
                        randomImageCode();
                    }
                });
    }

    private void showKeyboard(EditText view, Context context) {
        if (view == null) return;
        // Posted so that the focus and soft-keyboard requests run after the dialog's window is
        // attached.
        view.post(() -> {
            view.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void hideKeyboard(EditText view, Context context) {
        if (view == null) return;
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Prefers the focused view's window token and falls back to the dialog's root view; if
        // neither token is available, nothing is hidden.
        if (imm != null) {
            View v = mDialog.getCurrentFocus();
            IBinder token = null;
            if (v != null) {
                token = v.getWindowToken();
            } else if (mDialog.getView() != null) {
                token = mDialog.getView().getWindowToken();
            }
            if (token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * The new code is set first and the image URL is then built from it, so the field and the
     * shown image always match.
     */
    private void randomImageCode() {
        mCodeString = initCode();
        mCodeInput.clear();
        ImageLoaderUtil.with(mContext).load(Constant.BASE_URL + "verify-code/image/" + mCodeString).into(mImageCode).show();
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Builds six characters, each chosen by taking ceil(random × 100000000) modulo the string's
     * length, so every index stays within the string.
     */
    private String initCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append("234678poiuytrewqadfhjkmMAPENFEInbvcxzWERTYUIPAKJHFDAZXCVBNM".charAt((int) (Math.ceil((Math.random() * 100000000)) % "234678poiuytrewqadfhjkmMAPENFEInbvcxzWERTYUIPAKJHFDAZXCVBNM".length())));
        }
        return code.toString();
    }
}
