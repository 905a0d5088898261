package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.bean.SerchKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class SerchActivityTest {

    private SerchActivity search(String key) throws InterruptedException {
        SerchActivity activity = Robolectric.buildActivity(SerchActivity.class).setup().get();
        EditText edit = activity.getSupportActionBar().getCustomView().findViewById(R.id.serchEdit);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScreensTestServer.settle();
        ScreensTestServer.settle();
        return activity;
    }

    @Test
    public void aSearchListsTheResultsAndKeepsTheKeyInTheHistory() throws Exception {
        SerchActivity activity = search("Harbour");

        RecyclerView results = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        List<SerchKeyBean> history = LitePal.where("name=?", "Harbour").find(SerchKeyBean.class);
        assertEquals(1, history.size());
    }

    @Test
    public void noResultShowsTheEmptyView() throws Exception {
        SerchActivity activity = search("zzzz");

        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
    }
}
