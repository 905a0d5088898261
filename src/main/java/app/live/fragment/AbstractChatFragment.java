/*
 * Runs a one-to-one chat screen with a single user, inside a dialog fragment. onCreate reads the
 * arguments and sets up the view models and observers. onCreateView inflates the subclass layout,
 * and bindViews wires the listeners and starts loading chat info and the first page of history.
 * Text and image sends must first pass cannotSend; each outgoing ChatMsg is appended locally and
 * then stored in AppSession's pending map under the id that IMClient.send returns. Results come
 * back in two ways: LiveData observers deliver history, message state and upload results, and
 * EventBus delivers incoming messages and follow changes. All of them update the messages list
 * that the adapter shares.
 */
package app.live.fragment;

import app.core.AppSession;
import app.live.webview.PageRouter;
import app.live.adapter.ChatMsgAdapter;
import app.widget.dialog.BaseDialogFragment2;
import app.widget.dialog.ConfirmDialog;
import app.player.core.ui.dialog.LoadingDialog;
import app.util.EmojiHelper;
import app.util.KeyboardUtil;
import app.util.LoginChecker;
import app.util.MediaPicker;
import app.util.ToastHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.db.message.RemoteMessageDao;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.chat.ChatSendBody;
import ssb.utv.livePlayer.data.im.topic.chat.ChatSendTopic;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserChatInfo;
import ssb.utv.livePlayer.data.model.event.ChatMessageEvent;
import ssb.utv.livePlayer.data.model.event.MessageEvent;
import ssb.utv.livePlayer.data.model.manager.MsgStateLiveData;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;
import ssb.utv.livePlayer.data.viewmodel.FileUploadViewModel;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.widget.ChatListView;
import ssb.utv.livePlayer.widget.ScrollFaceOperationChat;

/**
 * Subclasses supply only the layout, and that layout must contain every view id that bindViews
 * looks up.
 */
public abstract class AbstractChatFragment extends BaseDialogFragment2 implements View.OnClickListener {
    public View rootView;

    public AppCompatImageView backButton;

    public AppCompatImageView moreButton;
    public AppCompatTextView nameView;
    public ChatListView chatList;
    public AppCompatEditText inputEdit;
    public AppCompatTextView sendButton;
    public AppCompatImageButton faceButton;
    public AppCompatImageButton picButton;
    public ScrollFaceOperationChat faceOperation;

    /**
     * Backing list shared with the adapter, oldest message first: history is prepended and sent or
     * received messages are appended.
     */
    public List<ChatMsg> messages = new ArrayList<>();
    public FragmentActivity activity;
    public boolean fromLive;
    public ChatUser chatUser;
    public ChatMsgAdapter adapter;
    public ChatViewModel chatViewModel;
    /**
     * Set by prependMessages when the last page held at least 20 items; it decides whether
     * pull-to-refresh loads more.
     */
    public boolean hasMore;
    public EmojiHelper emojiHelper;
    public LoadingDialog loadingDialog;
    public MediaPicker mediaPicker;
    public FileUploadViewModel fileUploadViewModel;
    public ChatHandler handler;
    public boolean fromUser;
    /**
     * Both block flags are copied from chat info in onChatInfoLoaded and checked by cannotSend
     * before any send.
     */
    public boolean isBlack = false;
    public boolean isBeBlacked = false;
    public ConfirmDialog tipDialog;
    public RelationViewModel relationViewModel;
    /**
     * Stays null until a chat info request succeeds; cannotSend treats null as "block state not
     * known yet".
     */
    public UserChatInfo chatInfo;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Holds the fragment only through a WeakReference. A message is dropped if the fragment has
     * been collected or its activity is finishing.
     */
    public static class ChatHandler extends Handler {
        public WeakReference<AbstractChatFragment> activityRef;

