/*
 * Implements the archive presenter: getArchives fetches one page of archive items and reports it
 * to the view, and commitTransaction optionally uploads pictures before adding a transaction. Each
 * method builds an Rx chain from apiService and applies RxSchedulers.compose(). It then subscribes
 * an observer that calls back into mView, stores the result in mCurrDisposable and hands it to
 * subscribe. Because the observers call mView, a view must be attached before either method runs;
 * the activity does this in onCreate.
 */
package com.alteto.customer.ui.archive;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.resbean.ArchiveItem;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.customer.ui.archive.trans.bean.TransAddBean;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamKey;
import com.alteto.frameworks.params.ParamsHandler;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>
 *  归档流程
 *
 */
public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

    public Presenter(Context context) {
        super(context);
    }

    /**
     * The keys name the request parameters in the same order as the values passed to
     * ParamsHandler.handleParams below.
     */
    @ParamKey(keys = {"pageNo", "pageSize", "keyword"})

    @Override
    public void getArchives(final boolean isRefresh, int pageNo, int pageSize, String keyword) {
        String params = ParamsHandler.handleParams(Presenter.class, "getArchives",
                new Object[]{pageNo, pageSize, keyword});
        mCurrDisposable = apiService.getArchives(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QueryResult<ArchiveItem>>(mView) {
                    @Override
                    public void onNext(QueryResult<ArchiveItem> archiveItemQueryResult) {
                        // The paging block says whether more pages exist; its negation tells the
                        // view that this page is the last.
                        boolean isLastPage = !archiveItemQueryResult.getPaging().isMorePage();
                        mView.onSuccess(isRefresh, isLastPage, archiveItemQueryResult.getRecords());
                    }
                });
        subscribe(mCurrDisposable);
    }

    @Override
    public void commitTransaction(TransAddBean addBean, String[] paths) {
        Observable<String> observable;
        // An empty path array skips the upload and leaves the bean's attachments as they are.
        boolean hasPicture = paths.length > 0;
        // 上传图片 && 添加交易流程
        if (hasPicture) {
            observable = apiService.uploadMultiPicture("CTA", filePath2MultipartBodyParts(paths))
                    .compose(RxSchedulers.compose())
                    .flatMap(pictureResults -> {
                        List<TransAddBean.AttachmentsBean> annexes = new ArrayList<>(pictureResults.size());
                        for (PictureResult pictureResult : pictureResults) {
                            TransAddBean.AttachmentsBean annex = new TransAddBean.AttachmentsBean();
                            annex.setCaption(pictureResult.getFilename());
                            annex.setUrl(pictureResult.getStorageUrl());
                            annex.setType(TransAddBean.AttachmentsBean.AnnexType.FILE.name());
                            annexes.add(annex);
                        }
                        addBean.setAttachments(annexes);
                        return apiService.addTransaction(ParamsHandler.handleParams(addBean)).compose(RxSchedulers.compose());
                    });
        } else { // 只添加交易流程
            observable = apiService.addTransaction(ParamsHandler.handleParams(addBean)).compose(RxSchedulers.compose());
        }
        mCurrDisposable = observable.subscribeWith(new DefaultLoadingObserver<String>(mView, mContext) {
            @Override
            public void onNext(String t) {
                // The response string is not used; the view only learns that the commit succeeded.
                mView.onSuccess();
            }
        });
        subscribe(mCurrDisposable);
    }

    /**
     * 本地文件路径转Part
     * @param filePaths 文件路径
     * @return List<Part>
     */
    private List<MultipartBody.Part> filePath2MultipartBodyParts(String[] filePaths) {
        List<MultipartBody.Part> multipartBodyParts = new ArrayList<>(filePaths.length);
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Paths with no file behind them are dropped, so the list can be shorter than the
            // input: with three paths and one missing, two parts are sent.
            if (!file.exists()) {
                continue;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("args", file.getName(), requestBody);
            multipartBodyParts.add(part);
        }
        return multipartBodyParts;
    }
}
