/*
 * Loads chat data from MessageDao and RemoteMessageDao on a pool of ten worker threads and
 * publishes the results to observers. Each public fetch or get method submits a private load
 * method to the pool; that method reads the DAO and calls postValue on a lazily created
 * MutableLiveData, because it runs off the main thread. Delete and read-state operations recount
 * the unread total and push it into the shared UnreadCountLiveData. Since tasks may run in
 * parallel, results of separate calls can arrive in any order. onCleared shuts the pool down,
 * after which any further submit is rejected.
 */
package ssb.utv.livePlayer.data.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ssb.utv.livePlayer.data.db.message.MessageDao;
import ssb.utv.livePlayer.data.db.message.RemoteMessageDao;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.ChatRemoteList;
import ssb.utv.livePlayer.data.model.manager.MsgStateLiveData;
import ssb.utv.livePlayer.data.model.manager.UnreadCountLiveData;

public class ChatViewModel extends AndroidViewModel {
    /**
     * With ten threads, two submitted tasks can run at once, so a later load may post its result
     * before an earlier one.
     */
    public ExecutorService mExecutorService = Executors.newFixedThreadPool(10);

    // 监听单个用户的消息列表
    public MutableLiveData<List<ChatMsg>> mChatInfos;

    // 不是关注人员的消息列表
    public MutableLiveData<List<ChatMsg>> unFollowLiveData;

    // 系统消息
    public MutableLiveData<List<ChatMsg>> systemLiveData;

    // 小秘书文本消息列表
    public MutableLiveData<List<ChatMsg>> secretaryLiveData;

    // 监听聊天列表
    public MutableLiveData<ChatRemoteList> chatRemoteListLiveData;

    public ChatViewModel(Application app) {
        super(app);
    }

    public void fetchUnreadCount(){
        mExecutorService.submit(()->{
            int count = RemoteMessageDao.getUnreadCount();
            UnreadCountLiveData.getInstance().setUnreadCount(count);
        });
    }

    public void ignoreUnreadCount(){
        mExecutorService.submit(()->{
            RemoteMessageDao.ignoreUnread();
            UnreadCountLiveData.getInstance().setUnreadCount(0);
        });
    }

    /**
     * markMessageRead runs on the pool and then submits fetchUnreadCount as a new task, so the
     * count is read only after the state update has finished.
     */
    public void updateMsgRead(String uid){
        mExecutorService.submit(()->{
            markMessageRead(uid);
        });
    }

    private void markMessageRead(String uid){
        RemoteMessageDao.UpdateMessageState(uid);
        fetchUnreadCount();
    }

    public void fetchAllChatList() {
        mExecutorService.submit(() -> {
            loadAllChatList();
        });
    }

    /**
     * 获取聊天列表
     */
    private void loadAllChatList() {
        // Key 1 holds messages from followed users and key 0 those from users who are not
        // followed.
        HashMap<Integer, List<ChatMsg>> messages = RemoteMessageDao.getMessages();
        int unreadCount_follow = RemoteMessageDao.getUnreadCountFollowCount();
        int unreadCount_total = RemoteMessageDao.getUnreadCount();

        ChatRemoteList chatRemoteList = new ChatRemoteList();
        chatRemoteList.setCount_follow(unreadCount_follow);
        chatRemoteList.setCount_total(unreadCount_total);
        // 处理关注用户的信件
        List<ChatMsg> msgs_follow = messages.get(1);
        // 处理未关注用户的信件
        List<ChatMsg> msgs_unFollow = messages.get(0);

        List<ChatMsg> msg_unreplay = new ArrayList<>();
        // Example: if the unfollowed list is [link message A, plain message B], A is appended to
        // the followed list and B goes to msg_unreplay. The followed list is created when absent
        // so link messages always have a place. If the unfollowed list is null, both lists stay as
        // they are and msg_unreplay is empty.
        if (msgs_unFollow != null) {
            if (msgs_follow == null) {
                msgs_follow = new ArrayList<>();
            }
            for (ChatMsg msg : msgs_unFollow) {
                // 将关注功能的消息分离出来
                if (PayloadType.USER_TEXT_LINK.name().equals(msg.getPayLoadType())) {
                    msgs_follow.add(msg);
                    continue;
                } else {
                    msg_unreplay.add(msg);
                }
            }
        }

        chatRemoteList.setMessages_friend(msgs_follow);
        chatRemoteList.setMessages_unFollow(msg_unreplay);
        // postValue is used because this runs on a worker thread; setValue would throw there.
        getChatRemoteListLiveData().postValue(chatRemoteList);

    }

    /**
     * 初始化获取个人聊天列表
     */
    public void getPersonalChatList(long uid, int page) {
        mExecutorService.submit(() -> {
            loadPersonalChatMessages(uid, page);
        });
    }

