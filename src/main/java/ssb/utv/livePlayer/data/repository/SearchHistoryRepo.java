/*
 * Reads and writes search history rows for a user id through the DAO.
 */
package ssb.utv.livePlayer.data.repository;

import java.util.Collections;
import java.util.List;

import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.db.dao.SearchHistoryDao;
import ssb.utv.livePlayer.data.model.bean.SearchHistory;

public class SearchHistoryRepo {

    public SearchHistoryDao mDao = DatabaseFactory.create().searchHistoryDao();

    public List<SearchHistory> load(long uid) {
        mDao = DatabaseFactory.create().searchHistoryDao();
        List<SearchHistory> searchHistoryList = mDao.loadAllByIds(uid);

        // Keeps the last 10 rows in DAO order, then reverses them. With 13 rows, subList(3, 13)
        // leaves rows 3 to 12, and the result runs from 12 down to 3. The DAO list must not be
        // null, since size() is called on it directly.
        if (searchHistoryList.size() > 10) {
            searchHistoryList = searchHistoryList.subList(searchHistoryList.size() - 10, searchHistoryList.size());
        }

        Collections.reverse(searchHistoryList);
        return searchHistoryList;
    }

    public void save(SearchHistory searchHistory) {
        mDao = DatabaseFactory.create().searchHistoryDao();
        mDao.insert(searchHistory);
    }
}
