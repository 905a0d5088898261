/*
 * Search screen where the content container starts with a default fragment, and a submitted
 * keyword swaps in a results fragment or refreshes the one already shown. Searches come either
 * from the keyboard's search action or from searchKeyword, and both go through performSearch. That
 * method also stores the keyword as history for the logged-in user.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.SearchInitFragment;
import app.live.fragment.SearchResultFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.SearchHistory;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.SearchHistoryRepo;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class LiveSearchActivity extends BaseActivity {

  public AppCompatTextView cancelView;
  public AppCompatEditText searchEdit;
  public AppCompatImageView clearView;
  public FrameLayout contentLayout;
  public SearchInitFragment defaultFragment;
  public SearchResultFragment searchResultFragment;

  @Override public int getLayoutId() {
    return R.layout.dwutv_activity_live_search;
  }

  @Override public void onStatusChanged(int statusCodeName, boolean statusCodeValue) {
  }

  @Override public void initParams(Bundle savedInstanceState) {
  }

  @Override public void initView() {
    searchEdit = findViewById(R.id.et_search);
    clearView = findViewById(R.id.iv_clear);
    cancelView = findViewById(R.id.tv_cancel);
    contentLayout = findViewById(R.id.fl_content);
    cancelView.setOnClickListener(this::onCancelClick);
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      // Returns true only for the search action, so other editor actions keep their default
      // handling.
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean actionSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
        if (actionSearch) {
          performSearch();
        }
        return actionSearch;
      }
    });
    clearView.setOnClickListener(this::clearInput);
    defaultFragment = SearchInitFragment.newInstance();
    FragmentManager fm = getSupportFragmentManager();
    // After the activity is recreated the container already holds a restored fragment, so nothing
    // is added and no second fragment is stacked on top.
    if (fm.findFragmentById(R.id.fl_content) == null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.fl_content, defaultFragment);
      ft.commit();
    }
  }

  @Override public void initData() {
  }

  public final void performSearch() {
    String keyword = searchEdit.getText().toString();
    // Empty input does nothing: the fragments are not touched and no history is saved.
    if (TextUtils.isEmpty(keyword)) return;
    // A results fragment that is already attached and visible is reused with the new keyword.
    if (searchResultFragment != null
        && searchResultFragment.isAdded()
        && searchResultFragment.isVisible()) {
      searchResultFragment.updateKeyword(searchEdit.getText().toString());
    } else {
      searchResultFragment = SearchResultFragment.newInstance(searchEdit.getText().toString());
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      ft.replace(R.id.fl_content, searchResultFragment);
      // Added to the back stack so that back or cancel returns to the default fragment instead of
      // closing the activity.
      ft.addToBackStack(null);
      ft.commit();
    }
    //保存搜索词
    if (UserManager.getInstance().getUser() != null) {
      SearchHistory searchHistory = new SearchHistory();
      searchHistory.setUid(UserManager.getInstance().getUser().getUid());
      searchHistory.setSearchWords(searchEdit.getText().toString());
      SearchHistoryRepo repo = new SearchHistoryRepo();
      repo.save(searchHistory);
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  private void onCancelClick(View view) {
    onBackPressed();
  }

  private void clearInput(View view) {
    searchEdit.setText("");
  }

  /**
   * An empty keyword is ignored. If the views are not bound yet (searchEdit is null before
   * initView), the call does nothing.
   */
  public void searchKeyword(String keyword) {
    if (keyword.isEmpty()) return;
    if (searchEdit != null) {
      searchEdit.setText(keyword);
      performSearch();
    }
  }
}
