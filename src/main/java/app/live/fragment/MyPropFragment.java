/*
 * Lists the user's props of one kind in a two-column grid and lets the user put each one on or
 * take it off. The kind comes from the "type" argument: "CAR" selects the mount empty-state text,
 * and every other value selects the headwear text. Loading runs from initListener and again on
 * each resume after the first. A successful wear toggle reloads the grid and re-fetches the user
 * profile. The profile's privacy, avatar, headwear and name are then written into UserManager and
 * shared preferences.
 */
package app.live.fragment;

import app.live.adapter.MyPropAdapter;
import app.ui.base.BaseFragment2;
import app.util.DensityUtils;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.bean.UserProp;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;

public class MyPropFragment extends BaseFragment2 {

    public RecyclerView recyclerView;
    public MyPropAdapter adapter;

    public RelativeLayout emptyLayout;
    public AppCompatTextView emptyText;

    public UserViewModel userViewModel;

    //当前在第几页
    public int pageIndex = 0;
    //每页多少条数据
    public int pageSize = 100;
    /**
     * Holds the last non-null list returned by a successful load.
     */
    public List<UserProp> propList;

    public String type;

    public static MyPropFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyPropFragment fragment = new MyPropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_my_prop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        propList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_list);
        emptyLayout = view.findViewById(R.id.rly_empty);
        emptyText = view.findViewById(R.id.tv_empty);

        // A null or unknown type falls through to the headwear text.
        if ("CAR".equals(type)) {
            emptyText.setText(getString(R.string.user_mount_no));
        } else {
            emptyText.setText(getString(R.string.user_headwwear_no));
        }

        // Each cell is half of the screen width minus 33dp, using integer division. For example, a
        // 1080px screen at density 3 gives (1080 - 99) / 2 = 490px, which matches the two grid
        // columns below.
        int width = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(33.0F)) / 2;
        adapter = new MyPropAdapter(width, type);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the wear button's child clicks are handled; other child views are ignored.
                switch (view.getId()) {
                    case R.id.tv_wear:
                        if (MyPropFragment.this.adapter.getItem(position) == null){
                            return;
                        }
                        // Passes the prop's current using state, and toggleWear sends the
                        // opposite.
                        MyPropFragment.this.toggleWear(MyPropFragment.this.adapter.getItem(position).getSceneCode(),
                                MyPropFragment.this.adapter.getItem(position).isUsing());
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        loadProps(true);
    }

    /**
     * Does nothing unless the response succeeded. Privacy is then always saved, but avatar,
     * headwear, name and the cached profile are updated only when the response includes a user
     * base.
     */
    public final void saveUserInfo(BaseResponse<UserInfo> userInfoBaseResponse) {
        if (userInfoBaseResponse.succeed()) {
            UserInfo userInfo = userInfoBaseResponse.getData();
            UserInfoSharedPreferences.setUserPrivacy(userInfo.getUserPrivacy());
            UserBase userBase = userInfo.getUserBase();
            if (userBase != null) {
                UserManager.getInstance().updateAvatar(userBase.getAvatar());
                UserManager.getInstance().updateHeadwear(userBase.getHeadwearUrl());
                UserManager.getInstance().updateName(userBase.getName());
                UserInfoSharedPreferences.setUserInfoMe(userBase);
            }
        }
    }

    /**
     * Sends !using, so a worn prop is removed and an unworn one is put on. The toast depends on
     * the old state: when using was true, the cancel message is shown.
     */
    public final void toggleWear(int sceneCode, boolean using) {
        userViewModel.updateUserProps(sceneCode, type, !using).observe(this, response -> {
            if (response.succeed()) {
                ToastHelper.showRes(using ? R.string.user_wear_cancel_success :
                        R.string.user_wear_success);
                // Reloading shows the new wear state, and the profile refresh keeps the cached
                // headwear in step with it.
                loadProps(false);//刷新列表

                refreshUserInfo();
            } else {
                ToastHelper.showMessage(response.getMsg());
            }
        });
    }

    /**
     * Does nothing when UserManager has no current user.
     */
    public final void refreshUserInfo() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            userViewModel.fetchUserInfo(user.getUid()).observe(this, response -> saveUserInfo(response));
        }
    }

    public final void loadProps(boolean firstPage) {
        // The offset is pageIndex * pageSize, which is 0 * 100 = 0, and a successful result
        // replaces the whole adapter data. The grid is shown only for a non-empty list. A failed
        // load, a null list or an empty list shows the empty layout and hides the grid without
        // clearing the adapter.
        userViewModel.getUserProps(pageSize, pageIndex * pageSize, type).observe(this, response -> {
            if (response.succeed()) {
                List<UserProp> list = response.getData();
                if (list != null) {
                    propList = list;
                    adapter.setNewData(list);
                    if (propList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Skips a reload on the first resume, because initListener has already started a load. Every
     * later resume reloads the grid.
     */
    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            loadProps(false);
        }
        firstResume = false;
    }

}
