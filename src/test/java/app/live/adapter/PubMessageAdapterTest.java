/*
 * Robolectric tests for PubMessageAdapter that append payload wrappers straight to its payloads
 * list and then drive onCreateViewHolder and onBindViewHolder by hand, as RecyclerView would. A
 * real FragmentActivity and a RecyclerView parent give inflation a context and a parent. The tests
 * check three things: which holder class each payload type gets, the plain text the HTML content
 * turns into, and that a tap on a tip row reaches the action listener.
 */
package app.live.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.HtmlContentUtils;
import ssb.utv.livePlayer.data.im.payload.live.LiveChat;
import ssb.utv.livePlayer.data.im.payload.live.LivePKInvite;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PubMessageAdapterTest {

    /**
     * Appends one wrapper and binds the holder for its position, which is always getItemCount() -
     * 1, so repeated calls on one adapter each bind the newest row. The view type is read for that
     * position, so the payload type alone picks the holder class.
     */
    private RecyclerView.ViewHolder bind(PubMessageAdapter adapter, RecyclerView parent, PayloadType type, String html) {
        PayloadWrapper payload = new PayloadWrapper();
        payload.setPayloadType(type);
        payload.setContentShow(html);
        adapter.payloads.add(payload);
        int position = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void roomNoticesAreBoundToTheirRows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        PubMessageAdapter adapter = new PubMessageAdapter(activity);
        AtomicInteger tips = new AtomicInteger();
        // Only tip taps are counted; the follow and PK callbacks do nothing, so the counter shows
        // exactly how many tip selections reached the listener.
        adapter.setActionListener(new PubMessageAdapter.MessageActionListener() {
            @Override
            public void onFollowSelected() {
            }

            @Override
            public void onTipSelected() {
                tips.incrementAndGet();
            }

            @Override
            public void onPkInviteSelected(LivePKInvite invite) {
            }
        });

        // The bold markup is parsed into styling, and toString drops the spans, so "Send a
        // <b>gift</b>" reads back as "Send a gift".
        RecyclerView.ViewHolder tip = bind(adapter, parent, PayloadType.LIVE_TIPS, "Send a <b>gift</b>");
        assertTrue(tip instanceof PubViewHolders.TextViewHolder);
        assertEquals("Send a gift", ((PubViewHolders.TextViewHolder) tip).text.getText().toString());
        ((PubViewHolders.TextViewHolder) tip).tipLayout.performClick();
        // One performClick on the tip layout has to produce exactly one onTipSelected call.
        assertEquals(1, tips.get());

        // Binds at position 1 on the same adapter; a LIVE_TITLE payload must get a
        // NoticeViewHolder with its title mark shown.
        RecyclerView.ViewHolder title = bind(adapter, parent, PayloadType.LIVE_TITLE, "Welcome");
        assertTrue(title instanceof PubViewHolders.NoticeViewHolder);
        assertEquals(View.VISIBLE, ((PubViewHolders.NoticeViewHolder) title).titleMark.getVisibility());
        assertEquals("Welcome", ((PubViewHolders.NoticeViewHolder) title).text.getText().toString());
    }

    @Test
    public void chatFromAUserWithoutNameShowsNoName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        PubMessageAdapter adapter = new PubMessageAdapter(activity);
        // The chat user carries only a uid and no name; the TypeToken keeps the generic type, so
        // getPayload returns a LiveChat.
        PayloadWrapper<LiveChat> chat = new Gson().fromJson("{\"payloadType\":\"LIVE_CHAT\",\"payload\":{\"text\":\"hi\",\"user\":{\"uid\":5}}}",
                new TypeToken<PayloadWrapper<LiveChat>>() { }.getType());
        chat.setContentShow(HtmlContentUtils.getChatActionHtml(chat.getPayload(), false));
        adapter.payloads.add(chat);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // With no name, the rendered line starts straight at the colon, followed by a non-breaking
        // space and the text.
        assertEquals(":\u00a0hi", ((PubViewHolders.LiveMessageViewHolder) holder).text.getText().toString());
    }
}
