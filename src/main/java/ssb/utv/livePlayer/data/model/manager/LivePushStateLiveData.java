/*
 * A single app-wide LiveData for the live push state, built lazily by the holder class. setState
 * uses postValue, so getValue may still show the old state right after the call.
 */
package ssb.utv.livePlayer.data.model.manager;

import androidx.lifecycle.LiveData;

import ssb.utv.livePlayer.data.model.bean.LivePushState;

public class LivePushStateLiveData extends LiveData<LivePushState> {
    private LivePushStateLiveData() {
    }

    public static class SingletonFactory {
        public static LivePushStateLiveData sInstance = new LivePushStateLiveData();
    }

    public static LivePushStateLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setState(LivePushState state) {
        postValue(state);
    }
}
