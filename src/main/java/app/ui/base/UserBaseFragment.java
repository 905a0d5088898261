package app.ui.base;

import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;

/**
 * Page fragment of the signed-in user's screens (the live lists).
 */
public abstract class UserBaseFragment extends BaseFragment2 {

    /**
     * The signed-in user's uid, 0 with nobody signed in.
     */
    public long getUserId() {
        User user = UserManager.getInstance().getUser();
        return user != null ? user.getUid() : 0L;
    }
}
