/*
 * Shows the messages of one or more forwarded chat records. onCreate reads a comma-separated id
 * list from the "extra_id" extra and turns it into Long ids. It then shows a loading dialog and
 * asks the presenter for those records. The presenter answers through loadRecord, which reverses
 * the list, closes the dialog and hands the messages to the adapter. Tapping a row acts on its
 * message type: 3 opens the Q&A detail, 4 opens this screen again for a nested record, and 9
 * previews the picture; other types do nothing.
 */
package com.alteto.customer.ui.rongcloud.record.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.params.RecordParameter;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.rongcloud.qa.ChatsQADetail;
import com.alteto.customer.ui.rongcloud.record.detail.holder.RecordDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.OnItemClickListener;
import com.alteto.frameworks.common.LoadingDialogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordDetailActivity extends BaseWithBackActivity implements IView {
    @BindView(R.id.recycler_view)
    RecyclerView rvRecord;

    private BaseRVAdapter<IMMessage> mAdapter;
    private Presenter mPresenter;
    private LoadingDialogUtil mLoadingUtil;

    @Override protected int initLayoutRes() {
        return R.layout.activity_chat_record_detail;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.forward_chat_title);

        // init() must run first, because the loading dialog and the attached presenter it creates
        // are used straight below.
        init();

        String id = getIntent().getStringExtra("extra_id");
        // Example: "12,34" splits into "12" and "34", giving ids {12L, 34L}. If the extra is
        // missing, split throws a NullPointerException. A piece that is not a number makes
        // Long.valueOf throw NumberFormatException.
        String[] ids = id.split(",");
        Long[] recordIds = new Long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            recordIds[i] = Long.valueOf(ids[i]);
        }
        mLoadingUtil.show();
        RecordParameter parameter = new RecordParameter(1, 888);
        parameter.setIds(recordIds);
        mPresenter.getRecords(parameter);
    }

    private void init() {
        mLoadingUtil = new LoadingDialogUtil(this);
        // The adapter starts with no data; RecordDelegate chooses each row's holder and layout
        // from the message type.
        mAdapter = new BaseRVAdapter<>(null, new RecordDelegate());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(layoutManager);

        mAdapter.setOnItemClickListener(new OnItemClickListener<IMMessage>() {
            @Override public void onClick(View view, IMMessage iMMessage) {
                // These type codes are the same values RecordDelegate uses as view types 3, 4 and
                // 9.
                if (iMMessage.getType() == 3) {
                    Intent intent = new Intent(RecordDetailActivity.this, ChatsQADetail.class);
                    intent.putExtra("extra_id", iMMessage.getMessageContent().getMessageText());
                    startActivity(intent);
                }

                // Opens another instance of this activity; the message text is passed as its
                // "extra_id", so it must be the same comma-separated id list that onCreate parses.
                if (iMMessage.getType() == 4) {
                    Intent intent = new Intent(RecordDetailActivity.this, RecordDetailActivity.class);
                    intent.putExtra("extra_id", iMMessage.getMessageContent().getMessageText());
                    startActivity(intent);
                }

                if (iMMessage.getType() == 9) {
                    Gson gson = new Gson();
                    String s = iMMessage.getMessageContent().getMessageText();
                    PictureResult pictureResult = gson.fromJson(s, PictureResult.class);
                    // A picture message whose JSON gives no result or no read URL ignores the tap.
                    if (pictureResult == null || pictureResult.getReadUrl() == null) {
                        return;
                    }

                    ArrayList<String> lists = new ArrayList<>();
                    lists.add(pictureResult.getReadUrl());
                    Intent intent = new Intent(RecordDetailActivity.this, PreviewActivity.class);
                    // The preview gets a one-item path list, and its delete icon is hidden.
                    intent.putStringArrayListExtra("extras_path", lists);
                    intent.putExtra("is_show_delete_icon", false);
                    startActivity(intent);
                }
            }

            @Override public boolean onLongClick(View view, IMMessage iMMessage) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        rvRecord.setAdapter(mAdapter);
        mPresenter = new Presenter(this);
        // The view is attached before onCreate calls getRecords, because the response observer
        // delivers to mView.
        mPresenter.attachView(this);
    }

    @Override public void loadRecord(boolean isComplete, List<IMMessage> records) {

        // The presenter delivers records in server order; this flips them, e.g. [a, b, c] becomes
        // [c, b, a]. With zero or one record the reversal would change nothing, so it is skipped.
        if (records.size() >= 2) {
            Collections.reverse(records);
        }
        // The dialog is closed before the adapter receives the new list.
        mLoadingUtil.dismiss();
        mAdapter.setDatas(records);
    }
}
