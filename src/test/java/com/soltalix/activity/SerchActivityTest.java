/*
 * Walks through SerchActivity from the home header's search view. The box in the custom action bar
 * searches when the keyboard's search key is pressed, and a result row opens VarietyVideoActivity
 * for its asset. A blank key is ignored, a key with no match shows the no-result text, and
 * clearing the box shows the stored key history. search sets the text, fires IME_ACTION_SEARCH
 * through onEditorAction and waits for ScreensTestServer to settle, so results can be read right
 * after it returns. The history is checked both in LitePal's SerchKeyBean table and in the
 * historyWords views.
 */
package com.soltalix.activity;

import static com.soltalix.activity.UserSteps.follow;
import static com.soltalix.activity.UserSteps.start;
import static com.soltalix.activity.UserSteps.tap;
import static com.soltalix.activity.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.bean.SerchKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SerchActivityTest {

    /** Types the key into the box and presses the keyboard's search key. */
    private static void search(EditText box, String key) throws InterruptedException {
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScreensTestServer.settle();
    }

    @Test
    public void fromTheHomeHeaderTheBoxFindsTwoProgrammesAndKeepsThemInTheHistory() throws Exception {
        tap(start().findViewById(R.id.serchView));
        SerchActivity activity = follow(SerchActivity.class);
        View bar = activity.getSupportActionBar().getCustomView();
        EditText box = bar.findViewById(R.id.serchEdit);
        assertTrue(box.isShown() && box.getWidth() > 0);
        assertEquals(activity.getString(R.string.home_search_hint), box.getHint().toString());
        RecyclerView results = activity.findViewById(R.id.recycler_view);

        // each key lists its programme; Harbour's row opens its detail, whose comment box asks in
        // traditional Chinese, as the app starts
        search(box, "Harbour");
        assertEquals(1, results.getAdapter().getItemCount());
        // The row is reached through the parent of its title's text view, and its play_container
        // opens the detail screen.
        tap(((View) text(results, "Harbour Lights").getParent()).findViewById(R.id.play_container));
        VarietyVideoActivity detail = follow(VarietyVideoActivity.class);
        // Harbour Lights opens asset 101 and Weekend Kitchen opens asset 301, as the url endings
        // show.
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("assetId=101"));
        assertEquals("寫評論", ((EditText) detail.findViewById(R.id.bottom_input_view).findViewById(R.id.editText)).getHint().toString());
        search(box, "Kitchen");
        assertEquals(1, results.getAdapter().getItemCount());
        assertNotNull(text(results, "Weekend Kitchen"));
        Start.pause();
        tap(((View) text(results, "Weekend Kitchen").getParent()).findViewById(R.id.play_container));
        assertTrue(follow(VarietyVideoActivity.class).getIntent().getStringExtra("url").endsWith("assetId=301"));
        // a blank key sends nothing: the results and the history stay as they are
        search(box, "  ");
        assertNotNull(text(results, "Weekend Kitchen"));
        // Two stored keys, Harbour and Kitchen, show that the blank search added none.
        assertEquals(2, LitePal.findAll(SerchKeyBean.class).size());
        // a key with no programme shows the no-result word over the history
        search(box, "zzzz");
        assertNotNull(text(activity.findViewById(R.id.noDataView), activity.getString(R.string.list_no_data_txt)));

        // clearing the box shows the history under its heading, newest first
        tap(bar.findViewById(R.id.clearImg));
        assertNotNull(text(activity.findViewById(R.id.noDataView), activity.getString(R.string.applive_history)));
        ViewGroup history = activity.findViewById(R.id.historyWords);
        // Three history entries, newest first: zzzz at index 0, Kitchen at 1 and Harbour at 2.
        assertEquals(3, history.getChildCount());
        assertNotNull(text(history.getChildAt(0), "zzzz"));
        assertNotNull(text(history.getChildAt(2), "Harbour"));
        Start.screenshot(activity, new File("target/search-history.png"));

        tap(bar.findViewById(R.id.cancel));
        // The cancel button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
