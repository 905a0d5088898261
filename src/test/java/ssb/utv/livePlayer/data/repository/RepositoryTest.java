/*
 * These tests check the repositories on the module database, each time reading through a new
 * repository instance after saving through another. setUp clears the DatabaseFactory singleton so
 * every test starts from a new database. UserRepo and IMSettingsRepo keep only the last saved
 * entry, and deleteAll empties them. SearchHistoryRepo returns at most ten entries per uid, newest
 * first.
 */
package ssb.utv.livePlayer.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.core.AppSession;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import ssb.utv.livePlayer.data.db.DatabaseFactory;
import ssb.utv.livePlayer.data.model.bean.IMSettings;
import ssb.utv.livePlayer.data.model.bean.SearchHistory;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserFull;

/**
 * The repositories on the module's database: the signed-in user, the IM settings, the search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryTest {

    @Before
    public void setUp() {
        AppSession.application = RuntimeEnvironment.getApplication();
        DatabaseFactory.sInstance = null;
    }

    /**
     * Builds a UserFull from JSON with a nested user, two photos and a birthday, so the test can
     * check how these map onto the stored User.
     */
    private static UserFull userFull(long uid, String name) {
        return new Gson().fromJson("{\"user\":{\"uid\":" + uid + ",\"name\":\"" + name + "\"},"
                + "\"detail\":{\"photoList\":[\"a.jpg\",\"b.jpg\"]},\"privacy\":{\"birthday\":946684800000}}", UserFull.class);
    }

    @Test
    public void savedUserIsTheOnlyOneLoaded() {
        UserRepo repo = new UserRepo();
        repo.save("t1", userFull(7, "first"));
        repo.save("t2", userFull(8, "second"));

        // The second save replaces the first: uid 8 with token t2 is what loads.
        User user = new UserRepo().load();
        assertEquals(8, user.getUid());
        assertEquals("t2", user.getToken());
        assertEquals("second", user.getName());
        // The detail's photoList comes back as the user's covers, and the birthday comes back as
        // the same number.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), user.getCovers());
        assertEquals(946684800000L, user.getBirthday());

        user.setName("renamed");
        // update writes the changed name, which a new repository instance then reads.
        repo.update(user);
        assertEquals("renamed", new UserRepo().load().getName());

        repo.deleteAll();
        // Once everything is deleted, load returns null instead of an empty user.
        assertNull(new UserRepo().load());
    }

    @Test
    public void imSettingsKeepOnlyTheLastSaved() {
        IMSettingsRepo repo = new IMSettingsRepo();
        // An empty table loads as null.
        assertNull(repo.load());
        IMSettings first = new IMSettings();
        first.setClientId("c1");
        repo.save(first);
        IMSettings second = new IMSettings();
        second.setClientId("c2");
        second.setUsername("u");
        second.setPwd("p");
        repo.save(second);

        // All three fields come from the second save, and the first save's client id is gone.
        IMSettings loaded = new IMSettingsRepo().load();
        assertEquals("c2", loaded.getClientId());
        assertEquals("u", loaded.getUsername());
        assertEquals("p", loaded.getPwd());
        repo.deleteAll();
        assertNull(repo.load());
    }

    @Test
    public void searchHistoryShowsTheUsersLastTenNewestFirst() {
        SearchHistoryRepo repo = new SearchHistoryRepo();
        // Saves w1 to w12 in order for uid 5, two more than the list shows.
        for (int i = 1; i <= 12; i++) {
            SearchHistory h = new SearchHistory();
            h.setUid(5);
            h.setSearchWords("w" + i);
            repo.save(h);
        }
        SearchHistory other = new SearchHistory();
        other.setUid(6);
        other.setSearchWords("someone else");
        // A row for another uid, which must not appear in uid 5's list.
        repo.save(other);

        // From 12 saved entries, w12 down to w3 come back, so the two oldest are left out, along
        // with uid 6's entry.
        List<SearchHistory> list = new SearchHistoryRepo().load(5);
        assertEquals(10, list.size());
        assertEquals("w12", list.get(0).getSearchWords());
        assertEquals("w3", list.get(9).getSearchWords());
        // A uid with no history yields an empty list, not null.
        assertEquals(0, repo.load(9).size());
    }
}
