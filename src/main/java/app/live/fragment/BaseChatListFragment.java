/*
 * Shows system chat messages of the OFFICIAL payload type in a vertical list inside a dialog
 * fragment, from loaded history and from live EventBus events. onCreate reads the fromLive
 * argument, sets the session loginFlag and observes the view model's system message data.
 * onCreateView inflates the subclass layout, registers for events and calls initList, which binds
 * the adapter to the shared chatMessages list and asks for the first batch. Each loaded batch goes
 * to the front of that list, live messages go to its end, and onDestroyView posts a list-local
 * event and unregisters.
 */
package app.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AppSession;
import app.live.adapter.SystemMsgAdapter;
import app.widget.dialog.BaseDialogFragment2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.event.ChatMessageEvent;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;

public abstract class BaseChatListFragment extends BaseDialogFragment2 {

    public FragmentActivity activity;
    public View rootView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ChatViewModel chatViewModel;
    public List<ChatMsg> chatMessages = new ArrayList<>();
    public SystemMsgAdapter adapter;
    public boolean hasMore;
    /**
     * Taken from the "fromLive" argument; it decides whether the back button dismisses this dialog
     * or finishes the host activity.
     */
    public boolean fromLive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            fromLive = bundle.getBoolean("fromLive");
        }
        activity = getActivity();
        // Stays true while this fragment exists and is set back to false in onDestroyView.
        AppSession.getInstance().loginFlag = true;
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // LiveData delivers only to an active (started) owner, so batches reach prependMessages
        // after onCreateView has set refreshLayout and adapter.
        chatViewModel.getSystemLiveData().observe(this, this::onHistoryLoaded);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params do not come from the dialog
        // container.
        rootView = View.inflate(getActivity(), getLayoutResId(), null);
        recyclerView = rootView.findViewById(R.id.rv);
        refreshLayout = rootView.findViewById(R.id.fresh_view);
        rootView.findViewById(R.id.back_img).setOnClickListener(this::onBackClicked);
        // 注册事件
        EventBus.getDefault().register(this);
        // Must run after recyclerView and refreshLayout are looked up, because it wires both.
        initList();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppSession.getInstance().loginFlag = false;
        // Posted while still registered, so this fragment's own handler also receives it and
        // ignores it, since that handler acts only on EVENT_TYPE_RECEIVE_MSG_IN_CHAT.
        ChatMessageEvent messageEvent = new ChatMessageEvent(null, ChatMessageEvent.EVENT_TYPE_LIST_LOCAL);
        EventBus.getDefault().post(messageEvent);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessage(ChatMessageEvent event) {
        // Only in-chat received messages whose payload type equals OFFICIAL are shown; they are
        // appended at the end, after the loaded history.
        if (event.getType() == ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_IN_CHAT) {
            ChatMsg chatMsg = event.getChatMsg();
            if (chatMsg.getPayLoadType().equals(PayloadType.OFFICIAL.name())) {
                chatMessages.add(chatMsg);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * A dialog opened from a live room closes itself, with state loss allowed so it still works
     * after state is saved; otherwise the whole host activity is finished.
     */
    private void onBackClicked(View view) {
        if (fromLive) {
            dismissAllowingStateLoss();
        } else {
            activity.finish();
        }
    }

    /**
     * Pull-to-refresh passes type 1, so the request offset is the number of messages already held.
     */
    private void refreshMessages() {
        loadChatList(1);
    }

    private void onHistoryLoaded(@NonNull List<ChatMsg> messages) {
        prependMessages(messages);
    }

    public final void prependMessages(@NonNull List<ChatMsg> messages) {
        refreshLayout.setRefreshing(false);
        // A batch of 20 or more means more may exist and keeps the pull gesture on; a batch of 7
        // turns it off.
        hasMore = messages.size() >= 20;
        refreshLayout.setEnabled(hasMore);
        // Insertion at index 0 puts the new batch above the messages already shown.
        chatMessages.addAll(0, messages);
        adapter.notifyDataSetChanged();
        chatMessages.size();
    }

    public final void initList() {
        adapter = new SystemMsgAdapter(activity, chatMessages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // With stack-from-end, a short list is laid out against the bottom of the view.
        layoutManager.setStackFromEnd(true);
        // Without reverse layout, position 0 is laid out at the top of the list.
        layoutManager.setReverseLayout(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::refreshMessages);
        // The first request is sent only when there are no messages yet; if messages are already
        // held, only the refresh switch is restored from hasMore.
        if (chatMessages.isEmpty()) {
            loadChatList(0);
        } else {
            refreshLayout.setEnabled(hasMore);
        }
    }


    public void loadChatList(int refreshType) {
        // Type 0 asks from offset 0; any other type uses the current size, so 35 held messages
        // give an offset of 35.
        int curCount = refreshType == 0 ? 0 : chatMessages.size();
        chatViewModel.getSystemChatList(curCount);
    }

}
