/*
 * Shows one of three fixed web pages in a WebView built in code. The "about" extra picks one
 * index, which selects both the toolbar title and the page path added to Constant.BASE_URL.
 */
package com.alteto.customer.ui.about;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.ui.base.BaseWithBackActivity;

/**
 * A page of the About screen: "about" 0 function introduction, 1 FAQ, 2 user agreement.
 */
public class WebViewActivity extends BaseWithBackActivity {
    /**
     * TITLES and PAGES are parallel arrays read at the same index, so an entry added to one needs
     * its partner at the same position in the other.
     */
    private static final int[] TITLES = {R.string.about_function, R.string.about_faq, R.string.title_agreement};
    private static final String[] PAGES = {"page/function", "page/faq", "page/agreement"};

    @BindView(R.id.root) LinearLayout rootLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the index is 0; any value outside 0 to 2 makes the array lookups below
        // throw.
        int page = getIntent().getIntExtra("about", 0);
        title.setText(TITLES[page]);
        // The WebView is made here, not taken from the layout, and fills the whole width and
        // height of rootLayout.
        WebView webView = new WebView(this);
        rootLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(Constant.BASE_URL + PAGES[page]);
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_web;
    }
}
