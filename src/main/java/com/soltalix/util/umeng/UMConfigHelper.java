/*
 * Sets up the push and analytics SDK and turns taps on push notifications into in-app navigation.
 * initPreUMeng and initUMeng both pick test or production keys from BuildConfig.isTestEnvironment.
 * initUMeng also registers for push and, once a device token arrives, binds the saved userId as an
 * alias so pushes can target that user. dealPushMessage installs a click handler that stores each
 * tapped message as a PushMsgBean and routes on the extra "type" field to a detail page, the home
 * screen, a web page or a UGC live room. setAlias and removeAlias bind and unbind such an alias
 * and only log the result.
 */
package com.soltalix.util.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.soltalix.App;
import com.soltalix.BuildConfig;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.activity.WebActivity;
import com.soltalix.activity.vr.PlayerActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.bean.PushMsgBean;
import com.soltalix.util.AppUtil;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.floatUtil.FloatWindow;

import java.util.Map;

import ssb.utv.livePlayer.UGCManager;

import lanmerel.tv.json.JSON;

public class UMConfigHelper {

    private static final String TAG = "UMConfigHelper";

    /**
     * Used when binding the user id after push registration; unbinding that alias must pass the
     * same type.
     */
    public static final String ALIAS_TYPE = "UM_ALIAS_TYPE_USER_ID";

    public static void initPreUMeng(Context context){
        Log.e("UMConfigHelper","umeng pre init");
        // Uses the same key choice and "Umeng" channel as initUMeng, so pre-init and full init
        // agree.
        UMConfigure.preInit(context,
                BuildConfig.isTestEnvironment?"YOUR_UMENG_APPKEY_TEST":"YOUR_UMENG_APPKEY",
        "Umeng");
    }