        public ChatHandler(AbstractChatFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AbstractChatFragment sqActivity = activityRef.get();
            if (sqActivity != null) {
                if (sqActivity.activity != null && !sqActivity.activity.isFinishing()) {
                    sqActivity.handleUiMessage(msg);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes picker results to mediaPicker, which reports a chosen item to onMediaPicked
        // through the listener set in onCreate.
        mediaPicker.handleActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match those written by FullChatFragment.newInstance; a missing boolean reads as
        // false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromLive = arguments.getBoolean("fromLive");
            chatUser = arguments.getParcelable("chatUser");
            fromUser = arguments.getBoolean("fromUser", false);
        }
        handler = new ChatHandler(this);
        activity = getActivity();
        emojiHelper = new EmojiHelper(activity);
        // Registered here, or in onCreateView when the view is recreated, and unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // Set while this chat is open, with lastTime holding the chat user's id; onDestroyView
        // resets them to false and 0.
        AppSession.getInstance().sessionFlag = true;
        AppSession.getInstance().lastTime = chatUser.getId();
        mediaPicker = new MediaPicker(this);
        mediaPicker.setOnSelectListener(this::onMediaPicked);
        // All three view models are scoped to this fragment, and their observers follow its
        // lifecycle.
        fileUploadViewModel = new ViewModelProvider(this).get(FileUploadViewModel.class);
        fileUploadViewModel.getUploadState().observe(this, this::onUploadResult);
        relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel.getChatInfos().observe(this, this::onMessagesLoaded);
        // A shared singleton delivers state changes for sent messages; updateMsgState matches them
        // by local id.
        MsgStateLiveData.getInstance().observe(this, this::onMsgStateChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed in is not used.
        rootView = View.inflate(getActivity(), getLayoutId(), null);
        // onDestroyView unregisters, so a recreated view must register again. The check matters
        // because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews(rootView);
        return rootView;
    }

    /**
     * 更新消息
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // chatUser can be null here when bindViews closed the screen at once.
        if (chatUser != null)
            chatViewModel.UpdateMessageByUid(chatUser.getId());
        AppSession.getInstance().sessionFlag = false;
        AppSession.getInstance().lastTime = 0;
        // Posted with a null message so that list screens can refresh from local data after this
        // chat closes.
        ChatMessageEvent chatMessageEvent = new ChatMessageEvent(null, ChatMessageEvent.EVENT_TYPE_LIST_LOCAL);
        EventBus.getDefault().post(chatMessageEvent);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // follow state change of the chat user
        if (messageEvent.getMessageEventCode() == 4) {
            try {
                // The event object is cast to long; anything that is not a Long throws, and the
                // empty catch swallows it. Index 1 means followed; any other index means not
                // followed.
                if (messageEvent.getMessageEventObject() != null && (long) messageEvent.getMessageEventObject() == chatUser.getId()) {
                    if (messageEvent.getIndex() == 1) {
                        chatUser.setFollow(true);
                        // The new follow flag is written into stored messages as 1 or 0.
                        RemoteMessageDao.updateMessageRelation(chatUser.getId(), chatUser.isFollow() ? 1 : 0);
                    } else {
                        chatUser.setFollow(false);
                        RemoteMessageDao.updateMessageRelation(chatUser.getId(), chatUser.isFollow() ? 1 : 0);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessage(ChatMessageEvent chatMessageEvent) {
        // Runs for every chat message event, whatever its type, before the type is checked.
        chatViewModel.fetchUnreadCount();
        if (chatMessageEvent.getType() == ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_IN_CHAT) {
            ChatMsg chatMsg = chatMessageEvent.getChatMsg();
            // Only messages from this chat's user are shown; messages from anyone else are ignored
            // here.
            if (chatMsg.getUid() == chatUser.getId()) {
                messages.add(chatMsg);
                adapter.notifyDataSetChanged();
                chatList.setSelection(messages.size() - 1);
                RemoteMessageDao.UpdateMessageByUid(chatMsg.getUid());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // When opened from live, only this dialog is dismissed; otherwise the whole host
                // activity is finished.
                if (fromLive) {
                    dismissAllowingStateLoss();
                } else {
                    activity.finish();
                }
                break;
            case R.id.iv_more:
                // From live the profile page always opens; otherwise openUserPage may finish the
                // activity instead.
                if (fromLive) {
                    Intent intent = new Intent(activity, UserMainPageActivity.class);
                    intent.putExtra("id", chatUser.getId());
                    activity.startActivity(intent);
                } else {
                    openUserPage();
                }
                break;
            case R.id.tv_send:
                // cannotSend has already shown its toast, dialog or spinner when it returns true.
                if (cannotSend()) {
                    break;
                }
                sendTextMessage();
                break;
            case R.id.ib_face_face:
                if (faceOperation.getVisibility() == View.GONE) {
                    faceButton.setSelected(true);
                    KeyboardUtil.hideKeyboard(activity, inputEdit);
                    // The panel itself is shown by handleUiMessage case 1, 100 ms after the
                    // keyboard is asked to hide.
                    handler.sendEmptyMessageDelayed(1, 100);
                } else {
                    faceButton.setSelected(false);
                    faceOperation.setVisibility(View.GONE);
                }
                break;
            case R.id.ib_pic_pic:
                // Images go through the same chat info, block and restriction checks as text.
                if (cannotSend()) {
                    break;
                }
                openMediaPicker();
                break;
            default:
                break;
        }
    }

    public final void hideFacePanel() {
        if (faceOperation.getVisibility() == View.VISIBLE) {
            faceOperation.setVisibility(View.GONE);
            faceButton.setSelected(false);
        }
    }

    /**
     * Without permissions it only requests them, so the user must tap the picture button again.
     */
    public final void openMediaPicker() {
        if (LoginChecker.hasPermissions(activity)) {

            hideFacePanel();
            KeyboardUtil.hideKeyboard(activity, inputEdit);
            mediaPicker.openAlbum(false);
        } else {
            LoginChecker.requestPermissions(activity);
        }
    }

    /**
     * The text is trimmed. The message is shown and saved locally before it is sent, and its
     * pending-map key is the id returned by sendText.
     */
    public final void sendTextMessage() {
        String text = inputEdit.getText().toString().trim();
        ChatMsg chatMsg = createChatMsg();
        chatMsg.setPayLoadType(PayloadType.USER_TEXT.name());
        chatMsg.setContent(text);
        chatMsg.setRemoteContent(text);
        appendMessage(chatMsg);
        String msgId = sendText(text);
        AppSession.getInstance().getPendingMessages().put(msgId, chatMsg);
        inputEdit.setText("");
    }

    /**
     * Returns true when a text or picture must not be sent. Without chat info the block state is
     * unknown: the tap only starts loading it with a spinner, so the user has to tap again. Then,
     * in this order: blocked by me, blocked by them, then the bind or limit restriction. The first
     * that applies shows its message and stops the send.
     */
    private boolean cannotSend() {
        if (chatInfo == null) {
            loadChatInfo(true);
            return true;
        }
        if (isBlack) {
            ToastHelper.showMessage(getString(R.string.live_send_msg_black));
            return true;
        }
        if (isBeBlacked) {
            ToastHelper.showMessage(getString(R.string.live_send_msg_beblacked));
            return true;
        }
        return checkSendRestriction();
    }

    /**
     * Makes two checks in order. If no phone is bound, a confirm dialog is shown; if chat info
     * carries a limit tip, a tip dialog is shown. Either one returns true. A single ConfirmDialog
     * is created lazily and reused for both.
     */
    public final boolean checkSendRestriction() {
        // A preference that is missing counts as not bound.
        if (!UserInfoSharedPreferences.getAppInfoBoolean(AppSession.getApplication(), UserInfoSharedPreferences.BIND_PHONE, false)) {
            if (tipDialog == null) {
                tipDialog = new ConfirmDialog(activity);
            }
            tipDialog.showConfirm(this::onBindTipConfirm, R.string.live_chat_bing_tip, null,
                    R.string.cancel, R.string.live_bind_now, R.string.live_remind);
            return true;
        }
        if (chatInfo != null && !TextUtils.isEmpty(chatInfo.getLimitTip())) {
            if (tipDialog == null) {
                tipDialog = new ConfirmDialog(activity);
            }
            tipDialog.showTip(chatInfo.getLimitTip(), getString(R.string.live_know),
                    getString(R.string.live_remind), null);
            return true;
        }
        return false;
    }

    /**
     * With fromUser set, the activity is finished instead of opening another profile page for this
     * user.
     */
    public final void openUserPage() {
        if (fromUser) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, UserMainPageActivity.class);
            intent.putExtra("id", chatUser.getId());
            activity.startActivity(intent);
        }
    }


