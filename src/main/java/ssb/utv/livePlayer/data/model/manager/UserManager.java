/*
 * A process-wide holder of the current user, loaded lazily from UserRepo on the first getUser and
 * edited in place by the update methods. reset clears the cache so the next getUser reloads from
 * the repository. setUser replaces the object, and the update methods change only the in-memory
 * object, without saving it anywhere.
 */
package ssb.utv.livePlayer.data.model.manager;

import java.util.List;

import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.repository.UserRepo;

public class UserManager {

    public User mUser;

    private UserManager() {
    }

    public static class SingletonFactory {
        public static UserManager sInstance = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonFactory.sInstance;
    }

    /**
     * Loads only while mUser is null; if the repository returns null, every later call tries
     * again.
     */
    public User getUser() {
        if (mUser == null) {
            mUser = new UserRepo().load();
        }

        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void reset() {
        mUser = null;
    }

    /**
     * Like every update method below, this needs mUser to be set first through getUser or setUser,
     * since it dereferences mUser directly.
     */
    public void updateAge(int age) {
        mUser.setAge(age);
    }

    public void updateAvatar(String avatar) {
        mUser.setAvatar(avatar);
    }

    public void updateBio(String bio) {
        mUser.setBio(bio);
    }

    public void updateBirthday(long timestamp) {
        mUser.setBirthday(timestamp);
    }

    public void updateCountry(String country) {
        mUser.setCountry(country);
    }

    public void updateCovers(List<String> covers) {
        mUser.setCovers(covers);
    }

    public void updateGender(String gender) {
        mUser.setGender(gender);
    }

    public void updateHeadwear(String headwear) {
        mUser.setHeadwearUrl(headwear);
    }

    public void updateLevelIcon(String levelIcon) {
        mUser.setLevelIcon(levelIcon);
    }

    public void updateName(String name) {
        mUser.setName(name);
    }
}
