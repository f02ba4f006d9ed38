package com.alteto.frameworks.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alteto.frameworks.R;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseRVAdapter;
import com.alteto.frameworks.adapter.BaseViewHolder;
import com.alteto.frameworks.network.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * RecyclerViewWrapper shows one of loading, list, empty, error and image error at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewWrapperTest {

    private Activity activity;
    private RecyclerViewWrapper<String> wrapper;
    private BaseRVAdapter<String> adapter;
    private int refreshes;

    static class Holder extends BaseViewHolder<String> {
        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
        }

        @Override
        public void onBindViewHolder(String data) {
            ((TextView) itemView).setText(data);
        }
    }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.alteto.customer.R.style.AppTheme);
        FrameLayout root = new FrameLayout(activity);
        ViewStubCompat stub = new ViewStubCompat(activity, null);
        stub.setLayoutResource(R.layout.layout_list_wrapper);
        root.addView(stub);
        activity.setContentView(root);
        wrapper = new RecyclerViewWrapper<>(activity, stub);
        adapter = new BaseRVAdapter<>(null, new BaseDelegate<String>() {
            @Override
            public int getItemViewType(String item) {
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return 0;
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(new TextView(parent.getContext()));
            }
        });
        wrapper.setAdapter(adapter);
        wrapper.setRefreshListener(() -> refreshes++);
    }

    /** The one state view that shows, after ContentLoadingProgressBar's delays. */
    private int shown() {
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int shown = 0;
        int count = 0;
        for (int id : new int[]{R.id.loading_state, R.id.refresh_layout, R.id.error_state,
                R.id.empty_layout, R.id.error_layout}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                shown = id;
                count++;
            }
        }
        assertEquals(1, count);
        return shown;
    }

    @Test
    public void loadingThenPagesThenEmpty() {
        wrapper.showLoading();
        assertEquals(R.id.loading_state, shown());
        wrapper.onSuccess(true, false, new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(R.id.refresh_layout, shown());
        wrapper.onSuccess(false, true, new ArrayList<>(Collections.singletonList("c")));
        assertEquals(3, adapter.getItemCount());
        wrapper.onSuccess(true, true, new ArrayList<>());
        assertEquals(R.id.empty_layout, shown());
        wrapper.onSuccess(true, false, new ArrayList<>(Collections.singletonList("d")));
        assertEquals(R.id.refresh_layout, shown());
        wrapper.removeItem(0);
        assertEquals(R.id.empty_layout, shown());
    }

    @Test
    public void errorRetriesWithALoadingStateAndPagingGoesOn() {
        int[] pages = {0};
        wrapper.setLoadMoreListener(() -> pages[0]++);
        wrapper.showError();
        assertEquals(R.id.error_state, shown());
        activity.findViewById(R.id.error_state).performClick();
        assertEquals(1, refreshes);
        assertEquals(R.id.loading_state, shown());
        wrapper.onSuccess(true, false, new ArrayList<>(Collections.nCopies(50, "a")));
        assertEquals(R.id.refresh_layout, shown());
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).smoothScrollToPosition(50);
        shown();
        assertEquals(1, pages[0]);
    }

    @Test
    public void imageErrorTakesTheCustomerColoursAndGivesWayToAnEmptyTip() {
        wrapper.showErrorWithImage(RecyclerViewWrapper.ROLE_LAWYER);
        wrapper.showErrorWithImage(RecyclerViewWrapper.ROLE_CUSTOMER);
        assertEquals(R.id.error_layout, shown());
        TextView retry = activity.findViewById(R.id.retry_button);
        assertEquals(ContextCompat.getColor(activity, R.color.retry_btn_color_customer),
                retry.getCurrentTextColor());
        assertTrue(retry.getBackground() != null);
        wrapper.showEmpty("Nothing yet");
        assertEquals(R.id.empty_layout, shown());
    }
}
