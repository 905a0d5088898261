/*
 * Shows the secretary message list inside a dialog-fragment base, with each subclass supplying
 * only the layout. onCreate reads the fromLive flag and subscribes to the view model's secretary
 * LiveData. onCreateView then binds the views, and initList builds the adapter and asks the view
 * model to fetch, so results reach the adapter through that observer. Tapping a row opens the
 * sender's main page. The back button dismisses the dialog when fromLive is set and otherwise
 * finishes the host activity.
 */
package app.live.fragment;

import app.live.adapter.RemoteMsgAdapter2;
import app.widget.DividerDecoration;
import app.widget.dialog.BaseDialogFragment2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;

public abstract class BaseMsgListFragment extends BaseDialogFragment2 {

    public View rootView;
    public AppCompatTextView titleText;

    public RecyclerView recyclerView;

    public FragmentActivity activity;
    /**
     * Read from the "fromLive" argument and left false when there are no arguments; it decides
     * between dismissing the dialog and finishing the activity.
     */
    public boolean fromLive;

    public ChatViewModel chatViewModel;
    public RemoteMsgAdapter2 adapter;

    /**
     * The layout must contain views with ids title_tv, rv and back_img, because onCreateView looks
     * them up without null checks.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromLive = bundle.getBoolean("fromLive");
        }
        activity = getActivity();

        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // The observer is tied to this fragment's lifecycle, so values arrive only once it is
        // started, after onCreateView has created the adapter that setSecretaryList writes into.
        chatViewModel.getSecretaryLiveData().observe(this, list -> setSecretaryList(list));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed to the inflater, so the layout is inflated with no parent.
        rootView = View.inflate(getActivity(), getLayoutId(), null);

        titleText = rootView.findViewById(R.id.title_tv);
        recyclerView = rootView.findViewById(R.id.rv);
        rootView.findViewById(R.id.back_img).setOnClickListener(this::onBackClick);

        // initList must run after the lookups above, because it writes to titleText and
        // recyclerView.
        initList();

        return rootView;
    }

    private void onBackClick(View view) {
        if (fromLive) {
            dismissAllowingStateLoss();
        } else {
            activity.finish();
        }
    }

    /**
     * The title is fixed, so subclasses change only the layout. The fetch comes last, after the
     * adapter is attached, and runs each time the view is created.
     */
    public final void initList() {
        titleText.setText(R.string.secretary_msg);

        adapter = new RemoteMsgAdapter2();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));

        DividerDecoration itemDecoration = new DividerDecoration(activity, RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.decoration_76));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        chatViewModel.fetchSecretaryList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Replaces the adapter's whole data set with the fetched list rather than appending to it.
     */
    private void setSecretaryList(List list) {
        adapter.setNewData(list);
    }

    /**
     * The position indexes the adapter's current data, and the sender's uid goes to the profile
     * screen as the "id" extra.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChatMsg user = adapter.getItem(position);
        Intent intent = new Intent(activity, UserMainPageActivity.class);
        intent.putExtra("id", user.getUid());
        activity.startActivity(intent);
    }
}
