/*
 * Shows one tab's list of elements, taken from the CompsBean passed in its arguments, in a
 * vertical RecyclerView. When the "isVoluntarilyPlay" preference is true, scroll events go to
 * ScrollCalculatorHelper, which plays the video item inside a band around the middle of the
 * screen. A share popup slides up for the item chosen through showMoreAnim, and its buttons build
 * a VideoBean from that element for ThirdPartyShareUtil. The cover video registered through
 * setCoverVideo is paused or resumed as tab visibility and the fragment lifecycle change, but only
 * while FloatWindow.get() returns null.
 */
package com.soltalix.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.adapter.RecyclerNormalAdapter;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.DetailBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.SampleCoverVideo;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ScrollCalculatorHelper;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class NewsTabFragment extends BaseFragment {
    private View view;

    private CompsBean compsBean;

    private RecyclerView listItemRecycler;
    private RelativeLayout serverError, netError;
    private SampleCoverVideo coverVideo;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True while the share popup is open. It is set by showMoreAnim and cleared by hideMoreAnim,
     * so the transparent overlay only closes the popup when it is actually shown.
     */
    private boolean isMoreLock =false;
    private LinearLayout mMorePopupLayout;
    private View viewTransparent;

    /**
     * Stores compsBean and tabIndex as arguments. onCreate reads compsBean back, and initView
     * dereferences it, so fragments created without these arguments fail when the view is built.
     */
    public static NewsTabFragment newIntance(CompsBean compsBean, int tabIndex) {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("compsBean", compsBean);
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            compsBean = bundle.getParcelable("compsBean");
        }
        // The band is 180 dp above and below the screen middle. For example, on a 1920 px screen
        // where 180 dp is 540 px, top is 960 - 540 = 420 and bottom is 960 + 540 = 1500.
        int topHeightLimit = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(),180);
        int bottomHeightLimit = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(),180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, topHeightLimit, bottomHeightLimit, this);
    }

    ScrollCalculatorHelper scrollCalculatorHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view inflated the first time, so initView runs only once per fragment
        // instance. The view is first detached from its old parent, because a view that still has
        // a parent cannot be added to a new container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_news_tab, container, false);
        initView(view);
        return view;
    }


    /**
     * Index into compsBean's elements that the share buttons act on. showMoreAnim sets it and
     * invokeShareProcess reads it, and it stays 0 until showMoreAnim has run.
     */
    private int mClickPosition;

    /**
     * Wraps a click listener so that every click is reported to the click statistics aspect.
     */
    private static View.OnClickListener clickAspect(final View.OnClickListener listener, int line) {
        // Builds a static join point that describes the listener class's onClick(View) method. The
        // int argument is passed through into it unchanged.
        Factory factory = new Factory("NewsTabFragment.java", listener.getClass());
        final JoinPoint.StaticPart staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", listener.getClass().getName(), "android.view.View",
                        "v", "", "void"), line);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join point carries the wrapped listener as both this and target, with the
                // clicked view as its argument.
                JoinPoint point = Factory.makeJP(staticPart, listener, listener, v);
                try {
                    listener.onClick(v);
                } finally {
                    // Runs in finally, so the click is recorded even when the listener throws. The
                    // exception still propagates afterwards.
                    ClickStatistics.aspectOf().click(point);
                }
            }
        };
    }

    private void initView(View view) {
        mMorePopupLayout = view.findViewById(R.id.mMorePopupLayout);
        viewTransparent = view.findViewById(R.id.view_transparent);
        View cancel = view.findViewById(R.id.cancelView);

        initShareButton();

        cancel.setOnClickListener(clickAspect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreAnim();
            }
        }, 102));

        viewTransparent.setOnClickListener(clickAspect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isMoreLock){
                    hideMoreAnim();
                }
            }
        }, 108));

        serverError = (RelativeLayout) view.findViewById(R.id.serverError);
        netError = (RelativeLayout) view.findViewById(R.id.netError);
        listItemRecycler = view.findViewById(R.id.list_item_recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listItemRecycler.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment and the scroll helper, so items can call back into
        // showMoreAnim and setCoverVideo.
        RecyclerNormalAdapter adapter = new RecyclerNormalAdapter(getContext(), compsBean.getElements(), scrollCalculatorHelper, listItemRecycler, this);
        listItemRecycler.setAdapter(adapter);
        listItemRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The preference is read again on every scroll state change, so switching autoplay
                // off takes effect without rebuilding the list.
                if(PreferencesUtil.getBoolean("isVoluntarilyPlay")){
                    scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Scroll-driven playback is skipped while mFull is true or autoplay is off.
                if (!mFull && PreferencesUtil.getBoolean("isVoluntarilyPlay")) {
                    // The last argument is last minus first, not the visible item count. With
                    // items 3 to 6 visible it is 3, while 4 items are on screen.
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });

    }

    private void initShareButton() {
        LinearLayout phoneWxDiscover = view.findViewById(R.id.share_wx_discover);
        LinearLayout phoneWxFriend = view.findViewById(R.id.share_wx_wechat);
        LinearLayout phoneFacebook = view.findViewById(R.id.share_facebook);
        LinearLayout phoneWhatsapp = view.findViewById(R.id.share_whatsapp);
        phoneWxFriend.setOnClickListener(clickAspect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreAnim();
                // Each share button first closes the popup, then passes its type code: 1 for the
                // WeChat friend view, 2 for the discover view, 3 for Facebook and 4 for WhatsApp.
                invokeShareProcess(1);
            }
        }, 167));
        phoneWxDiscover.setOnClickListener(clickAspect( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreAnim();
                invokeShareProcess(2);
            }
        }, 177));

        phoneFacebook.setOnClickListener(clickAspect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreAnim();
                invokeShareProcess(3);
            }
        }, 186));

        phoneWhatsapp.setOnClickListener(clickAspect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreAnim();
                invokeShareProcess(4);
            }
        }, 195));
    }

    private void invokeShareProcess(int shareType) {
        List<ElementBean> moduleList = compsBean.getElements();
        // A null or empty element list ends the share with only a log entry.
        if(moduleList == null || moduleList.size() == 0){
            Log.e("share", "elements is null, return");
            return;
        }
        // Uses the position recorded by the most recent showMoreAnim call.
        ElementBean elementBean = moduleList.get(mClickPosition);
        if(elementBean == null){
            Log.e("share", "elementBean is null, return");
            return;
        }

        String jsonUrl = elementBean.getJsonUrl();
        Log.e("share", "jsonUrl--->>>" + jsonUrl);
        String assetId = "";
        // assetId is the "assetId" query parameter of the element's JSON URL. It stays "" when the
        // URL is empty and becomes null when the URL lacks that parameter.
        if(!TextUtils.isEmpty(jsonUrl)){
            Uri uri = Uri.parse(jsonUrl);
            if(uri != null){
                assetId = uri.getQueryParameter("assetId");
            }
        }
        Log.e("share", "assetId--->>>" + assetId);

        String title = elementBean.getTitle();
        Log.e("share", "title--->>>" + title);

        String abstracts = elementBean.getSummary();
        Log.e("share", "summary--->>>" + abstracts);

        String contentTopImage = elementBean.getContentTopImage();
        Log.e("share", "contentTopImage--->>>" + contentTopImage);
        String contentImage = elementBean.getContentImage();
        Log.e("share", "contentImage--->>>" + contentImage);

        // Copies the element's images, title, assetId and summary into a DetailBean inside a
        // VideoBean, the shape both share calls take.
        VideoBean videoBean = new VideoBean();
        DetailBean detailBean = new DetailBean();
        detailBean.setBgImg(contentTopImage);
        detailBean.setAssetImg(contentImage);
        detailBean.setAssetName(title);
        detailBean.setAssetId(assetId);
        detailBean.setDescription(abstracts);
        videoBean.setDetail(detailBean);

        // Type 4 goes to the dedicated WhatsApp call. Every other type goes to the general call
        // along with its type code.
        if(shareType == 4){
            ThirdPartyShareUtil.get().invokeWhatsAppShare(getActivity(), jsonUrl, videoBean, null);
        }else{
            ThirdPartyShareUtil.get().invokeShareProceed(getActivity(), jsonUrl, videoBean, shareType, null);
        }
    }

    private void initData() {
        // Hides both error panels. It is used as the retry action of the network error panel.
        netError.setVisibility(View.GONE);
        serverError.setVisibility(View.GONE);
    }

    /**
     * Read by the scroll listener to suspend autoplay handling while it is true.
     */
    boolean mFull = false;

    private void hideMoreAnim() {
        // The lock is cleared at once, before the delayed hide, so further overlay taps do
        // nothing.
        this.isMoreLock = false;
        viewTransparent.setVisibility(View.GONE);
        // Moves the popup from its place down by its own height (Y from 0 to 1.0 of itself) over
        // 100 ms. The visibility change and the animation run 10 ms later, posted on the popup
        // view.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        ctrlAnimation.setDuration(100);
        mMorePopupLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMorePopupLayout.setVisibility(View.GONE);
                mMorePopupLayout.startAnimation(ctrlAnimation);
                viewTransparent.setVisibility(View.GONE);
            }
        }, 10);
    }

    public void showMoreAnim(int position) {
        // Records which element later share clicks will use, then opens the overlay and popup.
        mClickPosition = position;
        this.isMoreLock = true;
        viewTransparent.setVisibility(View.VISIBLE);
        // Starts the popup one own height below its place (Y from 1.0 to 0) and slides it up over
        // 100 ms. It is made visible in the same 10 ms delayed step.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        ctrlAnimation.setDuration(100);

        mMorePopupLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMorePopupLayout.setVisibility(View.VISIBLE);
                mMorePopupLayout.startAnimation(ctrlAnimation);
            }
        }, 10);
    }

    @Override
    public void requestSuccess(String url, JSONObject response) {
        super.requestSuccess(url, response);
        if (getActivity() == null) return;
    }

    @Override
    public void requestError(String url, int code, String message, String response) {
        super.requestError(url, code, message, response);
        // Code -1 shows the network error panel, and tapping that panel hides the panels again
        // through initData. Codes 404 and 500 show the server error panel, and any other code
        // shows neither.
        if (code == -1) {
            netError.setVisibility(View.VISIBLE);
            netError.setOnClickListener(clickAspect(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            }, 314));
        } else if (code == 404||code == 500) {
            serverError.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super updates the hint, since getUserVisibleHint() returns the new value
        // afterwards.
        boolean visibleChange = (isVisibleToUser != getUserVisibleHint());
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on an actual visibility change of a resumed fragment. Becoming visible resumes
        // a paused cover video or starts one in the normal state, and any other state is left as
        // is. Becoming hidden stops playback.
        if (isResumed() && visibleChange) {
            if (getUserVisibleHint()) {
                if(coverVideo != null && FloatWindow.get() == null){
                    if (coverVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        coverVideo.onVideoResume();
                    } else if (coverVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {
                        coverVideo.startPlayLogic();
                    }
                }
            } else {
                stopVideo();
            }
        }
    }

    /**
     * 切回栏目
     */
    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only for the selected fragment while the main tab host shows tab 0, and
        // only when autoplay is enabled.
        if (getSelected() && MainActivity.tabHost.getCurrentTab() == 0) {
            if(PreferencesUtil.getBoolean("isVoluntarilyPlay")){
                playVideo();
            }
        }
    }

    /**
     * 切换到其他栏目 或者 退到后台
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only the selected fragment stops its video on pause.
        if (getSelected()) {
            stopVideo();
        }
    }

    private void playVideo() {
        // Same state choice as in setUserVisibleHint: a paused video resumes, a video in the
        // normal state starts, and other states are untouched.
        if (coverVideo != null && getSelected() && FloatWindow.get() == null) {
            if (coverVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                coverVideo.onVideoResume();
            } else if (coverVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {
                coverVideo.startPlayLogic();
            }
        }
    }

    private void stopVideo() {
        if(FloatWindow.get() == null){
            // Only a video in a playing state is recorded into history through VideoCacheUtil and
            // then stopped. Nothing is touched while a floating window exists.
            if (coverVideo != null && coverVideo.isInPlayingState()) {
                VideoCacheUtil.addHistory(coverVideo);
                coverVideo.stopPlayer();
            }
        }
    }

    public void setCoverVideo(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        // The cast throws ClassCastException if the player passed in is not a SampleCoverVideo.
        this.coverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
    }

    public SampleCoverVideo getCoverVideo() {
        return coverVideo;
    }
}
