/*
 * Plays a VR video in a floating window. A VRVideoView fills the frame, and an inflated overlay
 * above it holds a loading spinner, a play/pause button, a close button and a button that opens
 * the detail page. The host calls setData with the asset, then initFloatVRMediaPlayer, which
 * prepares the player asynchronously. When preparing ends, onPrepared resumes from progress stored
 * with LitePal and starts playback. Taps toggle the overlay, and run(), posted on
 * controlContainer, hides it 3 seconds after it is shown. Completion, close and the detail button
 * all go through destroyFloatView, which saves progress, destroys the FloatWindow and releases the
 * player.
 */
package com.soltalix.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talmerex.MediaPlayer.ArcMediaPlayer;
import com.talmerex.vrkit.VRConst;
import com.talmerex.vrkit.VRVideoView;
import com.soltalix.R;
import com.soltalix.activity.vr.StatisticsVRMediaPlayer;
import com.soltalix.bean.ItemBean;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.floatUtil.FloatWindow;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * This view is itself the Runnable posted as the overlay auto-hide task, so removeCallbacks(this)
 * cancels any pending hide.
 */
public class FloatVRPlayerView extends FrameLayout implements ArcMediaPlayer.OnCompletionListener, ArcMediaPlayer.OnPreparedListener, View.OnClickListener, ArcMediaPlayer.OnInfoListener, Runnable {
    private static final String TAG = "FloatVRPlayerView";


    private StatisticsVRMediaPlayer mMediaPlayer;
    private Context mContext;
    private VRVideoView vrVideoView;
    private View view;
    private RelativeLayout controlContainer;
    private MyLoadingView loadingView;
    private ImageView startBtn;

    /**
     * Flips on each switchControlUIDisplay call that the spinner doesn't block; true means the
     * overlay was just hidden, false that it is showing.
     */
    private boolean mShowControlUI = false;

    /**
     * Set by onPrepared, by buffering end and by the start button; it picks the start button icon
     * and whether a press pauses or starts.
     */
    private boolean isPlaying = false;

    /**
     * Four x,y,z vertices on the plane z = -0.85, spanning ±0.52 by ±0.29, a width-to-height ratio
     * of about 1.79, close to 16:9.
     */
    private float[] squareCoords = {
            -0.52f, 0.29f, -0.85f, // top left
            -0.52f, -0.29f, -0.85f, // bottom left
            0.52f, -0.29f, -0.85f, // bottom right
            0.52f, 0.29f, -0.85f, // top right
    };

    /**
     * Set by setData; onPrepared parses mAsset, and progress saving and the detail page use it, so
     * setData must run before the player finishes preparing.
     */
    private String mAsset;
    private String mAssetType;
    private int mIndex;

    public FloatVRPlayerView(Context context) {
        this(context, null);
    }

