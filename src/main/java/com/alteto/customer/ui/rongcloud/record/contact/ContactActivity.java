package com.alteto.customer.ui.rongcloud.record.contact;

import android.os.Bundle;
import android.support.v7.widget.ViewStubCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.widget.VectorCompatTextView;

/**
 * Picks chat records to share with the lawyer; the result carries them as "check_record_extra".
 */
public class ContactActivity extends BaseWithBackActivity {
    @BindView(R.id.list_content) ViewStubCompat viewStubCompat;
    @BindView(R.id.search_value) VectorCompatTextView searchView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.forward_chat_title);
    }

    @OnClick(R.id.search_value) void search() {
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_contact;
    }
}
