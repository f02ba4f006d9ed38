/*
 * Lists one contact's chat records page by page, 30 messages a page, and lets the user check
 * messages and return their ids. The contact id comes from the "fire_user_info" extra and the
 * title from "NAME". Presenter fetches each page, and the IView callback loadRecords either starts
 * or extends the list. Reaching the footer calls onLoadMore for the next page until a page reports
 * the end. The menu item returns the checked ids under CHECK_RECORD_EXTRA with RESULT_OK and
 * finishes; with nothing checked it shows a toast instead.
 */
package com.alteto.customer.ui.rongcloud.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.params.RecordParameter;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.rongcloud.conversation.IView;
import com.alteto.customer.ui.rongcloud.conversation.Presenter;
import com.alteto.customer.ui.rongcloud.helper.CheckMessageAdapterUtil;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.ToastUtils;

import java.util.List;

/**
 * Description:聊天记录列表
 *
 */
public class RecordActivity extends BaseWithBackActivity implements LoadMoreListener, IView {

    /**
     * Key under which the result intent carries the checked message ids.
     */
    public static final String CHECK_RECORD_EXTRA = "check_record_extra";

    /**
     * Page last requested. It moves ahead before the response arrives, so loadRecords compares
     * against the page in flight.
     */
    private int currPage = 1;

    @BindView(R.id.recycler_view)
    LoadMoreRecyclerView rvRecord;

    private Presenter mPresenter;

    private CheckMessageAdapterUtil messageAdapterUtil;

    /**
     * Stays -1 when the caller passed no id.
     */
    private int lawyerId = -1;

    private String lawyerName;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lawyerId = getIntent().getIntExtra("fire_user_info", -1);
        lawyerName = getIntent().getStringExtra("NAME");
        title.setText(lawyerName);
        // The menu listener reads messageAdapterUtil only on click, after initMessageList has set
        // it.
        initToolbar();
        // attachView comes before the first getRecords call.
        mPresenter = new Presenter(this);
        mPresenter.attachView(this);
        // initMessageList has to run before the first request, since loadRecords uses
        // messageAdapterUtil.
        initMessageList();
        RecordParameter parameter = new RecordParameter(currPage, 30);
        parameter.setLawyerId(lawyerId);
        mPresenter.getRecords(parameter);
    }


    private void initToolbar() {
        toolbar.inflateMenu(R.menu.menu_commit);
        toolbar.setOnMenuItemClickListener(item -> {
            String checkIDS = messageAdapterUtil.getCheckIDS();
            if (StringUtils.isEmpty(checkIDS)) {
                ToastUtils.showShort(getString(R.string.please_select_content));
            } else {
                Intent intent = new Intent();
                intent.putExtra(CHECK_RECORD_EXTRA, checkIDS);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Returning false reports the click as not consumed.
            return false;
        });
    }


    /**
     * 初始化消息列表
     */
    private void initMessageList() {
        // Both footers are inflated without a parent: the loading view shows while a page loads,
        // and the end view shows once loading has ended.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.load_more_chat, null);
        rvRecord.setFootLoadingView(loadingView);
        View endView = LayoutInflater.from(this).inflate(R.layout.no_any_chat, null);
        rvRecord.setFootEndView(endView);
        rvRecord.setLoadMoreListener(this);
        rvRecord.setHasFixedSize(false);

        messageAdapterUtil = new CheckMessageAdapterUtil(this, rvRecord);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1, the first load-more requests page 2 and the next one page
        // 3.
        RecordParameter parameter = new RecordParameter(++currPage, 30);
        parameter.setLawyerId(lawyerId);
        mPresenter.getRecords(parameter);
    }

    @Override
    public void loadRecords(boolean isEnd, List<IMMessage> messages) {
        // Page 1 replaces the list; later pages append and also call refreshComplete.
        if (1 == currPage) {
            messageAdapterUtil.initData(messages);
        } else {
            messageAdapterUtil.addData(messages);
            rvRecord.refreshComplete();
        }

        // Once a page reports the end, load-more is switched off and loadMoreEnd is called.
        if (isEnd) {
            rvRecord.setCanloadMore(false);
            rvRecord.loadMoreEnd();
        }
    }

    /**
     * IView callbacks that this screen leaves without effect.
     */
    @Override
    public void sendImageMessage(String path) {
    }

    @Override
    public void startCount(Long time) {
    }
}