    /**
     * Shared by text and image sends: it adds the message, scrolls to the last row and persists it
     * through saveMsgTo.
     */
    public final void appendMessage(ChatMsg chatMsg) {
        messages.add(chatMsg);
        adapter.notifyDataSetChanged();
        chatList.setSelection(messages.size() - 1);
        chatViewModel.saveMsgTo(chatMsg);
    }

    private void onMediaPicked(LocalMedia media) {
        uploadMedia(media);
    }

    /**
     * On success the response data is the uploaded image URL, and it is sent as an image message;
     * on failure the server message is shown. The spinner is hidden in both cases.
     */
    private void onUploadResult(BaseResponse response) {
        hideLoading();
        if (response.succeed()) {
            sendImageMessage((String) response.getData());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * The confirm action only closes the bind-phone tip.
     */
    private void onBindTipConfirm(View v) {
        tipDialog.dismiss();
    }

    /**
     * Pull-to-refresh handler: it fetches an older page while hasMore is true, and otherwise just
     * resets the refresh header.
     */
    private void onRefreshMessages() {
        if (hasMore) {
            loadHistory(1);
        } else {
            chatList.reset();
        }
    }

    /**
     * Returns false so the list still receives the touch and can scroll.
     */
    private boolean onChatListTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(activity, inputEdit);
        faceOperation.setVisibility(View.GONE);
        faceButton.setSelected(false);
        return false;
    }

    /**
     * Acts only on ACTION_DOWN, and returns false so the edit text still handles focus and the
     * cursor.
     */
    private boolean hidePanelsOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            faceOperation.setVisibility(View.GONE);
            faceButton.setSelected(false);
        }
        return false;
    }

