/*
 * A fragment that shows the program list of an HmvodTvDetailBean in two ways: a vertical list and
 * a six-column grid. Both adapters are built over one shared list, so refilling that list and
 * notifying both adapters updates the two views together. setType shows one view and hides the
 * other, and the close image switches back to the list. setHmvodTvDetailBean and setType use views
 * and adapters created in onCreateView, so callers must wait until onCreateView has run.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.adapter.HmvodTvGridAdapter;
import com.soltalix.adapter.HmvodTvListAdapter;
import com.soltalix.bean.HmvodTvDetailBean;
import com.soltalix.bean.HmvodTvProgramItemBean;

import java.util.ArrayList;
import java.util.List;

public class HmvodTvNumSelFragment extends BaseFragment {

    private ImageView closeImg;
    private RecyclerView recyclerViewList;
    private RecyclerView recyclerViewGrid;
    private HmvodTvDetailBean hmvodTvDetailBean;

    private HmvodTvListAdapter hmvodTvListAdapter;
    private HmvodTvGridAdapter hmvodTvGridAdapter;
    /**
     * Both adapters hold this same instance. It is refilled in place rather than replaced, so
     * neither adapter is left pointing at a stale list.
     */
    private List<HmvodTvProgramItemBean> programLocal = new ArrayList<>();
    private View view;

    public static HmvodTvNumSelFragment newIntance() {
        return new HmvodTvNumSelFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hmvod_tv_numsel, container, false);
        closeImg = view.findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List mode also hides the close image itself, so it is visible only while the
                // grid is shown.
                setType("list");
            }
        });
        recyclerViewList = view.findViewById(R.id.recyclerViewList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewList.setLayoutManager(linearLayoutManager);
        // The cast requires the hosting activity to be an HmvodTvActivity; any other host throws
        // ClassCastException here.
        hmvodTvListAdapter = new HmvodTvListAdapter(((HmvodTvActivity) getActivity()), R.layout.item_hmovd_tv_1, programLocal);
        hmvodTvListAdapter.setEnableLoadMore(false);
        recyclerViewList.setAdapter(hmvodTvListAdapter);

        recyclerViewGrid = view.findViewById(R.id.recyclerViewGrid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),6);
        recyclerViewGrid.setLayoutManager(gridLayoutManager);
        hmvodTvGridAdapter = new HmvodTvGridAdapter(((HmvodTvActivity) getActivity()),R.layout.item_hmovd_tv_2,programLocal);
        hmvodTvGridAdapter.setEnableLoadMore(false);
        recyclerViewGrid.setAdapter(hmvodTvGridAdapter);

        return view;
    }

    /**
     * The bean and its program list must be non-null, or the chained getters throw. Because the
     * list is cleared first, an empty program list empties both views.
     */
    public void setHmvodTvDetailBean(HmvodTvDetailBean hmvodTvDetailBean) {
        this.hmvodTvDetailBean = hmvodTvDetailBean;

        programLocal.clear();
        programLocal.addAll(hmvodTvDetailBean.getProgramListLocal().getProgramLocal());

        hmvodTvListAdapter.notifyDataSetChanged();
        hmvodTvGridAdapter.notifyDataSetChanged();
    }

    public void setType(String sel) {
        // TextUtils.equals accepts null, so null or any value other than "list" selects the grid
        // branch.
        if (TextUtils.equals("list",sel)) {
            closeImg.setVisibility(View.GONE);
            recyclerViewList.setVisibility(View.VISIBLE);
            recyclerViewGrid.setVisibility(View.GONE);
        } else {
            closeImg.setVisibility(View.VISIBLE);
            recyclerViewList.setVisibility(View.GONE);
            recyclerViewGrid.setVisibility(View.VISIBLE);
        }
    }
}
