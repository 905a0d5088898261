/*
 * Robolectric tests for OrderRecordAdapter, a list with two kinds of row: a ticket summary row and
 * order rows. Each row is a MyMultiItemEntity whose type constant picks the row layout and whose
 * bean list holds the data. show attaches the rows to a RecyclerView and measures and lays it out,
 * so every row is bound before text reads it. The tests pin how raw server fields become display
 * text: the price in cents becomes a decimal, platform and status codes become string resources,
 * and two compact timestamps become a date range.
 */
package com.soltalix.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.bean.MyMultiItemEntity;
import com.soltalix.bean.OrderBean;
import com.soltalix.bean.OrderFirstBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ssb.utv.livePlayer.support.brvh.entity.MultiItemEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRecordAdapterTest {

    /**
     * Builds an order with a fixed product name, order number and expiry time. The expected end
     * date of 2020-12-31 shows that the timestamp format is yyyyMMddHHmmss.
     */
    private static OrderBean order(String payPlatform, String status, String price, String validTime) {
        OrderBean bean = new OrderBean();
        bean.setProductName("Monthly pass");
        bean.setOrderNo("A100");
        bean.setPayPlatform(payPlatform);
        bean.setStatus(status);
        bean.setPrice(price);
        bean.setValidTime(validTime);
        bean.setExpireTime("20201231235959");
        return bean;
    }

    /**
     * Shared setup: measuring and laying out at 1080x4000 makes RecyclerView create and bind its
     * children at once, so getChildAt works straight after this returns.
     */
    private static RecyclerView show(Activity activity, List<MultiItemEntity> rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new OrderRecordAdapter(activity, rows));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads the text of a bound TextView in the child at the given position. It assumes the row is
     * on screen, which the 4000 px height ensures for these short lists.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void ticketRowAndOrderRowsAreBoundFromTheirBeans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A TYPE_ONE entity carries the ticket bean list and a TYPE_TWO entity carries the order
        // list; each entity becomes one row.
        MyMultiItemEntity tickets = new MyMultiItemEntity(MyMultiItemEntity.TYPE_ONE);
        OrderFirstBean first = new OrderFirstBean();
        first.setTickets("3");
        first.setExpireDate("2021-06-30");
        tickets.setFirstBean(Collections.singletonList(first));
        MyMultiItemEntity orders = new MyMultiItemEntity(MyMultiItemEntity.TYPE_TWO);
        // Platform 1, status -1, a price of 1999 and a start time that parses.
        orders.setOrderBean(Collections.singletonList(order("1", "-1", "1999", "20200101000000")));
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(tickets);
        rows.add(orders);

        RecyclerView list = show(activity, rows);

        assertEquals(2, list.getChildCount());
        assertEquals("3", text(list, 0, R.id.ticket_text_num));
        assertEquals("2021-06-30", text(list, 0, R.id.expireTime));
        assertEquals("Monthly pass", text(list, 1, R.id.productName));
        // The price 1999 is shown divided by 100, as 19.99.
        assertEquals("19.99", text(list, 1, R.id.price));
        assertEquals(activity.getString(R.string.order_payplatform_1), text(list, 1, R.id.payPlatform));
        // The test expects status code -1 to show the order_status_4 text, so a status code and
        // its resource suffix differ.
        assertEquals(activity.getString(R.string.order_status_4), text(list, 1, R.id.status));
        // The start time 20200101000000 and the expiry 20201231235959 are each cut to yyyy-MM-dd
        // and joined with 至.
        assertEquals("2020-01-01至2020-12-31", text(list, 1, R.id.expireTime));
    }

    @Test
    public void unknownPlatformAndBadDatesBlankTheirFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyMultiItemEntity orders = new MyMultiItemEntity(MyMultiItemEntity.TYPE_TWO);
        // Platform 9 has no string, status 0 has one, the price is 100 and the start time cannot
        // be parsed.
        orders.setOrderBean(Collections.singletonList(order("9", "0", "100", "not a date")));

        RecyclerView list = show(activity, new ArrayList<MultiItemEntity>(Collections.singletonList(orders)));

        assertEquals("", text(list, 0, R.id.payPlatform));
        // One date that cannot be parsed blanks the whole range, even though the expiry on its own
        // is valid.
        assertEquals("", text(list, 0, R.id.expireTime));
        // 100 cents is shown as 1.0, not 1.00, so the price is printed as a plain floating-point
        // number rather than with a fixed number of decimals.
        assertEquals("1.0", text(list, 0, R.id.price));
        assertEquals(activity.getString(R.string.order_status_0), text(list, 0, R.id.status));
    }
}