    /**
     * showLoading says whether loadChatInfo opened a spinner that must be closed now. On success
     * the follow flag is stored again only when it changed, while profile fields and block flags
     * are always replaced. On failure chatInfo stays as it was, so with no earlier success the
     * next send tap retries.
     */
    private void onChatInfoLoaded(boolean showLoading, BaseResponse response) {
        if (showLoading) {
            hideLoading();
        }
        if (response.succeed()) {
            chatInfo = (UserChatInfo) response.getData();
            if (chatUser.isFollow() != chatInfo.isFollow()) {
                chatUser.setFollow(chatInfo.isFollow());
                RemoteMessageDao.updateMessageRelation(chatUser.getId(), chatUser.isFollow() ? 1 : 0);
            }
            chatUser.setLabels(chatInfo.getLabelUrlList());
            chatUser.setVipLevel(chatInfo.getVipLevel());
            chatUser.setAvatar(chatInfo.getHead());
            chatUser.setName(chatInfo.getName());
            isBlack = chatInfo.isBlack();
            isBeBlacked = chatInfo.isBeBlacked();
        }
    }

    /**
     * True only when a loading dialog exists, is not detached and the fragment still has a
     * manager; this guards the dismiss in hideLoading.
     */
    public final boolean isFragmentActive() {
        return loadingDialog != null
                && !loadingDialog.isDetached()
                && getFragmentManager() != null;
    }

