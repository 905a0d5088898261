/*
 * Drives the settings screen. It binds the rows for account, playback, picture quality, cache,
 * version and legal pages, and routes most taps through one onClick switch into small handler
 * methods. The bottom sheets (cache clean, quality choice, avatar source) share one mask view and
 * the currentShowingView field, so each show and hide goes through that field. An avatar change
 * runs as a chain of activity results: camera or album, then a crop Intent, then a shrink step and
 * an upload whose reply arrives in requestSuccess. Preferences hold the quality codes, playback
 * switches and login fields that onResume reads and the logout flow clears.
 */
package com.soltalix.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.volley.toolbox.CommonRequest;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.util.Log;
import com.soltalix.App;
import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.comp.SwitchButton;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.ClearCacheUtil;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.DataCleanManager;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PathUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.RealPathFromUriUtil;
import com.soltalix.util.SystemUtil;
import com.soltalix.util.UpdataUtil;
import com.soltalix.util.VideoCacheUtil;
import com.soltalix.util.umeng.UMConfigHelper;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import ssb.utv.livePlayer.UGCManager;

import lanmerel.tv.json.JSON;

public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";

    private View versionView; //版本
    private TextView versionName; //版本
    private TextView versionText; //是否为最新版本
    private View private_policy; // 隐私协议
    private LinearLayout terms_of_service; // 用户协议
    private View binding_account; //绑定第三方账号
    private SwitchButton autoPlay; //随开随观
    private SwitchButton alwaysPlay; //自动播放
    private LinearLayout email_View;
    private LinearLayout wifi_definition_View; //WIFI画质
    private LinearLayout traffic_definition_View; //移动数据画质
    private LinearLayout cacheNum_View; //缓存占用大小
    private TextView wifi_Definition; //当前wifi画质
    private TextView traffic_Definition; //当前移动数据画质
    private TextView definition_text; // Wifi画质  移动数据画质
    private TextView cacheNum; //缓存占用
    private View logoutView;

    //用户信息
    private ImageLoaderView userImg;
    private TextView zhanghao;
    private TextView userName;
    private LinearLayout userName_View;
    private TextView accountId;
    private TextView email;


    //可点击子控件的父容器
    private View setPhoneView;

    //弹窗包装父容器
    private View widgetMask;
    //清除缓存界面
    private View clean;
    //修改画质界面
    private View definition;
    //切换用户头像界面
    private View usericon;

    //当前显示weight
    private View currentShowingView;


    private View cleanCache;
    private View cleanCancel;

    private View photograh;
    private View album;

    private View highest;
    private View high;
    private View standard;
    private View definitionCancel;


    /**
     * The row TextView whose quality is being changed. setWifi_definition or setTraffic_definition
     * sets it when the quality sheet opens, and the three setDefinition_ methods compare its id to
     * decide which preference key to write.
     */
    private View changeDefinition;

    private View changeCancel;

    private View loadRoot;//缓存清理 loading框父容器
    private View cleaning; //缓存清理 loading框
    private View cleaned;//缓存清理 成功
    private View editiconRoot;//修改头像弹窗父容器
    private View editiconCancel; //修改头像弹窗取消按钮
    private View editiconConfirm;//修改头像弹窗确定按钮
    private ImageView editiconPic;//裁剪后的图像

    //拍照 从相册中选择照片结果码
    public static final int REQUEST_ALBUM = 1;
    /**
     * Request codes 1 to 5 are distinct so that onActivityResult can tell the album, camera, crop,
     * name and email flows apart. REQUEST_ALBUM sits just above.
     */
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_EDIT = 3;

    /**
     * The base name of the crop output file. showEditiconImg sets it and the REQUEST_EDIT branch
     * reads it back, so the cropped picture is found only while this still holds the name used
     * when the crop was started.
     */
    private String PHOTO_CUT_NAME; //存放截取的名称
    public static final int REQUEST_CHANGE_NAME = 4;
    public static final int REQUEST_CHANGE_ACCOUNTID = 5;
    private ExecutorService cachedThreadPool;

    //app是否有新版
    private boolean appHasUpdate;

    public SettingActivity() {
        this.cachedThreadPool = Executors.newCachedThreadPool();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar title comes from the setting_1 string and is set after the base
        // activity's onCreate has run.
        this.initActionBar(this.getResources().getString(R.string.setting_1));
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        // These lookups must finish before initWidget runs at the end of this method, because
        // clickable() registers listeners on these fields.
        this.setPhoneView = this.findViewById(R.id.setPhoneView);
        this.logoutView = this.findViewById(R.id.logoutView);

        this.userImg = (ImageLoaderView) this.findViewById(R.id.userImg);

        this.zhanghao = (TextView) this.findViewById(R.id.zhanghao);

        this.userName = (TextView) this.findViewById(R.id.userName);
        this.userName_View = (LinearLayout) findViewById(R.id.userName_View);

        this.accountId = (TextView) this.findViewById(R.id.accountId);
        this.email = (TextView) this.findViewById(R.id.email);
        email_View = (LinearLayout) findViewById(R.id.email_View);

        this.wifi_Definition = (TextView) this.findViewById(R.id.wifi_definition);
        this.wifi_definition_View = (LinearLayout) findViewById(R.id.wifi_definition_View);

        this.traffic_Definition = (TextView) this.findViewById(R.id.traffic_definition);
        this.traffic_definition_View = (LinearLayout) this.findViewById(R.id.traffic_definition_View);

        this.cacheNum = (TextView) this.findViewById(R.id.cacheNum);
        this.cacheNum_View = (LinearLayout) this.findViewById(R.id.cacheNum_View);

        this.versionView = this.findViewById(R.id.versionView);
        this.versionName = (TextView) this.findViewById(R.id.versionName);
        this.versionText = (TextView) this.findViewById(R.id.versionText);

        this.private_policy = this.findViewById(R.id.private_policy);
        terms_of_service = (LinearLayout) this.findViewById(R.id.terms_of_service);

        this.binding_account = this.findViewById(R.id.binding_account);
        this.autoPlay = (SwitchButton) this.findViewById(R.id.autoPlay);
        this.alwaysPlay = (SwitchButton) this.findViewById(R.id.alwaysPlay);

        // First-run seeding: when the checked preference is empty, code "0" (1080p) is stored
        // under key "0" and code "1" (720p) under key "1", and both switches are turned on. The
        // last save writes a non-empty value under the same key checked here, so later launches
        // take the else branch.
        if (TextUtils.isEmpty(PreferencesUtil.getString(""))) {
            PreferencesUtil.saveString("0", "0");
            PreferencesUtil.saveString("1", "1");
            // The labels are set directly because getDefinition is only called in the else branch.
            wifi_Definition.setText("1080p");
            traffic_Definition.setText("720p");
            autoPlay.setChecked(true);
            alwaysPlay.setChecked(true);


            PreferencesUtil.saveBoolean("isVoluntarilyPlay", true);
            PreferencesUtil.saveBoolean("isAutoPlay", true);
            PreferencesUtil.saveString("", "false");
        } else {
            // The switch's current state is passed as the default, so a missing preference leaves
            // the switch as the layout set it.
            autoPlay.setChecked(PreferencesUtil.getBoolean("isVoluntarilyPlay", autoPlay.isChecked()));
            alwaysPlay.setChecked(PreferencesUtil.getBoolean("isAutoPlay", alwaysPlay.isChecked()));
            getDefinition();
        }

        this.initWidget();
    }

    /**
     * Maps the stored codes to labels. Key "0" holds the Wi-Fi quality and key "1" the mobile
     * quality, with code "0" for 1080p, "1" for 720p and "2" for 480p. Any other code, including a
     * missing one, leaves the label text untouched. For example, a stored "2" under key "1" shows
     * 480p on the mobile row.
     */
    private void getDefinition() {

        if ("0".equals(PreferencesUtil.getString("0"))) {
            wifi_Definition.setText("1080p");
        } else if ("1".equals(PreferencesUtil.getString("0"))) {
            wifi_Definition.setText("720p");
        }else if ("2".equals(PreferencesUtil.getString("0"))) {
            wifi_Definition.setText("480p");
        }

        if ("0".equals(PreferencesUtil.getString("1"))) {
            traffic_Definition.setText("1080p");
        } else if ("1".equals(PreferencesUtil.getString("1"))) {
            traffic_Definition.setText("720p");
        }else if ("2".equals(PreferencesUtil.getString("1"))) {
            traffic_Definition.setText("480p");
        }
    }

    /**
     * Looks up the sheets, their buttons and the loading overlay, then wires every listener
     * through clickable().
     */
    private void initWidget() {
        this.widgetMask = this.findViewById(R.id.widget_mask);

        this.clean = this.findViewById(R.id.clean_cache_root);
        this.definition = this.findViewById(R.id.definithons_root);
        this.usericon = this.findViewById(R.id.change_usericon_root);

        this.cleanCache = this.findViewById(R.id.clean_cache);
        this.cleanCancel = this.findViewById(R.id.clean_cancel);

        this.photograh = this.findViewById(R.id.take_photo);
        this.album = this.findViewById(R.id.choose_album);
        this.changeCancel = this.findViewById(R.id.change_cancel);

        this.highest = this.findViewById(R.id.definition_highest);
        this.high = this.findViewById(R.id.definition_high);
        this.standard = this.findViewById(R.id.definition_standard);
        this.definitionCancel = this.findViewById(R.id.definition_cancel);

        this.loadRoot = this.findViewById(R.id.widget_setting_loading);
        this.cleaning = this.findViewById(R.id.cleaning);
        this.cleaned = this.findViewById(R.id.cleaned);

        this.editiconCancel = this.findViewById(R.id.widget_editicon_cancel);
        this.editiconConfirm = this.findViewById(R.id.widget_editicon_confirm);
        this.editiconPic = (ImageView) this.findViewById(R.id.widget_editicon_pic);
        this.editiconRoot = this.findViewById(R.id.widget_editicon_root);

        View cache_loading_pic = this.findViewById(R.id.widget_cache_loading_pic);
        this.clickable();
        // The spinner animation is started once here with a linear interpolator so it advances at
        // a constant rate. It starts whether or not the loading overlay is visible.
        Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_setting_loading);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        cache_loading_pic.startAnimation(loadingAnimation);
    }


    /**
     * Registers the activity as the single listener for the rows and for every sheet view, so all
     * these taps land in onClick. Setting a listener also makes the sheet roots and overlay views
     * clickable, so they consume taps instead of passing them to views behind. Of these, only
     * widget_mask has a case in onClick, where a tap closes the open sheet.
     */
    private void clickable() {
        this.setPhoneView.setOnClickListener(this);
        this.zhanghao.setOnClickListener(this);
        this.accountId.setOnClickListener(this);
        this.email_View.setOnClickListener(this);
        this.wifi_definition_View.setOnClickListener(this);
        this.traffic_definition_View.setOnClickListener(this);
        this.cacheNum_View.setOnClickListener(this);
        this.versionView.setOnClickListener(this);
        this.versionName.setOnClickListener(this);
        this.versionText.setOnClickListener(this);
        this.private_policy.setOnClickListener(this);
        this.terms_of_service.setOnClickListener(this);
        this.binding_account.setOnClickListener(this);
        this.autoPlay.setOnClickListener(this);
        this.alwaysPlay.setOnClickListener(this);

        //weight popupwindows
        this.widgetMask.setOnClickListener(this);
        this.clean.setOnClickListener(this);
        this.definition.setOnClickListener(this);
        this.usericon.setOnClickListener(this);

        this.cleanCache.setOnClickListener(this);
        this.cleanCancel.setOnClickListener(this);

        this.photograh.setOnClickListener(this);
        this.album.setOnClickListener(this);
        this.changeCancel.setOnClickListener(this);
        this.highest.setOnClickListener(this);
        this.high.setOnClickListener(this);
        this.standard.setOnClickListener(this);
        this.definitionCancel.setOnClickListener(this);

        this.loadRoot.setOnClickListener(this);

        this.cleaning.setOnClickListener(this);
        this.cleaned.setOnClickListener(this);
        this.editiconCancel.setOnClickListener(this);
        this.editiconConfirm.setOnClickListener(this);
        this.editiconPic.setOnClickListener(this);
        this.editiconRoot.setOnClickListener(this);


    }


    @Override
    public void onClick(final View view) {
        // super.onClick runs first for every id. Ids without a case in the switch are ignored by
        // this method.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.autoPlay: {
                // The switch's isChecked() at click time is saved to the preference that initView
                // reads back on the next launch.
                PreferencesUtil.saveBoolean("isVoluntarilyPlay", autoPlay.isChecked());
                break;
            }
            case R.id.alwaysPlay: {
                PreferencesUtil.saveBoolean("isAutoPlay", alwaysPlay.isChecked());
                break;
            }
            case R.id.email_View: {
                setEmail();
                break;
            }
            case R.id.wifi_definition_View: {
                setWifi_definition();
                break;
            }
            case R.id.traffic_definition_View: {
                setTraffic_definition();
                break;
            }
            case R.id.definition_cancel: {
                setDefinition_cancel();
                break;
            }
            case R.id.definition_standard: {
                // The three quality buttons depend on changeDefinition having been set by the row
                // tap that opened this sheet.
                setDefinition_standard(changeDefinition);
                break;
            }

            case R.id.definition_high: {
                setDefinition_high(changeDefinition);
                break;
            }
            case R.id.definition_highest: {
                setDefinition_hightest(changeDefinition);
                break;
            }
            case R.id.binding_account: {
                setBindAccout();
                break;
            }
            case R.id.clean_cancel: {
                setCleancancel();
                break;
            }
            case R.id.clean_cache: {
                setCleanCache();
                break;
            }
            case R.id.widget_mask: {
                setwidget_mask();
                break;
            }
            case R.id.cacheNum_View: {
                setcacheNum();
                break;
            }
            case R.id.change_cancel: {
                setchange_cancel();
                break;
            }
            case R.id.choose_album: {
                setchoose_album();
                break;
            }
            case R.id.take_photo: {
                settake_photo();
                break;
            }
            case R.id.terms_of_service: {
                setTermsOfService();
                break;
            }
            case R.id.private_policy: {
                setPrivatePolicy();
                break;
            }
            case R.id.userImg: {
                setuserImg();
                break;
            }
            case R.id.userName_View: {
                setusername();
                break;
            }
            case R.id.accountId: {
                setAccountId();
                break;
            }
        }
    }

    private void setAccountId() {

    }

    /**
     * Opens the email change screen only from the token-valid callback of
     * BMSUtils.checkTokenIsExpired; the invalid callback does nothing here. The new value returns
     * under REQUEST_CHANGE_ACCOUNTID.
     */
    private void setEmail() {
        BMSUtils.checkTokenIsExpired(this, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AccountVerifyActivity.class);
                intent.putExtra("type", "0");
                startActivityForResult(intent, REQUEST_CHANGE_ACCOUNTID);
            }

            @Override
            public void onTokenIsInvalid() {

            }
        });
    }

    private void setDefinition_cancel() {
        hideWidget(definition);
    }

    /**
     * Writes code "2" (480p) under key "0" or key "1", depending on which row opened the sheet,
     * and updates that label. The sheet closes even when the view matches neither row.
     */
    private void setDefinition_standard(View view) {
        if (view.getId() == R.id.wifi_definition) {
            wifi_Definition.setText("480p");
            PreferencesUtil.saveString("0", "2");
        } else if (view.getId() == R.id.traffic_definition) {
            traffic_Definition.setText("480p");
            PreferencesUtil.saveString("1", "2");
        }
        hideWidget(definition);
    }


    /**
     * Same pattern as setDefinition_standard, with code "1" for 720p.
     */
    private void setDefinition_high(View view) {
        if (view.getId() == R.id.wifi_definition) {
            wifi_Definition.setText("720p");
            PreferencesUtil.saveString("0", "1");
        } else if (view.getId() == R.id.traffic_definition) {
            traffic_Definition.setText("720p");
            PreferencesUtil.saveString("1", "1");
        }
        hideWidget(definition);
    }

    /**
     * Same pattern as setDefinition_standard, with code "0" for 1080p.
     */
    private void setDefinition_hightest(View view) {
        if (view.getId() == R.id.wifi_definition) {
            wifi_Definition.setText("1080p");
            PreferencesUtil.saveString("0", "0");
        } else if (view.getId() == R.id.traffic_definition) {
            traffic_Definition.setText("1080p");
            PreferencesUtil.saveString("1", "0");
        }
        hideWidget(definition);
    }

    /**
     * Sets the mobile row as the target, retitles the shared sheet and slides it in. The same
     * sheet serves both rows; only changeDefinition and the title differ.
     */
    private void setTraffic_definition() {
        changeDefinition = traffic_Definition;
        definition_text = (TextView) definition.findViewById(R.id.definition_text);
        definition_text.setText(R.string.setting_13);
        showWidget(definition);
    }

    /**
     * The Wi-Fi counterpart of setTraffic_definition; the target is wifi_Definition and the title
     * is setting_12.
     */
    private void setWifi_definition() {
        changeDefinition = wifi_Definition;
        definition_text = (TextView) definition.findViewById(R.id.definition_text);
        definition_text.setText(R.string.setting_12);
        showWidget(definition);
    }

    /**
     * Opens the third-party binding screen only after the token is reported valid. No result is
     * expected back.
     */
    private void setBindAccout() {
        BMSUtils.checkTokenIsExpired(this, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                Intent intent = new Intent(SettingActivity.this, BindThirdPartyActivity.class);
                startActivity(intent);
            }

            @Override
            public void onTokenIsInvalid() {

            }
        });

    }

    private void setCleancancel() {
        hideWidget(clean);
    }

    /**
     * Shows the overlay with the in-progress view, clears the cache at once, then takes two 400 ms
     * steps on the main looper. At 400 ms it switches to the done view and closes the open sheet.
     * At 800 ms it hides the overlay and sets the size label to the formatted value of 1.0, the
     * same value initDates falls back to; the cache folders are not measured again.
     */
    private void setCleanCache() {
        loadRoot.setVisibility(View.VISIBLE);
        cleaning.setVisibility(View.VISIBLE);
        cleaned.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                cleaning.setVisibility(View.INVISIBLE);
                cleaned.setVisibility(View.VISIBLE);
                hideWidget(currentShowingView);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        cleaned.setVisibility(View.INVISIBLE);
                        loadRoot.setVisibility(View.INVISIBLE);
                        cacheNum.setText(DataCleanManager.getFormatSize(1.0));

                    }
                }, 400);
            }
        }, 400);
        // This runs before either delayed step, because runnables posted to the main looper only
        // run after this click handler returns.
        ClearCacheUtil.clearAllCache(this);

    }

    private void setwidget_mask() {
        // Closes whichever sheet showWidget last opened; one mask serves all the sheets.
        hideWidget(currentShowingView);
    }

    private void setcacheNum() {
        showWidget(clean);
    }

    private void setchange_cancel() {
        hideWidget(usericon);
    }

    private void setchoose_album() {

        BMSUtils.checkTokenIsExpired(this, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent, REQUEST_ALBUM);
            }

            @Override
            public void onTokenIsInvalid() {

            }
        });

    }

    private void settake_photo() {
        this.openCamera();
    }

    private void setTermsOfService() {
        // Opens the terms page on the h5 server in WebActivity. The "type" extra "3" differs from
        // the privacy page's "4".
        startActivity(new Intent(this,WebActivity.class)
                .putExtra("url",BuildConfig.server("h5") + "/TermsofService.html").putExtra("type","3")

        );

    }

    private void setPrivatePolicy() {
        startActivity(new Intent(this,WebActivity.class)
                .putExtra("url",BuildConfig.server("h5") + "/PrivacyPolicy.html").putExtra("type","4")

        );
    }

    private void setuserImg() {
        // The avatar source sheet (camera or album) is shown only after the token is reported
        // valid.
        BMSUtils.checkTokenIsExpired(this, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                showWidget(usericon);

            }

            @Override
            public void onTokenIsInvalid() {

            }
        });

    }

    private void setusername() {
        // Passes the current name text as the "name" extra. The edited value comes back as the
        // "content" extra under REQUEST_CHANGE_NAME.
        BMSUtils.checkTokenIsExpired(this, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
            @Override
            public void onTokenIsValid() {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ChangeUserNameActivity.class);
                intent.putExtra("name", userName.getText());
                startActivityForResult(intent, REQUEST_CHANGE_NAME);
            }

            @Override
            public void onTokenIsInvalid() {

            }
        });
    }


    /**
     * 获取保存图片的Uri
     */
    public Uri getOutputMediaFileUri(Context context, String mediaFileName, boolean getFullPath) {
        // With getFullPath false, mediaFileName is treated as a directory, created if absent, and
        // the photo path is that string plus "temp.jpg". A caller therefore passes a trailing
        // slash: ".../Pictures/" gives ".../Pictures/temp.jpg". With getFullPath true,
        // mediaFileName is used as the file path itself. The method returns null when the storage
        // root from PathUtil is missing and cannot be created.
        File mediaStorageDir = null;
        File PhotoFile = null;
        try {
            mediaStorageDir = new File(PathUtil.getStoragePath(context));
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            if (!getFullPath) {
                mediaStorageDir = new File(mediaFileName);
                if (!mediaStorageDir.exists())
                    mediaStorageDir.mkdirs();
                PhotoFile = new File(mediaFileName + "temp.jpg");
            } else {
                PhotoFile = new File(mediaFileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri;
        //7.0适配 android.os.FileUriExposedException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under one of its configured paths, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.soltalix.fileprovider", PhotoFile);
        } else {
            uri = Uri.fromFile(PhotoFile);
        }
        return uri;
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Runtime permission checks apply only from Android 6.0; on older versions the camera
        // starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            // Without the camera permission, permissions are requested and the camera Intent is
            // started from onRequestPermissionsResult once the camera permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 123 is the one onRequestPermissionsResult matches. All three
                // permissions are requested together.
                ActivityCompat.requestPermissions(this, mPermissionList, 123);
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full-size photo to Pictures/temp.jpg under the storage root. The
        // REQUEST_CAMERA branch rebuilds this same URI instead of reading it from the result
        // Intent.
        Uri uri = getOutputMediaFileUri(this, PathUtil.getStoragePath(App.getContext()) + "/Pictures/", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI used from Android 7.0.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current CAMERA permission instead of grantResults, so a denial of only the
        // storage permissions still reopens the camera. A denied camera permission ends the flow
        // here.
        if (requestCode == 123 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            this.openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The email label is refreshed from preferences before the result code check, so it
        // updates even when the returned screen was cancelled.
        email.setText(PreferencesUtil.getString("email"));
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            // Album flow: the picked content URI is resolved to a file path, and a null path ends
            // the flow. The path is parsed as a URI only to take its path part, then wrapped again
            // by getOutputMediaFileUri with getFullPath true before cropping.
            String path = RealPathFromUriUtil.getRealPathFromUri(this, data.getData());
            if (path == null) {
                return;
            }
            Uri uri = Uri.parse(path);
            String outPath = uri.getPath();
            Uri mUri = getOutputMediaFileUri(this, outPath, true);
            showEditiconImg(mUri);
        } else if (requestCode == REQUEST_CHANGE_NAME) {
            // An empty or missing "content" extra falls back to a fixed default nickname, which is
            // also stored under "name".
            String value = data.getStringExtra("content");
            if (TextUtils.isEmpty(value)) {
                userName.setText("UTV用户昵称");
                PreferencesUtil.saveString("name", "UTV用户昵称");
            } else {
                userName.setText(value);
                PreferencesUtil.saveString("name", value);

            }

        } else if (requestCode == REQUEST_CAMERA) {
            // Rebuilds the Pictures/temp.jpg URI that openCamera gave the camera, so the crop
            // works on the photo just taken.
            Uri uri = getOutputMediaFileUri(this, PathUtil.getStoragePath(App.getContext()) + "/Pictures/", false);
            showEditiconImg(uri);
        } else if (requestCode == REQUEST_EDIT) {
            // Crop flow: the sheet is closed, the crop output is found from PHOTO_CUT_NAME, shrunk
            // by getLittleFile and uploaded. The upload reply comes to requestSuccess under the
            // "user/login/uploadImg" flag.
            hideWidget(currentShowingView);
            File file = new File(PathUtil.getStoragePath(App.getContext()) + "/Pictures", PHOTO_CUT_NAME + ".jpeg");

            Log.e("tiny", "" + file.exists());
            File littleFile = this.getLittleFile(file);
            if (littleFile != null) {
                RequestManager.postUSERIcon(littleFile, new StringReqEntity("user/login/uploadImg", null), SettingActivity.this);
            }

        } else if (requestCode == REQUEST_CHANGE_ACCOUNTID) {
            // Mirrors the name branch. An empty "content" extra falls back to a fixed default,
            // which is also stored under "email".
            String value = data.getStringExtra("content");
            if (TextUtils.isEmpty(value)) {
                email.setText("UTV换绑邮箱");
                PreferencesUtil.saveString("email", "UTV换绑邮箱");
            } else {
                email.setText(value);
                PreferencesUtil.saveString("email", value);
            }
        }
    }

    /**
     * Produces an upload-size JPEG of file at temp/thumbnail.jpg under the storage root. It
     * decodes the bounds only, picks a sample size from the longer side divided by 200, decodes at
     * that size, then recompresses until the JPEG is under about 101 KB or quality runs out, and
     * copies the bytes to the output file.
     */
    public File getLittleFile(File file) {
        File outFile = new File(PathUtil.getStoragePath(App.getContext()) + "/temp/thumbnail.jpg");
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. The
            // stream is closed and a new one is opened later, because this decode consumed it.
            opts.inJustDecodeBounds = true;
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(fis, null, opts);
            fis.close();

            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            // BitmapFactory reports -1 when it cannot read the image size. This case and a failed
            // read or decode return null; every other path returns outFile.
            if (outWidth == -1 || outHeight == -1) {
                return null;
            } else {
                // Example: 1000×600 gives ratio (int)(1000/200f) = 5, and 300×250 gives (int)1.5 =
                // 1. A square image keeps ratio 1 at any size, because neither strict comparison
                // holds. The ratio becomes inSampleSize for the full decode.
                int ratio = 1;
                if (outWidth > outHeight && outWidth > 200) {
                    ratio = (int) (outWidth / 200f);
                } else if (outWidth < outHeight && outHeight > 200) {
                    ratio = (int) (outHeight / 200f);
                }
                if (ratio <= 0) ratio = 1;
                opts.inSampleSize = ratio;
                opts.inJustDecodeBounds = false; // 不是只读边框
                fis = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                fis.close();
                //对图片进行质量压缩
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The first pass uses quality 100. The loop tests size in whole kilobytes, so it
                // continues only while the output is 103424 bytes (101 KB) or more.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Each retry resets the buffer, compresses at quality and then lowers it by 10, so
                // the passes run at 100, 90, down to 10. After the pass at 10, quality reaches 0
                // and the loop stops even if the output is still too large.
                while (baos.toByteArray().length / 1024 > 100) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                    if (quality <= 0) {
                        break;
                    }
                }

                // The temp directory must exist before createNewFile; otherwise that call throws
                // and the outer catch returns null.
                File fileDir = new File(PathUtil.getStoragePath(App.getContext()) + "/temp/");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                outFile.createNewFile();
                try {
                    FileOutputStream fos = new FileOutputStream(outFile);
                    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                    byte[] buffer = new byte[1024 * 100];
                    while (true) {
                        int len = bais.read(buffer);
                        if (len != -1) {
                            fos.write(buffer, 0, len);
                        } else {
                            break;
                        }
                    }
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure before the write, such as an unreadable source file or createNewFile
            // throwing, logs and returns null, and onActivityResult then skips the upload.
            e.printStackTrace();
            return null;
        }
        // Always the same path, so each call replaces the previous thumbnail. It is also returned
        // when writing threw, in which case the file may be incomplete.
        return outFile;
    }

    /**
     * 裁剪头像
     */
    public void showEditiconImg(Uri fileUri) {
        // Builds a crop request for a square 200×200 JPEG. The output goes to the Pictures folder,
        // named photo_ plus a 14-digit timestamp from year to second, and PHOTO_CUT_NAME keeps
        // that name for the REQUEST_EDIT branch. The read and write grants are added from Android
        // 7.0 so the crop app can open the content URI that getOutputMediaFileUri returns there.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        cropIntent.setDataAndType(fileUri, "image/*");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("crop", true);
        //设置宽高比例
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        cropIntent.putExtra("outputX", 200);
        cropIntent.putExtra("outputY", 200);
        cropIntent.putExtra("noFaceDetection", true);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);

        //是否返回bitmap对象
        cropIntent.putExtra("return-data", true);
        PHOTO_CUT_NAME = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PathUtil.getStoragePath(App.getContext()) + "/Pictures", PHOTO_CUT_NAME + ".jpeg")));
        startActivityForResult(cropIntent, REQUEST_EDIT);

    }

    /**
     * Records the sheet in currentShowingView, shows the mask and animates translationY to minus
     * the sheet's height over 300 ms. The target is absolute, so showing a sheet that is already
     * shown does not move it further.
     */
    private void showWidget(View dialog) {

        currentShowingView = dialog;
        this.widgetMask.setVisibility(View.VISIBLE);
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(dialog, "translationY", -dialog.getHeight());
        slideUp.setDuration(300).start();

    }

    private void hideWidget(View dialog) {
        // Animates translationY to plus the sheet's height, so the shown and hidden positions are
        // two heights apart. The mask is hidden at once without waiting for the animation.
        // currentShowingView is left unchanged, so a later mask tap animates the same sheet again.
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(dialog, "translationY", dialog.getHeight());
        slideDown.setDuration(300).start();
        this.widgetMask.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initDates() {

        // The cache size shown is the sum of the external and internal cache folders. Any
        // exception while measuring shows the formatted 1.0 instead.
        this.versionName.setText(SystemUtil.getVersionName(this));
        try {
            File externalCachePath = this.getExternalCacheDir();
            long externalCacheSize = DataCleanManager.getFolderSize(externalCachePath);
            File internalCachePath = this.getCacheDir();
            long internalCacheSize = DataCleanManager.getFolderSize(internalCachePath);
            long totalCache = externalCacheSize + internalCacheSize;
            this.cacheNum.setText(DataCleanManager.getFormatSize(totalCache));
        } catch (Exception e) {
            e.printStackTrace();
            this.cacheNum.setText(DataCleanManager.getFormatSize(1.0));
        }

        // appHasUpdate starts false, and only the "asm/update" reply in requestSuccess sets it, so
        // the label opens the store page only after that reply. setOnClickListener replaces any
        // earlier listener on versionText, including the activity set in clickable() if that ran
        // first.
        this.appHasUpdate = false;
        this.versionText.setClickable(true);
        this.versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SettingActivity.this.appHasUpdate) {
                    UpdataUtil.jump2Market(SettingActivity.this, "com.android.vending");
                }
            }
        });
        DevicesInfoUtil.fetchDeviceID(this);
        // The "asm/update" flag passed here is the one requestSuccess matches to mark an update as
        // available.
        RequestManager.getASM(this, "appDeviceId=xxxxxxxxxxxx&appPackage=com.soltalix&appVer=253", "asm/update");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // No stored token means logged out. Every account label then shows the setting_21
        // placeholder, the logout row is hidden and the default round avatar loads from an empty
        // URL. The check runs on each resume, so returning from another screen picks up a login or
        // logout.
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            zhanghao.setText(this.getResources().getString(R.string.setting_21));
            userName.setText(this.getResources().getString(R.string.setting_21));
            accountId.setText(this.getResources().getString(R.string.setting_21));
            email.setText(this.getResources().getString(R.string.setting_21));
            logoutView.setVisibility(View.GONE);
            ImageLoader.load(this, "", R.mipmap.ic_default_oval_head, R.mipmap.ic_default_oval_head, userImg, getResources().getDimensionPixelSize(R.dimen.dp_30), true, true, true, false);
        } else {
            // The avatar and name come asynchronously from the freshly fetched user info. The
            // other labels are set from preferences only when the value is non-empty; otherwise
            // they keep their current text.
            BMSUtils.fetchLatestUserInfo(bean-> {
                ImageLoader.load(this, bean.getImgPrefix()+bean.getImage(), R.mipmap.ic_default_oval_head, R.mipmap.ic_default_oval_head, userImg, getResources().getDimensionPixelSize(R.dimen.dp_30), true, true, true, false);
                userName.setText(bean.getName());
            });
            logoutView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(PreferencesUtil.getString("userId")))

                zhanghao.setText(PreferencesUtil.getString("userId"));
            if (!TextUtils.isEmpty(PreferencesUtil.getString("accountId")))
                accountId.setText(PreferencesUtil.getString("accountId"));
            if (!TextUtils.isEmpty(PreferencesUtil.getString("email")))
                email.setText(PreferencesUtil.getString("email"));


        }


    }

    /**
     * Replaces the version label with setting_24 when CommonUtils.compareVersion returns a
     * negative value for the fixed version against the supplied one. A null or empty input changes
     * nothing.
     */
    public void doVersion(String jsonVersion) {
        if (!TextUtils.isEmpty(jsonVersion)) {
            int compare = CommonUtils.compareVersion("15.1.3", jsonVersion);
            if (compare < 0) {
                this.versionName.setText( this.getResources().getString(R.string.setting_24));


            }
        }
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
        this.logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is made unclickable before the request to block repeated taps, and both
                // callbacks make it clickable again.
                SettingActivity.this.logoutView.setClickable(false);
                Map<String, String> logoutMap = new HashMap<>();
                logoutMap.put("accountId", PreferencesUtil.getString("accountId"));
                logoutMap.put("userId", PreferencesUtil.getString("userId"));
                logoutMap.put("userToken", PreferencesUtil.getString("userToken"));
                logoutMap.put("mac", DevicesInfoUtil.fetchDeviceID(SettingActivity.this));
                logoutMap.put("netType", "3");
                logoutMap.put("version", RequestManager.BMS_version);
                // Sends the account id, user id, token, device id, network type and API version as
                // a JSON body to the logout endpoint.
                HttpRequest.proxy().method(1).url(RequestManager.BMS_ROOT_URL+"user/tvlogin/logout").bodyContentType(CommonRequest.BodyContentType.JSON).body(JSON.toJson(logoutMap)).callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra extra) {
                        super.onSuccess(response, extra);
                        Log.e(SettingActivity.TAG, "logout request success, response--->>>" + response);
                        UGCManager.ugcLogin();
                        // removeAlias runs before userId is blanked, because it reads the id from
                        // preferences. The session fields are then cleared, both status flags set,
                        // the video cache emptied and the screen closed.
                        UMConfigHelper.removeAlias(SettingActivity.this, PreferencesUtil.getString("userId"), "UM_ALIAS_TYPE_USER_ID");
                        SettingActivity.this.logoutView.setClickable(true);
                        PreferencesUtil.saveString("accountId", "");
                        PreferencesUtil.saveString("userId", "");
                        PreferencesUtil.saveString("userToken", "");
                        PreferencesUtil.saveString("cm_token","");
                        PreferencesUtil.saveBoolean("login_status",true);
                        PreferencesUtil.saveBoolean("cm_status", true);
                        VideoCacheUtil.clearCache();

                        finish();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        super.onFail(errorNo, errorMsg);
                        Log.e(SettingActivity.TAG, "logout request fail, code--->>>" + errorNo);
                        SettingActivity.this.logoutView.setClickable(true);
                    }
                }).perform();
            }
        });
    }

    @Override
    public void requestSuccess(final String flag, final JSONObject response) {
        // Runs for every successful request, and the flag tells the version check apart from the
        // avatar upload. UI changes go through runOnUiThread, which runs them at once on the main
        // thread and posts them otherwise.
        super.requestSuccess(flag, response);
        if (TextUtils.equals(flag, "asm/update")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SettingActivity.this.appHasUpdate = true;
                    SettingActivity.this.versionText.setText(SettingActivity.this.getResources().getString(R.string.setting_28));
                }
            });
        } else if (TextUtils.equals(flag, "user/login/uploadImg")) {
            // The image URL is stored under "image" as prefix plus file path and shown right away.
            // Only the file path is then sent to changeUserInfo, together with the user id and
            // token.
            final JSONObject json = response.optJSONObject("data");
            final String userImgUrl = (String) json.opt("imgPrefix");
            final String userImgFilePath = (String) json.opt("filePath");
            PreferencesUtil.saveString("image", userImgUrl + userImgFilePath);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(SettingActivity.this,
                            userImgUrl + userImgFilePath,
                            R.mipmap.ic_default_oval_head,
                            R.mipmap.ic_default_oval_head,
                            userImg, getResources().getDimensionPixelSize(R.dimen.dp_30),
                            true, true, true, false);
                }
            });
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", PreferencesUtil.getString("userId"));
            map.put("userToken", PreferencesUtil.getString("userToken"));
            map.put("image", userImgFilePath);
            RequestManager.postUIS(new StringReqEntity("user/login/changeUserInfo", map), SettingActivity.this);
        }
    }

    @Override
    public void requestError(String flag, int type, String message, String jsonError) {
        super.requestError(flag, type, message, jsonError);
    }
}
