/*
 * Shows which of three sign-in platforms (WeChat, Facebook and Instagram, by the constant names)
 * are linked to the user, and lets each button link or unlink one. initDates reads the cached
 * UserInfoBean.DataBean and marks each button bound or unbound. It stores a PlatformBindSignBean
 * as the button's view tag, and onClick reads that tag to choose a flow. An unbound click starts
 * OAuth through ThirdPartyShareUtil; its callback reaches onAuthComplete, which sends the bind
 * request and updates the disk cache and the button. A bound click opens UnbindVerifyTelActivity,
 * and onActivityResult resets the button when that screen reports success.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.volley.ext.ResponseExtra;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsario.common.item.ClickStatistics;
import com.umeng.socialize.UMShareAPI;
import com.soltalix.R;
import com.soltalix.bean.ChangeThirdPartyBindStatusBean;
import com.soltalix.bean.PlatformBindSignBean;
import com.soltalix.bean.ThirdPartyOauthBean;
import com.soltalix.bean.UserInfoBean;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.ToastUtils;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;
import com.lanmerel.tv.framework.dialog.EDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import lanmerel.tv.json.JSON;

public class BindThirdPartyActivity extends BaseActivity implements ThirdPartyShareUtil.OnThirdPartyAuthListener {
    private static final String TAG = "BindThirdPartyActivity";

    /**
     * Platform type codes as they appear in the user's comma-separated originalType;
     * invokeBindUnbindProceed also parses them to int for the OAuth call, so each must stay a
     * numeric string.
     */
    private static final String FACEBOOK_PLATFORM_TYPE = "2";
    private static final String WX_PLATFORM_TYPE = "1";
    private static final String INSTAGRAM_PLATFORM_TYPE = "3";

    private TextView bindFacebookBtn;       //绑定Facebook按钮
    private TextView bindWXBtn;             //绑定微信按钮
    private TextView bindInstagramBtn;       //绑定Instagram按钮
    private ImageView iconFacebook;         //facebook图标
    private ImageView iconWx;               //wx图标

    /**
     * Cached user record, read in initDates; it stays null when nothing is cached, until a
     * successful bind in onAuthComplete creates one.
     */
    private UserInfoBean.DataBean userInfoData;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_third_party);
    }

    @Override
    protected void initView() {
        initActionBar(getResources().getString(R.string.register_79));

        bindFacebookBtn = findViewById(R.id.bind_facebook_btn);
        bindWXBtn = findViewById(R.id.bind_wx_btn);
        bindInstagramBtn = findViewById(R.id.bind_instagram_btn);
        iconFacebook = findViewById(R.id.icon_facebook);
        iconWx = findViewById(R.id.icon_wx);

        bindFacebookBtn.setOnClickListener(this);
        bindWXBtn.setOnClickListener(this);
        bindInstagramBtn.setOnClickListener(this);

        // Registers this activity for OAuth callbacks on the shared ThirdPartyShareUtil instance,
        // so the onAuth methods below receive the results of bind attempts started here.
        ThirdPartyShareUtil.get().setOnThirdPartyAuthListener(this);
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initDates() {
        // Reads the record under the same key that onAuthComplete writes back, so a bind made here
        // shows up on the next visit.
        userInfoData = (UserInfoBean.DataBean) DiskCacheHelper.get()
                .getAsSerializable("UserInfoData");
        Log.e(TAG, "userInfoData--->>>" + userInfoData);
        if (userInfoData == null) {
            Log.e(TAG, "userInfoData is null, return");
            // With no cached user, every button is tagged unbound with an empty id; texts and
            // icons keep their layout values.
            setBindTag(2, "", WX_PLATFORM_TYPE, FACEBOOK_PLATFORM_TYPE,INSTAGRAM_PLATFORM_TYPE);
            return;
        }

        String originalType = userInfoData.getOriginalType();
        Log.e(TAG, "originalType--->>>" + originalType);
        if (TextUtils.isEmpty(originalType)) {
            setBindTag(2, "", WX_PLATFORM_TYPE, FACEBOOK_PLATFORM_TYPE,INSTAGRAM_PLATFORM_TYPE);
        } else {

            // Buttons whose type code does not occur in originalType get the unbound text, icon
            // and tag first; the loop below then marks the types that are present as bound.
            if (!originalType.contains(WX_PLATFORM_TYPE)) {
                bindWXBtn.setText(getResources().getString(R.string.register_80));
                iconWx.setImageResource(R.mipmap.ic_wechat_unselect);
                setBindTag(2, "", WX_PLATFORM_TYPE);
            }
            if (!originalType.contains(FACEBOOK_PLATFORM_TYPE)) {
                bindFacebookBtn.setText(getResources().getString(R.string.register_80));
                iconFacebook.setImageResource(R.mipmap.ic_facebook_unselect);
                setBindTag(2, "", FACEBOOK_PLATFORM_TYPE);
            }
            if (!originalType.contains(INSTAGRAM_PLATFORM_TYPE)) {
                bindInstagramBtn.setText(getResources().getString(R.string.register_80));
                setBindTag(2, "", INSTAGRAM_PLATFORM_TYPE);
            }

            // originalType and originalId are parallel comma lists matched by index. For example,
            // originalType "2,3" with originalId "idA,idB" tags Facebook bound with idA and
            // Instagram bound with idB, while WeChat stays unbound from the checks above.
            String[] types = originalType.split(",");
            String originalId = userInfoData.getOriginalId();
            // If originalId is empty, the types present in originalType get no tag at all, and
            // invokeBindUnbindProceed then treats their null tag as a fresh bean.
            if (!TextUtils.isEmpty(originalId)) {
                String[] ids = originalId.split(",");
                for (int i = 0; i < types.length; i++) {
                    if (TextUtils.equals(WX_PLATFORM_TYPE, types[i])) {
                        bindWXBtn.setText(getResources().getString(R.string.register_81));
                        iconWx.setImageResource(R.mipmap.ic_wechat_select);
                        setBindTag(1, ids[i], WX_PLATFORM_TYPE);
                    } else if (TextUtils.equals(FACEBOOK_PLATFORM_TYPE, types[i])) {
                        bindFacebookBtn.setText(getResources().getString(R.string.register_81));
                        iconFacebook.setImageResource(R.mipmap.ic_facebook);
                        setBindTag(1, ids[i], FACEBOOK_PLATFORM_TYPE);
                    } else if (TextUtils.equals(INSTAGRAM_PLATFORM_TYPE,types[i])) {
                        bindInstagramBtn.setText(getResources().getString(R.string.register_81));
                        setBindTag(1,ids[i],INSTAGRAM_PLATFORM_TYPE);
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Static join point describing onClick, built once here; on each click it is combined with the
     * receiver and the clicked view for the ClickStatistics aspect.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("BindThirdPartyActivity.java", BindThirdPartyActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.activity.BindThirdPartyActivity", "android.view.View",
                        "v", "", "void"), 117);
    }

    @Override
    public void onClick(View view) {
        JoinPoint pjp = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            // Each button id maps to its platform type; any other id only gets the click recorded.
            switch (view.getId()) {
                case R.id.bind_facebook_btn:        //绑定/取消绑定facebook
                    invokeBindUnbindProceed(FACEBOOK_PLATFORM_TYPE);
                    break;
                case R.id.bind_wx_btn:              //绑定/取消绑定微信
                    invokeBindUnbindProceed(WX_PLATFORM_TYPE);
                    break;

                case R.id.bind_instagram_btn:
                    invokeBindUnbindProceed(INSTAGRAM_PLATFORM_TYPE);
                    break;
                default:
                    break;
            }
        } finally {
            // Reporting in finally records the click even when the bind or unbind flow throws.
            ClickStatistics.aspectOf().click(pjp);
        }
    }

    //绑定/解绑流程
    private void invokeBindUnbindProceed(String platformType) {

        // Maps the platform type to a button index (0 WeChat, 1 Facebook, 2 Instagram, -1
        // otherwise) so the PlatformBindSignBean that setBindTag stored as that button's tag can
        // be read.
        int state ;
        switch (platformType) {
            case WX_PLATFORM_TYPE:
                state = 0;
                break;
            case FACEBOOK_PLATFORM_TYPE:
                state = 1;
                break;
            case INSTAGRAM_PLATFORM_TYPE:
                state = 2;
                break;
            default:
                state = -1;
                break;
        }
        PlatformBindSignBean bindSignBean;
        switch (state) {
            case 0:
                bindSignBean = (PlatformBindSignBean) bindWXBtn.getTag();
                break;
            case 1:
                bindSignBean = (PlatformBindSignBean) bindFacebookBtn.getTag();
                break;
            case 2:
                bindSignBean = (PlatformBindSignBean) bindInstagramBtn.getTag();
                break;
            default:
                bindSignBean = new PlatformBindSignBean();
                break;
        }

        // A button that was never tagged, for example after an empty originalId, yields a null
        // tag; a new bean stands in so isBind can still be read.
        if (bindSignBean == null) {
            bindSignBean = new PlatformBindSignBean();
        }

        // A bound platform goes to UnbindVerifyTelActivity with its type and stored id; 999 is the
        // request code that onActivityResult checks for the unbind result.
        if (bindSignBean.isBind()) {
            Log.e(TAG, platformType + "已绑定，执行解绑流程");
            Intent intent = new Intent(this, UnbindVerifyTelActivity.class);
            intent.putExtra("platformType", platformType);
            intent.putExtra("platformId", bindSignBean.getPlatformId());
            startActivityForResult(intent, 999);
        } else {
            // For an unbound platform, OAuth starts with the type parsed to int, so "3" gives 3;
            // the outcome comes back through onAuthComplete, onAuthError or onAuthCancel.
            Log.e(TAG, platformType + "未绑定，执行绑定流程");
            //执行绑定
            ThirdPartyShareUtil.get().invokeOauthProceed(this, Integer.parseInt(platformType), 2);
        }
    }

    /**
     * @param bindState 表示是否绑定：1->已绑定；2->未绑定
     * @param platformId 第三方平台账号id
     * @param platformTypes 要设置的平台类型
     */
    private void setBindTag(int bindState, String platformId, String... platformTypes) {

        // One bean is built per call, and the same instance becomes the tag of every listed
        // button. Any bindState other than 1 means unbound, and an unknown type in platformTypes
        // is skipped.
        PlatformBindSignBean bindSignBean = new PlatformBindSignBean();

        if (bindState == 1) {
            bindSignBean.setBind(true);
        } else {
            bindSignBean.setBind(false);
        }
        bindSignBean.setPlatformId(platformId);
        for (String platformType : platformTypes) {
            int state;
            switch (platformType) {
                case WX_PLATFORM_TYPE:
                    state = 0;
                    break;
                case FACEBOOK_PLATFORM_TYPE:
                    state = 1;
                    break;
                case INSTAGRAM_PLATFORM_TYPE:
                    state = 2;
                    break;
                default:
                    state = -1;
                    break;
            }
            switch (state) {
                case 0:
                    bindSignBean.setPlatformType(WX_PLATFORM_TYPE);
                    bindWXBtn.setTag(bindSignBean);
                    break;
                case 1:
                    bindSignBean.setPlatformType(FACEBOOK_PLATFORM_TYPE);
                    bindFacebookBtn.setTag(bindSignBean);
                    break;
                case 2:
                    bindSignBean.setPlatformType(INSTAGRAM_PLATFORM_TYPE);
                    bindInstagramBtn.setTag(bindSignBean);
                    break;
            }
        }
    }

    @Override
    public void onAuthStart(Object... args) {
    }

    @Override
    public void onAuthComplete(final Object... args) {
        // args[0] carries the OAuth result and args[1] an optional EDialog that both request
        // callbacks dismiss; a null result ends here without sending any request.
        final ThirdPartyOauthBean thirdPartyOauthBean = (ThirdPartyOauthBean) args[0];
        if (thirdPartyOauthBean == null) {
            return;
        }
        final String platformType = thirdPartyOauthBean.getPlatformType();
        final String platformId = thirdPartyOauthBean.getUid();
        // Sends the platform type and uid together with the stored userId and userToken; the
        // button switches to bound only after the server answers with success.
        ThirdPartyShareUtil.get().invokeDeleteOauthProceed(this, 1, platformType, platformId,
                PreferencesUtil.getString("userId"),
                PreferencesUtil.getString("userToken"), new ThirdPartyShareUtil.OnHttpRequestListener() {
                    @Override
                    public void onRequestSuccess(String response, ResponseExtra extra) {
                        Log.e(TAG, "onAuthComplete:::onRequestSuccess:::response--->>>" + response);
                        if (args[1] != null) {
                            ((EDialog) args[1]).dismiss();
                        }
                        ToastUtils.showShort(getResources().getString(R.string.register_69));
                        // The response's originalType and originalId replace the cached lists and
                        // are written back under UserInfoData, so initDates reflects the new bind
                        // on the next visit.
                        ChangeThirdPartyBindStatusBean thirdPartyBindBean = JSON.fromJson(response, ChangeThirdPartyBindStatusBean.class);

                        String originalId = thirdPartyBindBean.getData().getOriginalId();
                        String originalType = thirdPartyBindBean.getData().getOriginalType();
                        // A missing cache entry is replaced by a new record that holds only these
                        // two fields.
                        if (userInfoData == null) {
                            userInfoData = new UserInfoBean.DataBean();
                        }
                        userInfoData.setOriginalType(originalType);
                        userInfoData.setOriginalId(originalId);
                        DiskCacheHelper.get().put("UserInfoData", userInfoData);
                        // Only the button for the platform just authorised changes; the other
                        // buttons keep their current tags.
                        if (TextUtils.equals(WX_PLATFORM_TYPE, platformType)) {
                            bindWXBtn.setText(getResources().getString(R.string.register_81));
                            iconWx.setImageResource(R.mipmap.ic_wechat_select);
                            setBindTag(1, platformId, WX_PLATFORM_TYPE);
                        } else if (TextUtils.equals(FACEBOOK_PLATFORM_TYPE, platformType)) {
                            bindFacebookBtn.setText(getResources().getString(R.string.register_81));
                            iconFacebook.setImageResource(R.mipmap.ic_facebook);
                            setBindTag(1, platformId, FACEBOOK_PLATFORM_TYPE);
                        }else if (TextUtils.equals(INSTAGRAM_PLATFORM_TYPE,platformType)){
                            bindInstagramBtn.setText(getResources().getString(R.string.register_81));
                            setBindTag(1,platformId,INSTAGRAM_PLATFORM_TYPE);
                        }
                    }

                    @Override
                    public void onRequestFail(int error, String message) {
                        if (args[1] != null) {
                            ((EDialog) args[1]).dismiss();
                        }
                        // Each of these two error codes has its own toast; any other code only
                        // dismisses the dialog.
                        if (error == -9997) {
                            ToastUtils.showShort("该第三方账号已绑定其他UTV账号");
                        } else if (error == -9998) {
                            ToastUtils.showShort(getResources().getString(R.string.register_82));
                        }
                    }
                });
    }

    @Override
    public void onAuthError(Object... args) {
        // An auth error shows the same toast as a cancel and leaves every button's state
        // unchanged.
        ToastUtils.showShort(getResources().getString(R.string.register_82));
    }

    @Override
    public void onAuthCancel(Object... args) {
        ToastUtils.showShort(getResources().getString(R.string.register_82));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded before the null check so the share SDK sees every result, including results
        // whose data is null.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        //解绑验证页返回的结果
        if (requestCode == 999 && resultCode == 1000) {
            // Only request 999 with result code 1000 is handled; the extras say whether the unbind
            // worked and for which platform type.
            boolean unbindSuccess = data.getBooleanExtra("unbindSuccess", false);
            Log.e(TAG, "onActivityResult:::unbindSuccess--->>>" + unbindSuccess);
            String platformType = data.getStringExtra("unbindPlatformType");
            Log.e(TAG, "onActivityResult:::unbindPlatformType--->>>" + platformType);
            if (unbindSuccess) {
                ToastUtils.showShort(getResources().getString(R.string.register_85));

                // The returned type picks which button is reset to the unbound text, icon and an
                // empty-id tag; an unknown type changes nothing beyond the toast.
                int state;
                switch (platformType) {
                    case WX_PLATFORM_TYPE:
                        state = 0;
                        break;
                    case FACEBOOK_PLATFORM_TYPE:
                        state = 1;
                        break;
                    case INSTAGRAM_PLATFORM_TYPE:
                        state = 2;
                        break;
                    default:
                        state = -1;
                        break;
                }
                switch (state) {
                    case 0:
                        bindWXBtn.setText(getResources().getString(R.string.register_80));
                        iconWx.setImageResource(R.mipmap.ic_wechat_unselect);
                        setBindTag(2, "", WX_PLATFORM_TYPE);
                        break;
                    case 1:
                        bindFacebookBtn.setText(getResources().getString(R.string.register_80));
                        iconFacebook.setImageResource(R.mipmap.ic_facebook_unselect);
                        setBindTag(2, "", FACEBOOK_PLATFORM_TYPE);
                        break;
                    case 2:
                        bindInstagramBtn.setText(getResources().getString(R.string.register_80));
                        setBindTag(2,"",INSTAGRAM_PLATFORM_TYPE);
                        break;
                }

            } else {
                ToastUtils.showShort(getResources().getString(R.string.register_86));
            }
        }
    }
}
