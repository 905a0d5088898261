/*
 * Shows the "unfollow" message list with swipe actions inside a dialog-fragment base, with each
 * subclass supplying the layout. Each onResume asks ChatViewModel for the list, and the LiveData
 * observer set up in onCreate filters it into the adapter. While the view exists, the fragment
 * listens on EventBus: a message received outside the chat triggers a re-fetch, and slide events
 * either mark a row read or delete it. Marking a row read, or deleting a user message, posts a
 * local list-refresh event. Tapping a user-message row marks it read and opens the chat, as a
 * child dialog when fromLive is set and otherwise as an activity.
 */
package app.live.fragment;

import app.live.adapter.RemoteMsgAdapter;
import app.widget.DividerDecoration;
import app.widget.dialog.BaseDialogFragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.model.event.ChatMessageEvent;
import ssb.utv.livePlayer.data.model.event.MsgSlideEvent;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.live.activity.ChatNewActivity;
import ssb.utv.livePlayer.widget.SlideRecyclerView;

public abstract class BaseSlideMsgListFragment extends BaseDialogFragment2 {

    public View rootView;
    public AppCompatTextView titleText;

    public SlideRecyclerView recyclerView;

    public FragmentActivity activity;
    public boolean fromLive;

    public ChatViewModel chatViewModel;
    public RemoteMsgAdapter adapter;

    public abstract int getLayoutId();

    /**
     * Rebuilt in onCreate so that it holds exactly one entry, the localized delete label.
     */
    public List<String> menuItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromLive = bundle.getBoolean("fromLive");
        }
        menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.delete));

        activity = getActivity();

        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // Values are delivered only after the fragment has started, so the adapter created in
        // onCreateView already exists when setMsgList runs.
        chatViewModel.getUnFollowLiveData().observe(this, list -> setMsgList(list));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), getLayoutId(), null);

        titleText = rootView.findViewById(R.id.title_tv);
        recyclerView = rootView.findViewById(R.id.rv);
        rootView.findViewById(R.id.back_img).setOnClickListener(this::onBackClick);

        // This runs before the EventBus registration below, because the event handlers read
        // adapter as soon as events arrive. The registration is paired with the unregister call in
        // onDestroyView.
        initList();

        //接收聊天消息与侧滑操作事件
        EventBus.getDefault().register(this);
        return rootView;
    }


    private void onBackClick(View view) {
        if (fromLive) {
            dismissAllowingStateLoss();
        } else {
            activity.finish();
        }
    }

    /**
     * Unlike the secretary list, this does not fetch here; loading is left to onResume.
     */
    public final void initList() {
        titleText.setText(R.string.unfollow);

        adapter = new RemoteMsgAdapter(activity);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view,
                position));

        DividerDecoration itemDecoration = new DividerDecoration(activity, RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.decoration_76));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list is re-fetched on every resume, so it picks up changes made while another screen,
     * such as a chat, was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (chatViewModel != null) {
            chatViewModel.fetchUnFollowList();
        }
    }


    /**
     * Copies every message except USER_TEXT_LINK ones into a new list. For example, [USER_TEXT,
     * USER_TEXT_LINK, USER_IMG] becomes [USER_TEXT, USER_IMG]. A null list clears the adapter, and
     * a message with a null payload type is kept, since the constant's equals returns false for
     * null.
     */
    private void setMsgList(List list) {
        List<ChatMsg> finalList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size (); i++) {
                ChatMsg msg = (ChatMsg) list.get(i);
                if (!PayloadType.USER_TEXT_LINK.name().equals(msg.getPayLoadType())) {
                    finalList.add(msg);
                }
            }
        }
        adapter.setNewData(finalList);
    }

    // 有消息刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessage(ChatMessageEvent event) {
        // Only messages received outside the chat page cause a re-fetch. The EVENT_TYPE_LIST_LOCAL
        // events this fragment posts itself fall to the default branch, so they do not loop back
        // into another fetch.
        switch (event.getType()) {
            case ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_OUT_CHAT:  //接收的是聊天页外的消息
                if (chatViewModel != null) {
                    chatViewModel.fetchUnFollowList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the unread count is already 0. Otherwise it zeroes the count in memory,
     * redraws the list, stores the read state by local message id, and notifies other lists
     * through a local refresh event.
     */
    public final void markAsRead(ChatMsg msg){
        if (msg.getUnreadCount() > 0) { //有未读消息的标记已读
            msg.setUnreadCount(0);
            this.adapter.notifyDataSetChanged();
            chatViewModel.updateMsgRead(msg.getLocalMsgId());
            //发送本地列表刷新事件
            ChatMessageEvent eventLocal = new ChatMessageEvent(null, ChatMessageEvent.EVENT_TYPE_LIST_LOCAL);
            EventBus.getDefault().post(eventLocal);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSlideAct(MsgSlideEvent msgSlideEvent) {
        if (msgSlideEvent == null) {
            return;
        }
        // The null check on the item makes the handler stop when the slide position does not map
        // to a row.
        ChatMsg bean = adapter.getItem(msgSlideEvent.position);
        if (bean == null) {
            return;
        }

        // Type 0 marks the row read and type 1 deletes it; any other type is ignored.
        if(msgSlideEvent.type == 0){
            markAsRead(bean);
        }else if(msgSlideEvent.type == 1) {
            String type = bean.getPayLoadType();
            //本地删除
            adapter.remove(msgSlideEvent.position);

            if (type.equals(PayloadType.USER_TEXT_LINK.name()) || type.equals(PayloadType.USER_TEXT.name())
                    || type.equals(PayloadType.USER_IMG.name()) || type.equals(PayloadType.USER_GIFT.name())) {

                chatViewModel.deleteUserMessage(bean);

                //发送本地列表刷新事件
                ChatMessageEvent eventLocal = new ChatMessageEvent(null, ChatMessageEvent.EVENT_TYPE_LIST_LOCAL);
                EventBus.getDefault().post(eventLocal);
            }
        }
    }

    /**
     * Only the four user payload types react to a click; rows of any other type do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChatMsg bean = adapter.getItem(position);
        String type = bean.getPayLoadType();
        if (type.equals(PayloadType.USER_TEXT_LINK.name()) || type.equals(PayloadType.USER_TEXT.name())
                || type.equals(PayloadType.USER_IMG.name()) || type.equals(PayloadType.USER_GIFT.name())) {
            markAsRead(bean);
            openChat(bean);
        }
    }

    /**
     * Builds a ChatUser from the row's sender fields. When fromLive is set, the chat is shown as a
     * child dialog tagged "chatHalfFragment"; otherwise it is started as ChatNewActivity.
     */
    public final void openChat(ChatMsg bean){
        ChatUser chatUser = new ChatUser();
        chatUser.setId(bean.getUid());
        chatUser.setName(bean.getName());
        chatUser.setAvatar(bean.getHead());
        chatUser.setGender(bean.getGender());
        chatUser.setVipLevel(bean.getVipLevel());
        chatUser.setFollow(bean.isFollow());
        chatUser.setLabels(bean.getLabelList());

        if (fromLive) {
            ChatDialogFragment.newInstance(true, chatUser).show(getChildFragmentManager(),
                    "chatHalfFragment");
        } else {
            startActivity(ChatNewActivity.newIntent(getActivity(), chatUser, false));
        }
    }

}