    /**
     * The dialog is created once, so cancelable only takes effect on the first call. It is shown
     * only when not already added, with fresh message arguments each time.
     */
    public void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCancelOnBack(cancelable);
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.setArguments(LoadingDialog.buildArguments(message));
            loadingDialog.show(getChildFragmentManager(), "loadingDialog");
        }
    }

    public void showLoading(@StringRes int stringRes) {
        showLoadingDialog(getString(stringRes), true);
    }

    public void hideLoading() {
        if (isFragmentActive()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * The spinner stays up until onUploadResult hides it.
     */
    public final void uploadMedia(LocalMedia localMedia) {
        showLoading(R.string.live_uploading);
        fileUploadViewModel.upload(this, mediaPicker.toFile(localMedia));
    }


    /**
     * dir 0 asks for the newest page at offset 0; any other value uses the current list size as
     * the offset. With 35 messages loaded, loadHistory(1) requests from offset 35, and that count
     * includes sent and received messages.
     */
    public void loadHistory(int dir) {
        chatViewModel.getPersonalChatList(chatUser.getId(), dir == 0 ? 0 : messages.size());
    }

    /**
     * Each call observes a new LiveData with this fragment's lifecycle and adds its own observer.
     */
    public final void loadChatInfo(boolean showLoading) {
        if (showLoading) {
            showLoading(R.string.loading);
        }
        relationViewModel.fetchUserInChat(chatUser.getId()).observe(this, response -> onChatInfoLoaded(showLoading, response));
    }

    private void onMessagesLoaded(List list) {
        prependMessages(list);
    }

    private void onMsgStateChanged(ChatMsg chatMsg) {
        updateMsgState(chatMsg);
    }

    /**
     * Needs chatUser from onCreate. If it is null, no adapter or listeners beyond the clicks are
     * set, and the screen closes at once.
     */
    public final void bindViews(View root) {
        backButton = root.findViewById(R.id.iv_back);
        moreButton = root.findViewById(R.id.iv_more);
        nameView = root.findViewById(R.id.tv_name);
        chatList = root.findViewById(R.id.lv_chat);
        inputEdit = root.findViewById(R.id.et_msg);
        faceButton = root.findViewById(R.id.ib_face_face);
        picButton = root.findViewById(R.id.ib_pic_pic);
        faceOperation = root.findViewById(R.id.scroll_face_operation);
        sendButton = root.findViewById(R.id.tv_send);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        if (chatUser != null) {
            nameView.setText(chatUser.getName());
            adapter = new ChatMsgAdapter(activity, messages, chatUser.getAvatar(), chatUser.getHeadwearUrl(), new ChatMsgAdapter.ChatActionListener() {
                @Override
                public void onResend(int position, ChatMsg chatMsg) {
                    // Resend resets the state to 0 in the list and in the local store, then sends
                    // again by payload type. The new id becomes the pending-map key. Payloads of
                    // other types only get their state reset.
                    messages.get(position).setState(0);
                    adapter.notifyDataSetChanged();
                    chatViewModel.updateMsgStateLocalList(chatMsg, 0);
                    if (chatMsg.getPayLoadType().equals(PayloadType.USER_IMG.name())) {
                        String imageMsgId = AbstractChatFragment.this.sendImage(chatMsg.getImage());
                        chatMsg.setState(0);//发送
                        AppSession.getInstance().getPendingMessages().put(imageMsgId, chatMsg);
                    } else if (chatMsg.getPayLoadType().equals(PayloadType.USER_TEXT.name())) {
                        String textMsgId = AbstractChatFragment.this.sendText(chatMsg.getContent());
                        AppSession.getInstance().getPendingMessages().put(textMsgId, chatMsg);
                    }
                }

                @Override
                public void onUserClick(long uid) {
                    Intent intent = new Intent(AbstractChatFragment.this.activity, UserMainPageActivity.class);
                    // A uid of 0 stands for the chat partner.
                    intent.putExtra("id", 0 == uid ? chatUser.getId() : uid);
                    AbstractChatFragment.this.activity.startActivity(intent);
                }

                @Override
                public void onUrlClick(String url) {
                    PageRouter.openPage(AbstractChatFragment.this.getActivity(), url);
                }

                @Override
                public void onItemLongClick(int position, ChatMsg chatMsg) {

                }
            });
            chatList.setAdapter(adapter);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Enables Send only while the trimmed input is not empty.
                    sendButton.setEnabled(inputEdit.getText().toString().trim().length() != 0);
                }
            });
            chatList.setOnTouchListener(this::onChatListTouch);
            inputEdit.setOnTouchListener(this::hidePanelsOnTouch);
            chatList.setonRefreshListener(this::onRefreshMessages);
            // Chat info loads without a spinner, followed by the newest history page.
            loadChatInfo(false);
            loadHistory(0);
        } else {
            if (fromLive) {
                dismissAllowingStateLoss();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Unlike text, the image is sent before the local message is built. Its content and notice use
     * a fixed placeholder, and the notice is prefixed with the message's name.
     */
    public final void sendImageMessage(String imageUrl) {
        String imageMsgId = sendImage(imageUrl);
        ChatMsg chatMsg = createChatMsg();
        chatMsg.setPayLoadType(PayloadType.USER_IMG.name());
        chatMsg.setImage(imageUrl);
        chatMsg.setRemoteContent("[图片]");
        chatMsg.setNoticeShowContent(chatMsg.getName() + ":[图片]");
        chatMsg.setContent(chatMsg.getRemoteContent());
        AppSession.getInstance().getPendingMessages().put(imageMsgId, chatMsg);
        appendMessage(chatMsg);
    }

    /**
     * Both send methods address a ChatSendBody from the current user's uid to the chat user's id.
     * They return IMClient's message id, which is used as the pending key.
     */
    public final String sendText(String text) {
        ChatSendBody chatSendBody = new ChatSendBody();
        chatSendBody.setBody(text);
        User user = UserManager.getInstance().getUser();
        ChatSendTopic chatSendTopic = new ChatSendTopic(user.getUid(), chatUser.getId());
        return IMClient.send(chatSendTopic, chatSendBody.toString());
    }

    public final String sendImage(String imageUrl) {
        ChatSendBody chatSendBody = new ChatSendBody();
        chatSendBody.setImageUrl(imageUrl);
        User user = UserManager.getInstance().getUser();
        ChatSendTopic chatSendTopic = new ChatSendTopic(user.getUid(), chatUser.getId());
        return IMClient.send(chatSendTopic, chatSendBody.toString());
    }

    /**
     * Finds the message by local id and updates only the first match. A null argument or an id
     * with no match changes nothing.
     */
    public final void updateMsgState(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getLocalMsgId().equals(chatMsg.getLocalMsgId())) {
                messages.get(i).setState(chatMsg.getState());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 20 is the full-page threshold: a page of 20 sets hasMore to true, while a page of 7 sets it
     * false and turns refresh off. Selecting at the new items' count keeps the earlier first
     * message in view; for example, 20 prepended to 15 selects index 20.
     */
    public final void prependMessages(List<ChatMsg> chatInfoList) {
        hasMore = chatInfoList.size() >= 20;
        chatList.reset();
        chatList.setRefreshable(hasMore);
        messages.addAll(0, chatInfoList);
        adapter.notifyDataSetChanged();
        // An empty page leaves the scroll position unchanged.
        if (chatInfoList.size() != 0)
            chatList.setSelection(chatInfoList.size());
    }

    /**
     * Direction 1 and state 0 mark a new outgoing message. setLocalMsgId creates the id that
     * updateMsgState matches against.
     */
    public final ChatMsg createChatMsg() {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setChatUser(chatUser);
        chatMsg.setDirection(1);
        chatMsg.setTime(System.currentTimeMillis());
        chatMsg.setState(0);
        chatMsg.setLocalMsgId();
        return chatMsg;
    }

    /**
     * Checks the activity again because this method is public and can be called outside
     * ChatHandler.
     */
    public final void handleUiMessage(Message msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // open the face panel
                if (!faceOperation.isInitialized()) {
                    faceOperation.init(new ScrollFaceOperationChat.FaceClickListener() {
                        @Override
                        public void onFaceSelected(int groupPosition, int childPosition) {
                            insertTextAtCursor(emojiHelper.getFaceText(groupPosition, childPosition));
                        }

                        @Override
                        public void onDeleteClick() {
                            // Delete is simulated with a KEYCODE_DEL key-down sent to the input.
                            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        }
                    });
                }
                faceOperation.setVisibility(View.VISIBLE);
                break;
            case 30:
                onPlaceholderAction();
                break;
            default:
                break;
        }
    }

    public final void onPlaceholderAction() {
    }

    /**
     * Has three cases. Blank input is replaced by the text, with the cursor moved to the end. A
     * cursor inside the text gets the text inserted there, the emoji re-rendered and the cursor
     * placed after the insertion: "ab" with the cursor at 1 plus "xy" gives "axyb" with the cursor
     * at 3. Otherwise the text is appended.
     */
    @SuppressLint("WrongConstant")
    public final void insertTextAtCursor(String text) {
        // Whitespace-only input counts as blank and is overwritten.
        if (inputEdit.getText().toString().trim().equals("")) {
            inputEdit.setText(emojiHelper.replaceEmoji(text));
            final Editable editable = inputEdit.getText();
            int len = editable.length();
            Selection.setSelection(editable, len);
        } else {
            int iCursorStart = inputEdit.getSelectionStart();
            Editable editable = inputEdit.getEditableText();
            // A cursor at the very end, equal to the length, falls through to the append branch.
            if (iCursorStart >= 0 && iCursorStart < editable.length()) {
                editable.insert(iCursorStart, text);
                inputEdit.setText(emojiHelper.replaceEmoji(inputEdit.getText()));
                Selection.setSelection(inputEdit.getText(),
                        iCursorStart + text.length());
            } else {
                inputEdit.setText(emojiHelper.replaceEmoji(inputEdit.getText().toString() + text));
                Editable editable1 = inputEdit.getText();
                int len = editable1.length();
                Selection.setSelection(editable1, len);
            }
        }
    }
}
