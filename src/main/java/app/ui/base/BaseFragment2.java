/*
 * Gives page fragments a fixed setup order, a visibility callback, an optional main-thread handler
 * and a reusable loading dialog. onVisible is reached from three framework callbacks, each
 * checking the other conditions, so whichever change comes last fires it, and each qualifying
 * callback fires it again. The handler holds the fragment weakly and is cleared in onDestroy.
 */
package app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.player.core.ui.dialog.LoadingDialog;

/**
 * Base of the live module's page fragments. onCreateView inflates getLayoutId, then runs
 * initData, initView and initListener in that order. onVisible runs each time the page comes in
 * front of the user (resumed, not hidden, and the current page of a pager).
 */
public abstract class BaseFragment2 extends Fragment {
    /**
     * Kept for subclasses; it is not cleared when the view is destroyed.
     */
    public View rootView;
    /**
     * Null until initHandler is called.
     */
    public Handler handler;
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // All three run inside onCreateView, where getView() still returns null, so they should
        // use the view argument or rootView.
        initData(savedInstanceState);
        initView(rootView);
        initListener();
        return rootView;
    }

    /**
     * Creates handler on the main looper; its messages go to handleMessage.
     */
    public void initHandler() {
        if (handler == null) {
            // Created once and reused. The weak reference keeps pending messages from holding a
            // dead fragment alive.
            handler = new FragmentHandler(this);
        }
    }

    public void handleMessage(Message msg) {
    }

    public void onVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is true by default, so outside a pager only isHidden decides.
        if (!isHidden() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager the hint can arrive before the fragment resumes; onResume then fires
        // onVisible instead.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    public void showDefaultLoading() {
        // getChildFragmentManager throws when the fragment is not attached, so nothing is shown
        // then.
        if (!isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // showNow adds the dialog synchronously, so a second call sees isAdded true and does not
        // show it twice. Arguments are reset each time so the default message shows.
        if (!loadingDialog.isAdded()) {
            loadingDialog.setArguments(LoadingDialog.buildArguments(null));
            loadingDialog.showNow(getChildFragmentManager(), "defaultLoading");
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            // Allowing state loss avoids the IllegalStateException a plain dismiss raises after
            // the state is saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes all pending messages and callbacks, so none run after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static class FragmentHandler extends Handler {
        public WeakReference<BaseFragment2> fragmentRef;

        public FragmentHandler(BaseFragment2 fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is dropped.
            BaseFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }
}
