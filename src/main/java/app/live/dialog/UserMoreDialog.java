/*
 * Shows a bottom sheet grid of live-room resource entries passed in through arguments; tapping one
 * opens its url and closes the sheet. onCreate reads the list and a red-point flag, falling back
 * to an empty list. onCreateDialog then builds the window, the four-column grid and the adapter
 * from them.
 */
package app.live.dialog;

import app.util.LogUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.widget.dialog.BaseDialogFragment2;
import app.live.adapter.LiveResourceChildAdapter;
import app.live.webview.PageRouter;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LiveResource;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;

public class UserMoreDialog extends BaseDialogFragment2 {

    public interface MoreMenuListener {

    }

    public RecyclerView resourceView;

    /**
     * Never null once onCreate has run. The same list backs the adapter and the click lookup, so
     * adapter positions index it directly.
     */
    public List<LiveResource> resources;

    public LiveResourceChildAdapter resourceAdapter;

    /**
     * Read from "taskRedPointShow" and handed to the adapter's unread indicator.
     */
    public boolean showRedPoint=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing list or missing arguments both yield an empty list, so the grid simply
            // shows nothing.
            ArrayList<LiveResource> resourceList = bundle.getParcelableArrayList("data");
            showRedPoint=bundle.getBoolean("taskRedPointShow");
            LogUtils.debug("taskRedPointShow2", "taskRedPointShow" + showRedPoint);
            if (resourceList != null) {
                this.resources = resourceList;
            } else {
                this.resources = new ArrayList<LiveResource>();
            }
        } else {
            this.resources = new ArrayList<LiveResource>();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dwutv_dialog_user_more, null);
        // Must run before the grid setup below, which uses resourceView.
        findViews(view);
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setLayout(lp.width, lp.height);
        // Full width, wrapping its content, pinned to the bottom, with no dim behind.
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.f);
        resourceAdapter = new LiveResourceChildAdapter(getActivity());
        LogUtils.debug("taskRedPointShow3", "taskRedPointShow" + showRedPoint);
        resourceAdapter.setUnreadVisible(showRedPoint);
        // Four columns: seven resources lay out as one full row of four and a row of three.
        resourceView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        resourceView.setAdapter(resourceAdapter);
        resourceAdapter.setNewData(resources);
        resourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Resolves the tapped entry from resources rather than the adapter, relying on
                // both holding the same list.
                LiveResource resource = resources.get(position);
                PageRouter.openPage(getActivity(), resource.getUrl());
                dismiss();
                resourceAdapter.notifyDataSetChanged();
            }
        });
        return dialog;
    }


    public void setListener(MoreMenuListener listener) {

    }

    public final void findViews(View view) {
        resourceView = (RecyclerView) view.findViewById(R.id.rv_list);

    }
}
