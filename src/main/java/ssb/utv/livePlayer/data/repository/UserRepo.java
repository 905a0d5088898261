/*
 * Keeps the signed-in user as a single database row built from a UserFull response plus its token.
 * save flattens the response into one User, clears the table and inserts that row, so load, which
 * returns the first row or null, sees only that user. save also hands the privacy and base parts
 * to UserInfoSharedPreferences, and deleteAll clears both the table and that store. The DAO is
 * taken from DatabaseFactory once, at construction, and is exposed through the public mDao field.
 */
package ssb.utv.livePlayer.data.repository;

import app.core.AppSession;
import app.util.LogUtils;

import java.util.List;

import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.db.dao.UserDao;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserDetail;
import ssb.utv.livePlayer.data.model.bean.UserFull;
import ssb.utv.livePlayer.data.model.bean.UserPrivacy;

public class UserRepo {

    public UserDao mDao;

    public UserRepo() {
        mDao = DatabaseFactory.create().userDao();
    }

    public void deleteAll() {
        mDao.deleteAll();
        UserInfoSharedPreferences.clear(AppSession.getApplication());
    }

    /**
     * Returns null when the DAO gives a null or empty list. If there were several rows only the
     * first would be used; save prevents that by deleting before inserting.
     */
    public User load() {
        List<User> users = mDao.loadAll();
        if (users != null && !users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

    public void save(String token, UserFull userFull) {
        // All three parts are dereferenced without checks, so a UserFull missing any of them
        // throws NullPointerException before the old row is deleted.
        UserBase userBase = userFull.getmUser();
        UserDetail userDetail = userFull.getmUserDetail();
        UserPrivacy privacy = userFull.getmUserPrivacy();

        User user = new User();
        user.setToken(token);
        user.setUid(userBase.getUid());
        user.setShortId(userBase.getShortId());
        user.setLiangNum(userBase.getLiangNum());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setCountry(userBase.getCountry());
        user.setGender(userBase.getGender());
        user.setLevelIcon(userBase.getLevelIcon());
        user.setAge(userDetail.getAge());
        user.setBio(userDetail.getBio());
        user.setCovers(userDetail.getCovers());
        user.setBirthday(privacy.getmBirthday());
        user.setRichLevel(userBase.getRichLevel());
        user.setGlamourLevel(userBase.getGlamourLevel());

        // Clearing first keeps the table at one stored user, so the row load picks is the one just
        // saved.
        mDao.deleteAll();
        mDao.insert(user);

        UserInfoSharedPreferences.setUserPrivacy(privacy);
        UserInfoSharedPreferences.setUserInfoMe(userBase);
        LogUtils.debug("mqtt","UserRepo save");
    }

    /**
     * Writes only through the DAO; the copies handed to UserInfoSharedPreferences by save are not
     * refreshed here.
     */
    public void update(User user){
        mDao.update(user);
    }
}
