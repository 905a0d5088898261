/*
 * Full-screen host that puts a FullMessageFragment, created with false, into the fl_parent
 * container. initView must find the container before it replaces the container's content.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.fragment.FullMessageFragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class MsgActivity extends BaseActivity {

  public FrameLayout contentLayout;

  @Override public int getLayoutId() {
    return R.layout.activity_msg;
  }

  @Override public void initParams(Bundle savedInstanceState) {
  }

  @Override public void initView() {
    initContainer();
    showMessageFragment();
  }

  @Override public void initData() {
  }

  public final void initContainer() {
    contentLayout = findViewById(R.id.fl_parent);
  }

  public final void showMessageFragment() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.fl_parent, FullMessageFragment.newInstance(false));
    ft.commit();
  }
}
