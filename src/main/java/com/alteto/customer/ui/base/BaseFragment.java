/*
 * Base fragment that inflates a subclass layout, binds views against that root, and runs initView
 * and then initData once the host activity is created. _mContext is captured in onCreate and used
 * by initData to build the permission helper. A subclass that overrides initData must therefore
 * call super to get rxPermissions. Errors from the view contract show as snackbars on the root
 * view.
 */
package com.alteto.customer.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alteto.frameworks.mvp.BaseView;
import com.alteto.frameworks.network.common.SnackbarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class BaseFragment extends Fragment implements BaseView {
    private View rootView;
    private Unbinder unbinder;
    protected Activity _mContext;
    protected RxPermissions rxPermissions;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _mContext = getActivity();
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        // A fresh unbinder is made each time the view is created and released in onDestroyView.
        // Bound fields are null between onDestroyView and the next onCreateView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These run after onCreateView, so bound views exist. View setup comes before data loading
        // and permission helper creation.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initData() {
        rxPermissions = new RxPermissions(_mContext);
        rxPermissions.setLogging(true);
    }

    protected void initView(){};

    @Override public void onError(String msg) {
        showMessage(msg);
    }

    /**
     * A null msg throws on trim, and rootView must already have been inflated.
     */
    protected void showMessage(String msg) {
        SnackbarUtils.with(rootView).setMessage(msg.trim()).show();
    }

}