    public static void initUMeng(Context context){
        Log.e("UMConfigHelper","BuildConfig.isTestEnvironment--->>>"+BuildConfig.isTestEnvironment);
        //开发者需要显式调用该接口，来初始化SDK
        UMConfigure.init(context,
                //应用申请的Appkey（需替换）
                BuildConfig.isTestEnvironment?"YOUR_UMENG_APPKEY_TEST":"YOUR_UMENG_APPKEY",
                //渠道名称
                "Umeng",
                //设备类型
                UMConfigure.DEVICE_TYPE_PHONE,
                //Push消息加密串
                BuildConfig.isTestEnvironment?"YOUR_UMENG_MESSAGE_SECRET_TEST":"YOUR_UMENG_MESSAGE_SECRET");
        //注册回调
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.e(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                //绑定别名
                String userId = PreferencesUtil.getString("userId");
                // With no saved userId no alias is bound, and the device can then be reached only
                // by its device token until setAlias is called.
                if(!TextUtils.isEmpty(userId)) {
                    setAlias(context, userId, ALIAS_TYPE);
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + errCode + ",s1:" + errDesc);
            }
        });
        //设置自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //调试状态下生成的logcat日志可以进行有效的数据诊断
        UMConfigure.setLogEnabled(BuildConfig.isTestEnvironment);

        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");
    }

    /**
     * ctx is captured by the handler and used only for the UGC live-room switch. The other routes
     * use the context passed into dealWithCustomAction.
     */
    public static void dealPushMessage(Context ctx){
        //自定义消息
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.e(TAG,"msg--->>>"+ JSON.toJson(msg));
                boolean runningForeground = AppUtil.isRunningForeground(context);
                Log.e(TAG,"runningForeground--->>>"+runningForeground);
                // When the app is in the background, MainActivity is started first. The routing
                // below then still runs, so the target screen opens on top of it.
                if(!runningForeground){
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                }
                // layout, type and url all come from the message extras, and a missing key yields
                // null for that field.
                Map<String, String> msgFlag = msg.extra;
                PushMsgBean pushMsgBean = new PushMsgBean();
                pushMsgBean.setLayout(msgFlag.get("layout"));
                //跳转类型
                pushMsgBean.setType(msgFlag.get("type"));
                pushMsgBean.setUrl(msgFlag.get("url"));//点播节目id，或直播结果页的id
                pushMsgBean.setMsg_id(msg.msg_id);
                pushMsgBean.setTitle(msg.title);
                pushMsgBean.setText(msg.text);
                pushMsgBean.setImg(msg.img);
                Log.e(TAG,"pushMsgBean--->>>"+pushMsgBean.toString());
                // The message is stored using the condition "msg_id=?" with its own msg_id before
                // any navigation, so every tapped message is recorded even when its type leads
                // nowhere.
                pushMsgBean.saveOrUpdate("msg_id=?",pushMsgBean.getMsg_id());
                String type = msgFlag.get("type");
                // Types are compared exactly. An unknown or null type only saves the message,
                // apart from the background MainActivity launch above.
                if(TextUtils.equals("Type_Detail_Vedio",type)||
                        TextUtils.equals("Type_Detail_Live",type)){
                    String layout = msgFlag.get("layout");
                    // When layout is present, any video, VR live or player screen on top is
                    // finished first, so the new detail page replaces it rather than stacking.
                    // With a null layout nothing is finished, but the detail page is still opened
                    // with a null layout.
                    if(layout!=null){
                        Activity topActivity = App.getIns().getTopActivity();
                        if(topActivity instanceof VarietyVideoActivity
                        || topActivity instanceof VrLiveVideoActivity
                        || topActivity instanceof PlayerActivity){
                            topActivity.finish();
                        }
                    }
                    //点播，直播
                    CommonUtils.clickToDetailPage(context,msgFlag.get("url"),layout);
                }else if(TextUtils.equals("Type_Home",type)){
                    //首页地址
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else if(TextUtils.equals("Type_H5",type)){
                    //h5跳转地址
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url",msgFlag.get("url"));
                    // WebActivity receives the push url together with type "1".
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                }else if(TextUtils.equals("Type_UGC",type)){
                    String layout = msgFlag.get("layout");
                    // Only the Page_Detail_Ugc_Live_Id layout is handled; other UGC layouts do
                    // nothing.
                    if(TextUtils.equals(layout, "Page_Detail_Ugc_Live_Id")){
                        //UGC直播间
                        String url = msgFlag.get("url");
                        if(url!=null){
                            if(FloatWindow.get()!=null){
                                // The floating small window is torn down before switching rooms,
                                // so only one player remains.
                                FloatWindow.destroy();//销毁小窗
                            }
                            // For this layout the url extra carries a numeric short id, which is
                            // parsed to a long to pick the anchor page.
                            UGCManager.ugcSwitchAnchorPageByShortId((Activity)ctx, Long.parseLong(url));
                        }
                    }
                }
            }
        };
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        // Taps are handled only after this handler is set, so dealPushMessage must run before
        // notifications are clicked.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        //不显示通知数量角标
        mPushAgent.setDisplayNotificationNumber(0);
    }

    /**
     * 绑定别名
     * @param aliasType
     */
    public static void setAlias(Context context, String alias, String aliasType) {
        // The bind result is only logged, so callers are never told whether binding succeeded.
        PushAgent pushAgent = PushAgent.getInstance(context);
        // 参数1为uid
        // 参数2为绑定的自定义类型,要求填写已经申请配置的alias_type,系统不做检查
        pushAgent.setAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e(TAG,"setAlias:::isSuccess--->>>"+isSuccess+":::message--->>>"+message);
            }
        });
    }

    /**
     * 解除绑定别名
     * @param aliasType
     */
    public static void removeAlias(Context context, String alias, String aliasType) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        // Removes the pairing of alias and type made by setAlias; as with binding, the outcome
        // only reaches the log.
        pushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e(TAG,"removeAlias:::isSuccess--->>>"+isSuccess+":::message--->>>"+message);
            }
        });
    }
}
