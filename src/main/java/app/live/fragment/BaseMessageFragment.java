/*
 * Shows the user's conversation list either as a half-screen dialog or as a full-screen page; the
 * "type" argument picks which one, and subclasses supply the layout. onCreate reads the arguments
 * and runs initData, which builds the adapter and its tap routing, the fragment-scoped
 * ChatViewModel and the LiveData observers. onCreateView then inflates the layout, registers with
 * EventBus and runs setupView, which finds the views, binds the buttons, attaches the adapter and
 * requests the first load. Each remote list the view model publishes goes through handleChatList,
 * which folds unfollowed senders into one entry, sorts the list and replaces the adapter data.
 * EventBus swipe events and incoming-message events then mark rows read, delete them or trigger a
 * refetch, and they cancel the matching system notifications.
 */
package app.live.fragment;

import com.soltalix.BuildConfig;

import app.live.adapter.RemoteMsgAdapter;
import app.widget.dialog.BaseDialogFragment2;
import app.widget.dialog.ConfirmDialog;
import app.widget.DividerDecoration;
import app.util.ActivityUtils2;
import app.util.DensityUtils;
import app.util.NotificationUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.ChatRemoteList;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.model.bean.IMState;
import ssb.utv.livePlayer.data.model.bean.MessageSort;
import ssb.utv.livePlayer.data.model.event.ChatMessageEvent;
import ssb.utv.livePlayer.data.model.event.MsgSlideEvent;
import ssb.utv.livePlayer.data.model.manager.IMStateLiveData;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.activity.BlacklistActivity;
import ssb.utv.livePlayer.ui.live.activity.ChatNewActivity;
import ssb.utv.livePlayer.ui.live.activity.ChatSystemActivity;
import ssb.utv.livePlayer.ui.live.activity.MsgActivity;
import ssb.utv.livePlayer.ui.live.activity.SecretaryMessageActivity;
import ssb.utv.livePlayer.ui.live.activity.UnFollowMessageActivity;
import ssb.utv.livePlayer.ui.live.widget.EmptyView;
import ssb.utv.livePlayer.widget.SlideRecyclerView;

/**
 * 消息页基类
 */
public abstract class BaseMessageFragment extends BaseDialogFragment2 implements View.OnClickListener {

    public View rootView;
    public AppCompatImageView backButton;
    public AppCompatImageView closeDialogButton;
    public AppCompatTextView blackButton;
    public RelativeLayout notificationBar;
    public ImageView msgIcon;
    public TextView msgText;
    public AppCompatTextView openButton;
    public AppCompatImageView closeButton;
    public AppCompatTextView reconnectText;
    public SlideRecyclerView recyclerView;
    /**
     * Set once the user closes the notification bar, which stops onResume from showing the bar
     * again for the rest of this fragment's life.
     */
    public boolean noticeClosed = false;
    /**
     * When true, taps open half-screen child dialog fragments instead of starting activities, the
     * IM connection state is not observed, and the empty view uses a smaller top margin.
     */
    public boolean fromLive;
    public FragmentActivity activity;
    public ChatViewModel viewModel;
    public EmptyView emptyView;
    public ConfirmDialog notificationDialog;
    public List<String> deleteLabels = new ArrayList<>();
    public MessageSort messageSort;
    /**
     * Replaced by a fresh list on every handleChatList call, and then handed to the adapter.
     */
    public List<ChatMsg> messages = new ArrayList<>();
    public RemoteMsgAdapter adapter;
    /**
     * Chooses which views findViews looks up and which buttons get listeners (TYPE_DIALOG or
     * TYPE_ACTIVITY, set by the subclasses' newInstance); any other value looks up only the list
     * and the reconnect text. If the arguments bundle has no "type" key, getInt yields 0.
     */
    public int type = 100;

    /**
     * The layout must contain the ids that findViews looks up for the current type.
     */
    public abstract int getLayoutId();

    //半窗口
    public static final int TYPE_DIALOG = 101;
    //全屏
    public static final int TYPE_ACTIVITY = 102;