    public FloatVRPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatVRPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Runs from the constructor after all field initializers, so mRenderMode and mControlMode
     * already hold the first mModes entry, FULLVIEW with TOUCH_AND_GYROSCOPE. A failure while
     * loading the background image or measuring the screen is only logged, and the rest of setup
     * still runs.
     */
    private void init(Context context) {
        mContext = context;
        vrVideoView = new VRVideoView(context);
        vrVideoView.setVideo3DMode(VRConst.Video3DMode.LeftRight);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("360.jpg"));
            if (null != bitmap) {
                Log.d(TAG, "bitmap:width=" + bitmap.getWidth() + " ,height=" + bitmap.getHeight());
            } else {
                Log.d(TAG, "bitmap == null");
            }
            vrVideoView.setBackgroundImage(bitmap);// 设置背景图，如果需要
            vrVideoView.setVideoCoords(squareCoords);// 设置渲染屏幕坐标，如果需要
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Physical size in meters: a 1080 pixel wide screen at 400 dpi gives 1080 / 400 *
            // 0.0254, about 0.0686 m.
            Point screenVerSize = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(screenVerSize);
            // screen size in meters (0.0254 m per inch)
            vrVideoView.setScreenSize(screenVerSize.x / dm.xdpi * 0.0254f,
                    screenVerSize.y / dm.ydpi * 0.0254f);
        } catch (Exception e) {
            Log.d(TAG, "exception:" + e.toString());
        }
        /************************************************
         * 设置初始渲染模式
         ************************************************/
        setControlMode();
        // The control mode is settled first because setControlMode may replace a gyroscope mode
        // with TOUCH when the device has no motion sensor.
        vrVideoView.setRenderMode(this.mRenderMode);

        LayoutParams vrParamas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vrParamas.gravity = Gravity.CENTER;
        addView(vrVideoView, vrParamas);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The overlay is inflated without a parent and added after the VRVideoView, so it draws on
        // top of the video.
        view = inflater.inflate(R.layout.layout_floating_video, null, false);
        FrameLayout surfaceContainer = view.findViewById(R.id.surface_container);
        controlContainer = view.findViewById(R.id.controlContainer);
        ImageView normalMode = view.findViewById(R.id.normalMode);
        startBtn = view.findViewById(R.id.start);
        ImageView smallClose = view.findViewById(R.id.small_close);
        loadingView = view.findViewById(R.id.loadingView);
        smallClose.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        normalMode.setOnClickListener(this);
        view.setBackground(context.getResources().getDrawable(R.drawable.live_bg_14));
        // The surface container stays hidden, and the controls and spinner start hidden until
        // loading begins.
        surfaceContainer.setVisibility(GONE);
        controlContainer.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, viewParams);
    }

    public void initFloatVRMediaPlayer(Context context, String mAppId, String mAppKey, String mAppSecret, String uri) {
        // The spinner is shown before anything else; while it is visible switchControlUIDisplay
        // returns at once, so taps cannot bring up the controls during loading.
        showVideoLoadingView();
        //plugin 配置文件
        String pluginConfigPath = context.getFilesDir().getAbsolutePath() + "/MV3Plugin.ini";
        mMediaPlayer = new StatisticsVRMediaPlayer();
        mMediaPlayer.setConfigFile(context, pluginConfigPath);
        mMediaPlayer.validate(context, mAppId, mAppKey, mAppSecret);

        mMediaPlayer.reset();
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Talmerex Player/3.5");
        headers.put("Referer", "Talmerex Sample Player");
        // A data source failure is only printed, and prepareAsync still runs afterwards.
        try {
            mMediaPlayer.setDataSource(uri, headers);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Listeners are registered before prepareAsync so the asynchronous prepare reports back to
        // this view.
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);

        vrVideoView.setMediaPlayer(mMediaPlayer);
        mMediaPlayer.setConfig(83886324, 2);
        mMediaPlayer.prepareAsync();
    }


    public void setData(String asset, int index, String assetType) {
        mAsset = asset;
        mIndex = index;
        mAssetType = assetType;
    }


    /************************************************
     * 控制模式
     *
     * @return 0表示不改变控制模式;1 表示转为触屏模式
     ************************************************/
    private int setControlMode() {
        int ret = 0;
        /***********************************************************
         * 如果选择陀螺仪模式，需要确保手机存在陀螺仪传感器
         * 否则会自动转为触屏模式
         **********************************************************/
        if ((mControlMode == VRConst.ControlMode.GYROSCOPE || mControlMode == VRConst.ControlMode.TOUCH_AND_GYROSCOPE) && vrVideoView.isMotionSensorPresent() == false) {
            Log.e(TAG, "该设备不支持陀螺仪，将自动转为触屏模式");
            // FindModeIndex then looks for an entry using TOUCH; if none matches, miCurrentMode
            // keeps its old value.
            mControlMode = VRConst.ControlMode.TOUCH;
            FindModeIndex();
            ret = 1;
        }
        /**********************************************************
         * 设置控制模式
         **********************************************************/
        vrVideoView.setControlMode(mControlMode);
        //由于需要变形渲染，设置变形参数
        if ((mRenderMode == VRConst.RenderMode.VR3DVIEW || mRenderMode == VRConst.RenderMode.FULLVIEW3D) && (mControlMode == VRConst.ControlMode.GYROSCOPE)) {
            float xCoeff = 0.2f, yCoeff = 0.2f;//注意这里的比例用于变形的操作,请根据实际的终端屏幕做适当调整.在镜片的软件佩戴时需要根据实际的镜片参数进行调整
            vrVideoView.setDistortionCoefficients(xCoeff, yCoeff);
        } else {
            // Only VR3DVIEW or FULLVIEW3D combined with plain GYROSCOPE gets 0.2, 0.2; the default
            // TOUCH_AND_GYROSCOPE or any 2D render mode turns distortion off.
            vrVideoView.setDistortionCoefficients(0, 0);
        }
        return ret;
    }
    /************************************************
     * 渲染模式
     ************************************************/
    ModeCombination[] mModes = {
            new ModeCombination(VRConst.RenderMode.FULLVIEW, VRConst.ControlMode.TOUCH_AND_GYROSCOPE, R.string.app_name),
            new ModeCombination(VRConst.RenderMode.FULLVIEW3D, VRConst.ControlMode.TOUCH_AND_GYROSCOPE, R.string.app_name),
    };

    private int miCurrentMode = 0;

    /**
     * Linear search for the entry whose control and render modes both equal the current ones; it
     * stops at the first match and returns the stored index unchanged when none matches.
     */
    private int FindModeIndex() {
        int len = mModes.length;
        for (int i = 0; i < len; ++i) {
            if (mModes[i].ctrlMode == mControlMode && mModes[i].renderMode == mRenderMode) {
                miCurrentMode = i;
                break;
            }
        }
        return miCurrentMode;
    }

    /**
     * Instance initializers run in textual order, so these two fields rely on mModes and
     * miCurrentMode being declared above them; declared earlier, they would read a null array.
     */
    VRConst.RenderMode mRenderMode = mModes[miCurrentMode].renderMode;

    VRConst.ControlMode mControlMode = mModes[miCurrentMode].ctrlMode;

    /**
     * Pairs a render mode with a control mode and a string resource id for its label.
     */
    private static class ModeCombination {

        public ModeCombination(VRConst.RenderMode renderMode, VRConst.ControlMode ctrlMode, int nameid) {
            this.renderMode = renderMode;
            this.ctrlMode = ctrlMode;
            this.txtLabel = nameid;
        }

        VRConst.RenderMode renderMode;
        VRConst.ControlMode ctrlMode;
        int txtLabel;
    }

    private void showVideoLoadingView() {
        loadingView.setVisibility(VISIBLE);
        loadingView.startPlay();
        switchControlUIDisplay();
    }

    /**
     * The spinner is hidden before the toggle so switchControlUIDisplay can proceed; after the
     * first load this flips mShowControlUI from false to true, leaving the overlay hidden.
     */
    private void dismissVideoLoadingView() {
        loadingView.stopPlay();
        loadingView.setVisibility(GONE);
        switchControlUIDisplay();
    }

    private void switchControlUIDisplay() {
        if (loadingView.getVisibility() == VISIBLE) {
            return;
        }
        // The flag starts false; the first toggle after loading sets it true and hides the
        // overlay, and the next tap sets it false and shows it.
        mShowControlUI = !mShowControlUI;
        if (mShowControlUI) {
            controlContainer.setVisibility(GONE);
            view.setBackground(mContext.getResources().getDrawable(R.drawable.live_bg_transparent));
            // Cancels a pending auto-hide, since the overlay is already hidden.
            controlContainer.removeCallbacks(this);
        } else {
            controlContainer.setVisibility(VISIBLE);
            view.setBackground(mContext.getResources().getDrawable(R.drawable.live_bg_14));
            if (isPlaying) {
                startBtn.setImageResource(R.mipmap.ic_pause_white);
            } else {
                startBtn.setImageResource(R.mipmap.ic_play_white);
            }
            // Schedules run() to hide the overlay after 3000 ms.
            controlContainer.postDelayed(this, 3000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switchControlUIDisplay();
        }
        super.onTouchEvent(event);
        // Returning true also consumes ACTION_DOWN, which Android needs before it delivers the
        // later ACTION_UP of the same gesture to this view.
        return true;
    }

    @Override
    public void onCompletion(ArcMediaPlayer arcMediaPlayer) {
        // Reaching the end closes the window the same way as the close button, saving the final
        // position.
        destroyFloatView();
    }

    @Override
    public void onPrepared(ArcMediaPlayer arcMediaPlayer) {
        // The asset id is the assetId query parameter of mAsset; when it is absent the lookup uses
        // an empty string.
        Uri data = Uri.parse(mAsset);
        String assetId = "";
        if (null != data && null != data.getQueryParameter("assetId")) {
            assetId = data.getQueryParameter("assetId");
        }
        Log.e(TAG, "onPrepared::assetId--->>>" + assetId);
        // The first ItemBean row with that asset id supplies a saved position; a position of zero
        // or less starts from the beginning.
        List<ItemBean> itemBeans = LitePal.where("assetId=?", assetId).find(ItemBean.class);
        ItemBean itemBean = itemBeans.isEmpty() ? null : itemBeans.get(0);
        if (null != itemBean && itemBean.getmProgress() > 0) {
            mMediaPlayer.seekTo(itemBean.getmProgress());
        }
        mMediaPlayer.start();
        isPlaying = true;
        // Dismisses only while the spinner is visible, so the overlay toggle doesn't run a second
        // time when the spinner is already hidden.
        if (loadingView.getVisibility() == VISIBLE) {
            dismissVideoLoadingView();
        }
    }

    @Override
    public boolean onInfo(ArcMediaPlayer arcMediaPlayer, int what, int extra) {
        // Buffering start shows the spinner and buffering end hides it; all other codes only log
        // or are ignored, and every code returns true.
        switch (what) {
            case 701: // buffering start
                Log.e(TAG, "----MEDIA_INFO_BUFFERING_START-----");
                showVideoLoadingView();
                break;
            case 702: // buffering end
                Log.e(TAG, "----MEDIA_INFO_BUFFERING_END-----");
                isPlaying = true;
                dismissVideoLoadingView();
                break;
            case 900:
                Log.e(TAG, "video decode succeeded, start rendering");
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normalMode:
                destroyFloatView();
                // mContext is cast to Activity, so this button needs a view created with an
                // Activity context; the player is released before the detail page opens.
                CommonUtils.clickToDetailPage((Activity) mContext, mAsset, mAssetType, "", "");
                break;
            case R.id.small_close:
                destroyFloatView();
                break;
            case R.id.start:
                // Only resuming schedules the auto-hide; pausing cancels it, so the overlay stays
                // up with the play icon.
                if (isPlaying) {
                    mMediaPlayer.pause();
                    startBtn.setImageResource(R.mipmap.ic_play_white);
                    controlContainer.removeCallbacks(this);
                } else {
                    mMediaPlayer.start();
                    startBtn.setImageResource(R.mipmap.ic_pause_white);
                    controlContainer.postDelayed(this, 3000);
                }
                isPlaying = !isPlaying;
                break;
        }

    }

    @Override
    public void run() {
        // Auto-hide task; unlike switchControlUIDisplay it leaves mShowControlUI unchanged.
        controlContainer.setVisibility(GONE);
        view.setBackground(mContext.getResources().getDrawable(R.drawable.live_bg_transparent));
    }

    private void destroyFloatView() {
        // Progress is saved first, while the player can still report position and duration, with
        // mAsset and mIndex from setData.
        VideoCacheUtil.upDataProgress(mAsset, mIndex, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), 0);
        controlContainer.removeCallbacks(this);
        // The player is released only when a floating window exists; the video view is detached
        // from the player before reset and release, and the field is cleared afterwards.
        if (null != FloatWindow.get()) {
            FloatWindow.destroy();
            if (null != mMediaPlayer) {
                if (null != vrVideoView) {
                    vrVideoView.setMediaPlayer(null);
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }
}
