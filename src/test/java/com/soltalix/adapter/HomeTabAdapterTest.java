/*
 * Robolectric tests for two home-screen adapters. Each test starts a real activity, puts a
 * RecyclerView in it and forces a measure and layout pass, so rows are created and bound before
 * the assertions read them. The first two tests give HomeTabAdapter rows built by comps, where
 * each layout string picks the row's view type. The third test calls LivingAnchorRecyclerAdapter's
 * create and bind methods by hand, to check that one reused holder is cleared between items. The
 * second and third tests call ImageLoader.init before any row is bound.
 */
package com.soltalix.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.tv.imageload.IImageFetcher;
import com.lanmerel.tv.imageload.ImageLoader;
import com.soltalix.R;
import com.soltalix.activity.PurchaseRecordsActivity;
import com.soltalix.adapter.ugc.LivingAnchorRecyclerAdapter;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.ElementBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabAdapterTest {

    /**
     * Builds one home row from a layout name and one ElementBean per title, in the order given.
     * With no titles the element list is empty rather than null, and
     * recommendRowsWithoutElementsStillBind depends on that case.
     */
    private static CompsBean comps(String layout, String... titles) {
        CompsBean comps = new CompsBean();
        comps.setLayout(layout);
        List<ElementBean> elements = new ArrayList<>();
        for (String title : titles) {
            ElementBean element = new ElementBean();
            element.setTitle(title);
            elements.add(element);
        }
        comps.setElements(elements);
        return comps;
    }

    @Test
    public void homeRowsTakeTheirLayoutFromTheServerLayoutName() {
        // The activity serves only as a started host Context for inflating rows; setup() takes it
        // through create, start and resume.
        PurchaseRecordsActivity activity = Robolectric.buildActivity(PurchaseRecordsActivity.class).setup().get();
        List<CompsBean> rows = new ArrayList<>();
        rows.add(comps("UTV_App_Swiper_Search", "First", "Second", "Third"));
        rows.add(comps("UTV_App_Dynamic_Subpage_Menu", "News", "Sports"));
        // A layout name the adapter does not know. The test expects view type -100 for it and
        // still counts a child view for it, so an unknown row falls back instead of failing.
        rows.add(comps("Layout_From_A_Newer_Server", "Ignored"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeTabAdapter adapter = new HomeTabAdapter(rows, list, activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates children only during layout, so this exact 1080x5000 measure and
        // layout binds the rows now. The child count of 3 shows that 5000 px leaves none of them
        // off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        // The view types the adapter assigns: 1 for the swiper row, 21 for the dynamic subpage
        // menu and -100 for the unknown layout.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(21, adapter.getItemViewType(1));
        assertEquals(-100, adapter.getItemViewType(2));
        assertEquals(3, list.getChildCount());

        View banner = list.getChildAt(0);
        // The banner shows the title of its first element and one page indicator per element, so
        // three titles give three points.
        assertEquals("First", ((TextView) banner.findViewById(R.id.content_txt)).getText().toString());
        assertEquals(3, ((LinearLayout) banner.findViewById(R.id.pointsLiner)).getChildCount());

        // The menu row adds one child per element to its liner container: two titles give two
        // entries, and the second is titled Sports.
        LinearLayout menu = list.getChildAt(1).findViewById(R.id.liner);
        assertEquals(2, menu.getChildCount());
        assertEquals("Sports", ((TextView) menu.getChildAt(1).findViewById(R.id.titleView)).getText().toString());
    }

    @Test
    public void recommendRowsWithoutElementsStillBind() {
        ImageLoader.init(RuntimeEnvironment.getApplication(), ImageLoader.Type.FRESCO, new IImageFetcher.InitConfig());
        PurchaseRecordsActivity activity = Robolectric.buildActivity(PurchaseRecordsActivity.class).setup().get();
        List<CompsBean> rows = new ArrayList<>();
        // Both recommend layouts are given zero elements. Binding must not index into the empty
        // list, and each row must still produce a view.
        rows.add(comps("UTV_App_Recommend_7"));
        rows.add(comps("UTV_App_Recommend_7_with_bg"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HomeTabAdapter(rows, list, activity, null));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aHotRoomWithoutLiveKeepsNoTitleOfTheRoomBefore() {
        ImageLoader.init(RuntimeEnvironment.getApplication(), ImageLoader.Type.FRESCO, new IImageFetcher.InitConfig());
        PurchaseRecordsActivity activity = Robolectric.buildActivity(PurchaseRecordsActivity.class).setup().get();
        Live live = new Live();
        live.setTitle("Night Talk");
        live.setCoverUrl("http://127.0.0.1:8080/cover.jpg");
        Anchor onAir = new Anchor();
        onAir.setLive(live);
        // The second anchor has no Live set at all.
        LivingAnchorRecyclerAdapter adapter = new LivingAnchorRecyclerAdapter(activity,
                R.layout.layout_recycler_item_ugc_living_anchor, Arrays.asList(onAir, new Anchor()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // One holder is created and bound twice, as RecyclerView does when it recycles a holder,
        // with no layout pass involved.
        BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        TextView title = row.getView(R.id.ugc_live_anchor_name_txt);
        assertEquals("Night Talk", title.getText().toString());

        // Rebinding the same holder to the anchor without a live must reset the title to empty.
        // Otherwise Night Talk, bound from position 0, would stay on screen.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", title.getText().toString());
    }
}