    /**
     * The arguments are read before initData, so that fromLive and type are already set when
     * initData decides whether to observe the IM state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromLive = bundle.getBoolean("fromLive");
            fromLive = bundle.getBoolean("fromLive");
            type = bundle.getInt("type");
        }
        initData(savedInstanceState);
    }

    /**
     * initData has already registered this fragment on first creation, and a second EventBus
     * register of the same subscriber throws. The guard lets a recreated view register again after
     * onDestroyView has unregistered.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), getLayoutId(), null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupView(rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, or in onCreateView when the view is recreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The notification permission is checked again on every resume, so the bar hides once the user
     * returns from the settings screen that tv_open opens. The bar is left untouched when type is
     * 100, when the list is opened from live, or after the user has closed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type != 100 && !fromLive && !noticeClosed) {
            if (NotificationUtils.areNotificationsEnabled(activity)) {
                notificationBar.setVisibility(View.GONE);
            } else {
                notificationBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * event.position indexes the adapter. Type 0 marks the row read and type 1 deletes it; any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSlideAct(MsgSlideEvent event) {
        if (event == null) {
            return;
        }
        ChatMsg info = adapter.getItem(event.position);
        if (info == null) {
            return;
        }

        switch (event.type) {
            case 0://标记已读
                markRead(info);
                break;
            case 1://删除
                int unreadCount = info.getUnreadCount();
                String payLoadType = info.getPayLoadType();
                // The row leaves the adapter first and the stored data is deleted afterwards. User
                // chats delete just that conversation, while official and secretary rows delete
                // their whole store. Other payloads, such as the merged MESSAGE_UN_FOLLOW entry,
                // are only removed from the screen.
                adapter.remove(event.position);
                if (payLoadType.equals(PayloadType.USER_TEXT_LINK.name()) || payLoadType.equals(PayloadType.USER_TEXT.name())
                        || payLoadType.equals(PayloadType.USER_IMG.name()) || payLoadType.equals(PayloadType.USER_GIFT.name())) {
                    viewModel.deleteUserMessage(info);
                } else {
                    if (payLoadType.equals(PayloadType.OFFICIAL.name())) {
                        viewModel.deleteSystemMessage();
                        if (unreadCount > 0) {
                            // The notification id is the enum ordinal, the same id that markRead
                            // cancels, and it is cancelled only if the row still had unread
                            // messages.
                            cancelNotification(PayloadType.OFFICIAL.ordinal());
                        }

                    } else if (payLoadType.equals(PayloadType.SECRETARY.name())) {
                        viewModel.deletesSecretaryMessage();
                        if (unreadCount > 0) {
                            cancelNotification(PayloadType.SECRETARY.ordinal());
                        }
                    }
                }
                break;
        }
    }

    /**
     * A change to the local list, or a message received outside the chat screen, refetches the
     * whole list; the result comes back through handleChatList. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessage(ChatMessageEvent event) {
        if (event.getType() == ChatMessageEvent.EVENT_TYPE_LIST_LOCAL
                || event.getType() == ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_OUT_CHAT) {
            viewModel.fetchAllChatList();
            ChatMsg chatMsg = event.getChatMsg();
            if (PayloadType.USER_TEXT_LINK.name().equals(chatMsg.getPayLoadType())) {
                onUserLinkReceived();
            }
        }
    }

    public final void onUserLinkReceived() {
    }

    public final void onTipShown(String prefix) {
    }

    /**
     * Runs from onCreate, before any view exists. setupView depends on the adapter, the view model
     * and the activity that are set here.
     */
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        deleteLabels.add(getString(R.string.delete));
        activity = getActivity();
        messageSort = new MessageSort();
        adapter = new RemoteMsgAdapter(activity);
        // Tap routing by payload: user chats are marked read and then open the chat. Official rows
        // are marked read and then open the system list. The invite row opens a web page under the
        // server's "h5" base. The unfollowed entry opens its list without being marked read.
        // Secretary rows are marked read and then open the secretary list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatMsg info = this.adapter.getItem(position);
            if (info == null) {
                return;
            }
            String payLoadType = info.getPayLoadType();
            if (payLoadType.equals(PayloadType.USER_TEXT_LINK.name()) || payLoadType.equals(PayloadType.USER_TEXT.name())
                    || payLoadType.equals(PayloadType.USER_IMG.name()) || payLoadType.equals(PayloadType.USER_GIFT.name())) {
                markRead(info);
                openChat(info);
            } else {
                if (payLoadType.equals(PayloadType.OFFICIAL.name())) {
                    markRead(info);
                    if (fromLive)
                        SystemMsgHalfFragment.newInstance(true).show(getChildFragmentManager(), "chatSystemFragmentHalf");
                    else {
                        startActivity(new Intent(activity, ChatSystemActivity.class));
                    }
                } else if (payLoadType.equals("MESSAGE_LOCAL_INVITE")) {
                    startActivity(WebViewFullActivity.newIntent(activity, BuildConfig.server("h5") + "/invite/index.html", 0L, "", "", 0L, "", 0L, ""));

                } else if (payLoadType.equals("MESSAGE_UN_FOLLOW")) {
                    if (fromLive) {
                        SlideMsgListHalfDialogFragment.newInstance(true).show(getChildFragmentManager(), "unFollowFragmentHalf");
                    } else {
                        startActivity(new Intent(activity, UnFollowMessageActivity.class));
                    }

                } else if (payLoadType.equals(PayloadType.SECRETARY.name())) {
                    markRead(info);
                    if (fromLive) {
                        MsgListHalfDialogFragment.newInstance(true).show(getChildFragmentManager(), "secretaryFragmentHalf");
                    } else {
                        startActivity(new Intent(activity, SecretaryMessageActivity.class));
                    }
                }
            }
            // Runs after routing for every tapped row: official rows pass the system-message label
            // and all other rows pass the friends label.
            if (payLoadType.equals(PayloadType.OFFICIAL.name())) {
                onTipShown(getString(R.string.system_message));
            } else {
                onTipShown(getString(R.string.frends_message));
            }
        });

        // Scoped to this fragment, so the same view model instance survives view recreation; its
        // observers are registered once per fragment instance, with the fragment as lifecycle
        // owner.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.getChatRemoteListLiveData().observe(this, this::handleChatList);

        // Outside live mode, a successful reconnect hides the reconnect text.
        if (!fromLive) {
            IMStateLiveData.getInstance().observe(this, this::onIMStateChanged);
        }
    }

    /**
     * Unread count for the merged entry is the total minus the followed count, e.g. count_total 12
     * and count_follow 9 give 3.
     */
    private void handleChatList(ChatRemoteList chatList) {
        List<ChatMsg> messages_friend = chatList.getMessages_friend();
        List<ChatMsg> messages_unFollow = chatList.getMessages_unFollow();
        int unReadFollow = chatList.getCount_total() - chatList.getCount_follow();
        // 未关注用户的消息合并为一条入口
        if (messages_unFollow.size() > 0) {
            // The first unfollowed message stands in for the whole group. Its payload type is
            // renamed so that tap and delete handling treat it as the unfollowed entry, and its
            // sortIndex is reset to 0 before it joins the friend list.
            ChatMsg lastUnFollow = messages_unFollow.get(0);
            lastUnFollow.setUnreadCount(unReadFollow);
            lastUnFollow.setPayLoadType("MESSAGE_UN_FOLLOW");
            lastUnFollow.setSortIndex(0);
            messages_friend.add(lastUnFollow);
        }
        // A new list is built each time rather than the old one being cleared, and it is sorted
        // before the adapter receives it.
        messages = new ArrayList<>();
        messages.addAll(messages_friend);
        sortMessages();
        adapter.setNewData(messages);
    }

    private void onIMStateChanged(IMState imState) {
        handleIMState(imState);
    }

    /**
     * Only CONNECT_SUCCESS is acted on; other states leave the reconnect text as it is.
     */
    public final void handleIMState(IMState imState) {
        switch (imState) {
            case CONNECT_SUCCESS:
                reconnectText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * findViews must run before bindClickListeners and before the recycler is configured. The
     * closing fetchChatList triggers the first load, which reaches the adapter through
     * handleChatList.
     */
    public final void setupView(View rootView) {
        findViews(rootView);
        bindClickListeners();
        initEmptyView();
        adapter.setEmptyView(emptyView);
        DividerDecoration divider = new DividerDecoration(activity, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.dwutv_inset_decoration_dp76));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        fetchChatList();
    }

    /**
     * The dialog layout gets its close-dialog button, and the activity layout gets back and
     * blacklist. Both get the notification open and close buttons; any other type binds nothing.
     */
    public final void bindClickListeners() {
        switch (type) {
            case TYPE_DIALOG:
                closeDialogButton.setOnClickListener(this);
                openButton.setOnClickListener(this);
                closeButton.setOnClickListener(this);
                break;
            case TYPE_ACTIVITY:
                backButton.setOnClickListener(this);
                blackButton.setOnClickListener(this);
                openButton.setOnClickListener(this);
                closeButton.setOnClickListener(this);
                break;
        }
    }

    public final void findViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_msg);
        reconnectText = rootView.findViewById(R.id.tv_msg_reconnect);

        switch (type) {
            case TYPE_DIALOG:
                closeDialogButton = rootView.findViewById(R.id.iv_close_dialog);
                notificationBar = rootView.findViewById(R.id.rl_open_notification);
                msgIcon = rootView.findViewById(R.id.iv_msg);
                msgText = rootView.findViewById(R.id.tv_msg);
                openButton = rootView.findViewById(R.id.tv_open);
                closeButton = rootView.findViewById(R.id.iv_close);
                break;
            case TYPE_ACTIVITY:
                backButton = rootView.findViewById(R.id.iv_back);
                blackButton = rootView.findViewById(R.id.tv_black);
                notificationBar = rootView.findViewById(R.id.rl_open_notification);
                msgIcon = rootView.findViewById(R.id.iv_msg);
                msgText = rootView.findViewById(R.id.tv_msg);
                openButton = rootView.findViewById(R.id.tv_open);
                closeButton = rootView.findViewById(R.id.iv_close);
                break;
        }
    }

    /**
     * The adapter shows this view when the list is empty. The top margin is 60dp from live and
     * 140dp otherwise, converted to pixels, and the refresh button is hidden.
     */
    public final void initEmptyView() {
        emptyView = new EmptyView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(params);
        emptyView.setIcon(R.mipmap.dwutv_ic_empty_view);
        emptyView.setTopMartin(DensityUtils.dpToPx(fromLive ? 60.0F : 140.0F));
        emptyView.setRefreshVisible(false);
        emptyView.setTips(R.string.msg_list_empty);
    }

    /**
     * The list result arrives through the LiveData observed in initData.
     */
    public final void fetchChatList() {
        viewModel.fetchAllChatList();
        viewModel.fetchUnreadCount();
    }

    /**
     * Orders messages in place using MessageSort before the list reaches the adapter.
     */
    public final void sortMessages() {
        try {
            Collections.sort(messages, messageSort);
        } catch (Exception e) {
        }
    }

    /**
     * User chats use the uid as the id, while official and secretary rows use their PayloadType
     * ordinal.
     */
    public final void cancelNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }



    /**
     * Builds the chat partner from the message's sender fields. From live it opens the chat as a
     * half-screen child dialog; otherwise it starts ChatNewActivity.
     */
    public final void openChat(ChatMsg msg) {
        ChatUser user = new ChatUser();
        user.setId(msg.getUid());
        user.setName(msg.getName());
        user.setAvatar(msg.getHead());
        user.setGender(msg.getGender());
        user.setVipLevel(msg.getVipLevel());
        user.setFollow(msg.isFollow());
        user.setLabels(msg.getLabelList());
        if (fromLive) {
            ChatDialogFragment.newInstance(true, user).show(getChildFragmentManager(), "chatFragmentHalf");
        } else {
            startActivity(ChatNewActivity.newIntent(getActivity(), user, false));
        }
    }

    /**
     * Closing the bar also sets noticeClosed, so onResume leaves it hidden. The close-dialog
     * button uses dismissAllowingStateLoss so that dismissal still works after the state has been
     * saved.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (getActivity() instanceof MsgActivity) {
                ((MsgActivity) getActivity()).finish();
            }
        } else if (id == R.id.tv_black) {
            ActivityUtils2.start(new Intent(activity, BlacklistActivity.class));
        } else if (id == R.id.tv_open) {
            NotificationUtils.openNotificationSettings(activity);
        } else if (id == R.id.iv_close) {
            notificationBar.setVisibility(View.GONE);
            noticeClosed = true;
        } else if (id == R.id.iv_close_dialog) {
            dismissAllowingStateLoss();
            if (notificationDialog == null) {
                notificationDialog = new ConfirmDialog(activity);
            }

        }
    }

    /**
     * Does nothing when the unread count is already 0, so repeated taps cause no further store
     * update or notification cancel. Otherwise the count is zeroed in memory, the list is redrawn,
     * the read state is saved by local message id, and the notification is cancelled.
     */
    public final void markRead(ChatMsg chatMsg) {
        int unreadCount = chatMsg.getUnreadCount();
        if (unreadCount > 0) {
            chatMsg.setUnreadCount(0);
            adapter.notifyDataSetChanged();
            viewModel.updateMsgRead(chatMsg.getLocalMsgId());
            String payLoadType = chatMsg.getPayLoadType();
            if (payLoadType.equals(PayloadType.USER_TEXT_LINK.name()) || payLoadType.equals(PayloadType.USER_TEXT.name())
                    || payLoadType.equals(PayloadType.USER_IMG.name()) || payLoadType.equals(PayloadType.USER_GIFT.name())) {
                // The cast keeps only the low 32 bits of the uid as the notification id.
                cancelNotification((int) chatMsg.getUid());

            } else {
                if (payLoadType.equals(PayloadType.SECRETARY.name())) {
                    cancelNotification(PayloadType.SECRETARY.ordinal());
                } else if (payLoadType.equals(PayloadType.OFFICIAL.name())) {
                    cancelNotification(PayloadType.OFFICIAL.ordinal());
                }

            }
        }
    }


}
