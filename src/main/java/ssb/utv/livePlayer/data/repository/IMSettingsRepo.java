/*
 * Keeps IMSettings in a database table. save deletes every row before inserting, so it leaves only
 * the new row, and load returns the first row, or null when the table is empty. Each method
 * fetches a fresh DAO from DatabaseFactory before use.
 */
package ssb.utv.livePlayer.data.repository;

import app.util.LogUtils;

import java.util.List;

import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.db.dao.IMSettingsDao;
import ssb.utv.livePlayer.data.model.bean.IMSettings;

public class IMSettingsRepo {

    public IMSettingsDao mDao = DatabaseFactory.create().imSettingsDao();

    public IMSettings load() {
        mDao = DatabaseFactory.create().imSettingsDao();
        List<IMSettings> imSettings = mDao.loadAll();
        if (imSettings != null && !imSettings.isEmpty()) {
            return imSettings.get(0);
        }

        return null;
    }

    public void save(IMSettings imSettings) {
        mDao = DatabaseFactory.create().imSettingsDao();
        mDao.deleteAll();
        mDao.insert(imSettings);
        LogUtils.log("mqtt", new Object[]{"IMSettings save"});
    }

    public void deleteAll(){
        mDao = DatabaseFactory.create().imSettingsDao();
        mDao.deleteAll();
    }
}
