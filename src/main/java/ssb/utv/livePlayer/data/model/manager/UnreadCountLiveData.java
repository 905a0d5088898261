/*
 * A shared LiveData of the unread message count, which can be posted from any thread.
 */
package ssb.utv.livePlayer.data.model.manager;

import androidx.lifecycle.LiveData;

public class UnreadCountLiveData extends LiveData<Integer> {

    private UnreadCountLiveData() {
    }

    public static class SingletonFactory {
        public static UnreadCountLiveData sInstance = new UnreadCountLiveData();
    }

    public static UnreadCountLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setUnreadCount(int count) {
        postValue(count);
    }

    /**
     * Gives 0 instead of null before the first count is delivered. Because postValue is
     * asynchronous, a read right after setUnreadCount may return the earlier count.
     */
    @Override
    public Integer getValue() {
        Integer value = super.getValue();
        return value == null ? 0 : value;
    }
}
