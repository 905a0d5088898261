/*
 * Carries chat message lists split into friends and unfollowed senders, plus two counts. Both
 * lists start empty, so their getters return non-null until a setter replaces a list with null.
 * The counts are stored as given and are not derived from the list sizes.
 */
package ssb.utv.livePlayer.data.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatRemoteList {
    public int count_total;
    public int count_follow;
    public List<ChatMsg> messages_friend = new ArrayList<>();
    public List<ChatMsg> messages_unFollow = new ArrayList<>();

    public ChatRemoteList() {
    }

    public int getCount_follow() {
        return count_follow;
    }

    public int getCount_total() {
        return count_total;
    }

    public List<ChatMsg> getMessages_friend() {
        return messages_friend;
    }

    public List<ChatMsg> getMessages_unFollow() {
        return messages_unFollow;
    }

    public void setCount_follow(int count_follow) {
        this.count_follow = count_follow;
    }

    public void setCount_total(int count_total) {
        this.count_total = count_total;
    }

    public void setMessages_friend(List<ChatMsg> messages_friend) {
        this.messages_friend = messages_friend;
    }

    public void setMessages_unFollow(List<ChatMsg> messages_unFollow) {
        this.messages_unFollow = messages_unFollow;
    }
}
