package com.soltalix.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltalix.activity.PurchaseRecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySmartRefreshLayoutTest {

    @Test
    public void pullingRefreshesThroughTheOldListenerWithTheDotsHeader() {
        PurchaseRecordsActivity activity = Robolectric.buildActivity(PurchaseRecordsActivity.class).setup().get();
        MySmartRefreshLayout layout = new MySmartRefreshLayout(activity);
        layout.addView(new TextView(activity));
        activity.setContentView(layout);
        final List<RefreshLayout> refreshed = new ArrayList<>();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshed.add(refreshLayout);
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        assertTrue(layout.getRefreshHeader().getView() instanceof MyHeadView);
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, refreshed.size());
        assertSame(layout, refreshed.get(0));

        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, layout.getState());
    }
}
