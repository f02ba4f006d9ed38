package com.alteto.frameworks.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alteto.frameworks.R;

/**
 * Wraps its content (the children given in the layout) and shows either that content or one of
 * its own loading, empty and error views. The empty view holds the TextView empty_text; the
 * error view holds retry_button.
 */
public class LoadingLayout extends FrameLayout {

    private int contentCount;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentCount = getChildCount();
        LayoutInflater.from(getContext()).inflate(R.layout.loading_layout_states, this, true);
        loadingView = getChildAt(contentCount);
        emptyView = getChildAt(contentCount + 1);
        errorView = getChildAt(contentCount + 2);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showEmpty(String text) {
        setViewText(R.id.empty_text, text);
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * The error view with the retry button in the customer's colours.
     */
    public void showErrorCustomer() {
        TextView retry = errorView.findViewById(R.id.retry_button);
        retry.setBackgroundResource(R.drawable.corner_light_sky_blue);
        retry.setTextColor(ContextCompat.getColor(getContext(), R.color.retry_btn_color_customer));
        show(errorView);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    public void setErrorClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    /**
     * Sets the text of a TextView inside the loading, empty or error view.
     */
    public void setViewText(int viewId, String text) {
        for (View state : new View[]{loadingView, emptyView, errorView}) {
            View view = state.findViewById(viewId);
            if (view instanceof TextView) ((TextView) view).setText(text);
        }
    }

    /**
     * @param state the state view to show, or null for the content
     */
    private void show(View state) {
        for (int i = 0; i < contentCount; i++) {
            getChildAt(i).setVisibility(state == null ? VISIBLE : GONE);
        }
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            view.setVisibility(view == state ? VISIBLE : GONE);
        }
    }
}
