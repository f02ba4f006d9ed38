/*
 * Lets the user pick business scopes from a list loaded from the server and hands the choice back
 * to the calling activity. The caller passes already chosen ids under EXTRA_SCOPE_IDS. When the
 * list arrives, each scope becomes a Tag that is pre-checked if its id is among them, and the tags
 * fill the CheckTagLayout. The toolbar's finish item returns the checked ids and texts with result
 * code RESULT_SCOPE. The unknown-scope button returns the same code with no data. The pending
 * request is held in mCurrDisposable so that onDestroy can cancel it.
 */
package com.alteto.customer.ui.base.scope;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.locbean.Tag;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.view.CheckTagLayout;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ScopeActivity extends BaseWithBackActivity {

    /**
     * Used as the result code itself instead of RESULT_OK, so callers must compare against 12 in
     * onActivityResult.
     */
    public static final int RESULT_SCOPE = 12;
    /**
     * Serves as both the input key (pre-selected ids read as a long array) and the output key for
     * the checked ids.
     */
    public static final String EXTRA_SCOPE_IDS = "SCOPE_IDS";

    @BindView(R.id.scopes)
    CheckTagLayout tlScopes;

    private Disposable mCurrDisposable;

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_scopes;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.select_domain);
        toolbar.inflateMenu(R.menu.menu_finish);

        // Builds the result from whatever is checked at tap time; the names travel under the
        // literal key "SCOPE_NAMES", which callers must match.
        toolbar.setOnMenuItemClickListener(item -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SCOPE_IDS, tlScopes.getAllCheckId());
            intent.putStringArrayListExtra("SCOPE_NAMES", tlScopes.getAllCheckText());
            setResult(RESULT_SCOPE, intent);
            finish();
            return false;
        });

        // May be null when the caller sends no selection; containsId treats that as nothing
        // checked.
        final long[] scopeIds = getIntent().getLongArrayExtra(EXTRA_SCOPE_IDS);

        // The scope list is fetched once per onCreate, and the subscription is kept so onDestroy
        // can cancel it if the screen closes first.
        mCurrDisposable = BaseApiClient.getInstance(Constant.BASE_URL)
                .createService(ApiService.class)
                .getBusinessScopes()
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<List<BusinessScope>>() {
                    @Override
                    public void onNext(List<BusinessScope> scopes) {
                        // A fresh list is built on every emission and replaces the layout's
                        // content, so checked states come only from scopeIds and not from earlier
                        // user taps.
                        ArrayList<Tag> tags = new ArrayList<>();
                        for (BusinessScope scope : scopes) {
                            Tag tag = new Tag();
                            tag.setFlag(scope.getId());
                            tag.setTag(scope.getCaption());
                            tag.setChecked(containsId(scopeIds, scope.getId()));
                            tags.add(tag);
                        }
                        tlScopes.resetSingleCheckView(tags);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No view is given, so the failure is shown as a toast.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Linear scan that widens the int id to long for comparison. Example: ids {3, 7} with targetId
     * 7 gives true, and targetId 5 gives false. Null or empty ids give false without looping.
     */
    private boolean containsId(long[] ids, int targetId) {
        if (ids == null || ids.length == 0) {
            return false;
        }
        for (long id : ids) {
            if (id == targetId) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_unknown)
    void unKnownScope() {
        // Finishes with RESULT_SCOPE but no Intent, so the caller receives null data and must
        // treat that as an unknown scope.
        setResult(RESULT_SCOPE);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach the subscription.
        if (null != mCurrDisposable) {
            mCurrDisposable.dispose();
        }
        super.onDestroy();
    }
}
