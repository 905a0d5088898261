/*
 * Orders ChatMsg items by getSortIndex from highest to lowest. For example, indexes 3, 7 and 5
 * sort as 7, 5, 3, and equal indexes compare as 0.
 */
package ssb.utv.livePlayer.data.model.bean;

import java.util.Comparator;

public class MessageSort implements Comparator<ChatMsg> {

    @Override
    public int compare(ChatMsg o1, ChatMsg o2) {
        if (o1.getSortIndex() > o2.getSortIndex()) {
            return -1;
        } else if (o1.getSortIndex() < o2.getSortIndex()) {
            return 1;
        } else {
            return 0;
        }
    }
}
