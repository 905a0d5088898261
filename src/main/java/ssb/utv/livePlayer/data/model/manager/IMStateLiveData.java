/*
 * A shared LiveData of the IM state. setState posts from any thread, observers get the value later
 * on the main thread, and of rapid posts only the last arrives.
 */
package ssb.utv.livePlayer.data.model.manager;

import androidx.lifecycle.LiveData;

import ssb.utv.livePlayer.data.model.bean.IMState;

public class IMStateLiveData extends LiveData<IMState> {

    private IMStateLiveData() {
    }

    public static class SingletonFactory {
        public static IMStateLiveData sInstance = new IMStateLiveData();
    }

    public static IMStateLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setState(IMState state) {
        postValue(state);
    }
}