    private void loadPersonalChatMessages(long uid, int page) {
        try {
            // Exceptions are printed and swallowed, so when loading fails observers get no update
            // for that page.
            List<ChatMsg> messagePageByUid = MessageDao.getMessagePageByUid(uid, page);
            getChatInfos().postValue(messagePageByUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开信件列表
     */
    public void fetchUnFollowList() {
        mExecutorService.submit(() -> {
            loadUnFollowMessages();
        });
    }

    private void loadUnFollowMessages() {
        // Reads the unfollowed messages directly, without the link-message split that
        // loadAllChatList applies.
        List<ChatMsg> unFollowMessages = RemoteMessageDao.getUnFollowMessages();
        getUnFollowLiveData().postValue(unFollowMessages);
    }

    /**
     * 获取小秘书消息列表
     */
    public void fetchSecretaryList() {
        mExecutorService.submit(() -> {
            loadSecretaryMessages();
        });
    }

    private void loadSecretaryMessages() {
        List<ChatMsg> chatMsgs = MessageDao.getSecretaryMessage();
        getSecretaryLiveData().postValue(chatMsgs);
    }

    public void getSystemChatList(int page) {
        mExecutorService.submit(() -> {
            loadSystemMessages(page);
        });
    }

    /**
     * 获取系统消息
     */
    private void loadSystemMessages(int page) {
        try {
            // As with personal pages, a failure is only printed and nothing is posted.
            List<ChatMsg> chatMsgs = MessageDao.getSystemMessagePageByUid(page);
            getSystemLiveData().postValue(chatMsgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter creates its LiveData on first use. Code must go through the getter, because the
     * field stays null until then.
     */
    public MutableLiveData<List<ChatMsg>> getChatInfos() {
        if (mChatInfos == null) {
            mChatInfos = new MutableLiveData<>();
        }
        return mChatInfos;
    }

    public MutableLiveData<List<ChatMsg>> getUnFollowLiveData() {
        if (unFollowLiveData == null) {
            unFollowLiveData = new MutableLiveData<>();
        }
        return unFollowLiveData;
    }

    public MutableLiveData<List<ChatMsg>> getSystemLiveData() {
        if (systemLiveData == null) {
            systemLiveData = new MutableLiveData<>();
        }
        return systemLiveData;
    }

    public MutableLiveData<List<ChatMsg>> getSecretaryLiveData() {
        if (secretaryLiveData == null) {
            secretaryLiveData = new MutableLiveData<>();
        }
        return secretaryLiveData;
    }

    public MutableLiveData<ChatRemoteList> getChatRemoteListLiveData() {
        if (chatRemoteListLiveData == null) {
            chatRemoteListLiveData = new MutableLiveData<>();
        }
        return chatRemoteListLiveData;
    }

    /**
     * Unlike the other DAO operations, this one runs on the caller's thread, not on the pool.
     */
    public void UpdateMessageByUid(long uid) {
        RemoteMessageDao.UpdateMessageByUid(uid);
    }

    public void deleteUserMessage(ChatMsg msg) {
        // Removes the list entry by local message id and the stored conversation by uid, then
        // recounts. Any exception skips the recount, leaving the old unread total.
        mExecutorService.submit(() -> {
            try {
                RemoteMessageDao.DeleteMessageByLocalMsgId(msg.getLocalMsgId());
                MessageDao.DeleteMessageByUid(msg.getUid());
                int unreadCount = RemoteMessageDao.getUnreadCount();
                UnreadCountLiveData.getInstance().setUnreadCount(unreadCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same order as deleteUserMessage: delete the list entry, then the stored messages, then
     * refresh the unread total.
     */
    public void deleteSystemMessage() {
        mExecutorService.submit(() -> {
            try {
                RemoteMessageDao.DeleteSystemMessage();
                MessageDao.DeletefSystemMessage();

                int unreadCount = RemoteMessageDao.getUnreadCount();
                UnreadCountLiveData.getInstance().setUnreadCount(unreadCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Clears both stores for the secretary conversation, then republishes the unread total.
     */
    public void deletesSecretaryMessage() {
        mExecutorService.submit(() -> {
            try {
                RemoteMessageDao.DeleteSecretaryMessage();
                MessageDao.DeleteSecretaryMessage();
                int unreadCount = RemoteMessageDao.getUnreadCount();
                UnreadCountLiveData.getInstance().setUnreadCount(unreadCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The insert and the list check run in this order within one task, so
     * checkChattingMessageByUid sees the inserted message.
     */
    public void saveMsgTo(ChatMsg msg) {
        mExecutorService.submit(() -> {
            MessageDao.insertMessage(msg);
            RemoteMessageDao.checkChattingMessageByUid(msg);
        });
    }

    /**
     * Writes the new state to both stores without notifying observers. updateMsgStateLocal does
     * the same and also publishes the message.
     */
    public void updateMsgStateLocalList(ChatMsg msg, int state) {
        mExecutorService.submit(() -> {
            // 异步修改消息发送的状态
            MessageDao.UpdateMessageStateByLocalId(state, msg.getLocalMsgId());
            RemoteMessageDao.UpdateMessageState(state, msg.getLocalMsgId());
        });
    }

    public void updateMsgStateLocal(ChatMsg msg, int state) {
        mExecutorService.submit(() -> {
            // 异步修改消息发送的状态
            MessageDao.UpdateMessageStateByLocalId(state, msg.getLocalMsgId());
            RemoteMessageDao.UpdateMessageState(state, msg.getLocalMsgId());
            // Publishes the message itself to the shared MsgStateLiveData after both stores are
            // updated, so observers can refresh its send state.
            MsgStateLiveData.getInstance().setMsgState(msg);
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets queued tasks finish but rejects new submissions, so this ViewModel must
        // not be used after it is cleared.
        mExecutorService.shutdown();
    }
}
