/*
 * Requests the regions from the server when the screen is created and fills two fixed rows, CN and
 * HK. A row appears only if the server returned that region, and it starts checked when its code
 * equals the region passed in. Tapping a row returns that region's code under result code 102 and
 * finishes the screen. The request is disposed in onDestroy, so a reply that comes later no longer
 * reaches the rows.
 */
package com.alteto.customer.ui.qa.region;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.domain.locbean.RegionsEntity;
import com.alteto.customer.enums.Region;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Chooses the region of a question from the server's regions; the result (code 102) carries it
 * as "region". The region passed in as "region" starts checked.
 */
public class SelectRegionsActivity extends BaseWithBackActivity {

    /**
     * This is a custom result code, not RESULT_OK, so callers must compare resultCode with 102.
     */
    public static final int RESULT_REGION = 102;

    private Disposable mCurrDisposable;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.please_select_region);
        // This is null when the caller passes no region; then a row is checked only if its code is
        // null as well.
        Region selected = (Region) getIntent().getSerializableExtra("region");
        AppCompatCheckedTextView cn = findViewById(R.id.region_cn);
        AppCompatCheckedTextView hk = findViewById(R.id.region_hk);

        mCurrDisposable = BaseApiClient.getInstance(Constant.BASE_URL)
                .createService(ApiService.class)
                .getRegions()
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<RegionsEntity>(this) {
                    @Override
                    public void onNext(RegionsEntity regions) {
                        // Both rows compare against the same selected value, so at most the one
                        // matching row starts checked.
                        show(cn, regions.getCN(), selected);
                        show(hk, regions.getHK(), selected);
                    }
                });
    }

    private void show(AppCompatCheckedTextView row, RegionsEntity.RegionInfoEntity region, Region selected) {
        // A region missing from the response leaves its row exactly as the layout has it; rows are
        // made visible only below.
        if (region == null) {
            return;
        }
        row.setText(region.getCaption());
        // The comparison uses ==, so it matches only the same code object as the one passed in.
        row.setChecked(region.getCode() == selected);
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(v -> {
            // The code goes back, not the caption, under the same "region" key that the screen
            // reads on the way in.
            setResult(RESULT_REGION, new Intent().putExtra("region", region.getCode()));
            finish();
        });
    }

    @Override protected void onDestroy() {
        // This is null only if onCreate never reached the request.
        if (null != mCurrDisposable) {
            mCurrDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override protected int initLayoutRes() {
        return R.layout.activity_qa_region;
    }
}
