/*
 * Adds page-visit reporting to the base screen. onCreate names the page for four known subclasses,
 * always sets the parent page name, and then calls pageStart, which hands a static join-point
 * descriptor to PageVisitStatistics. pageParameters builds the key-value map of page, user and
 * network details returned through the Page interface. Name and type must be set before pageStart
 * runs, or they report whatever they hold, null by default.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.calsario.common.page.Page;
import com.calsario.common.page.PageVisitStatistics;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseStatisticsActivity extends BaseActivity implements Page {
    // 页面统计所用的切入点
    private static JoinPoint.StaticPart pageStartJoinPoint;

    static {
        Factory factory = new Factory("BaseStatisticsActivity.java", BaseStatisticsActivity.class);
        pageStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pageStart", "com.soltalix.activity.BaseStatisticsActivity", "", "", "", "void"),
                52);
    }

    private String parentPageName;
    private String pageName;
    private String pageType;
    /**
     * Reused by every pageParameters call, which clears and refills it, so a caller holding the
     * returned map sees it change on the next call.
     */
    public Map<String, String> pageParameters = new HashMap<>();
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getParentPageName() {
        return parentPageName;
    }

    public void setParentPageName(String parentPageName) {
        this.parentPageName = parentPageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void pageStart() {
        JoinPoint point = Factory.makeJP(pageStartJoinPoint, this, this);
        PageVisitStatistics.aspectOf().afterOnCreate2(point);
    }


    @Override
    public void pageStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses outside these four must set name and type in an init hook. super.onCreate has
        // already run the hooks, and pageStart follows right after this block.
        if (this instanceof WatchRecordsActivity){
            setPageName(getResources().getString(R.string.mine_7));
            setPageType("0601");
        }else if(this instanceof AllCollectActivity){
            setPageName(getResources().getString(R.string.mine_9));
            setPageType("0501");
        }else if (this instanceof UgcOrderRecordActivity){
            setPageName(getResources().getString(R.string.mine_txt_order_record));
            setPageType("1103");
        }else if (this instanceof OrderActivity){
            setPageName(getResources().getString(R.string.mine_24));
            setPageType("1104");
        }
        // Overwrites any parent name a subclass set during its hooks.
        setParentPageName(getResources().getString(R.string.home_txt_mine));
        pageStart();
    }

    @Override
    public Map<String, String> pageParameters() {
        pageParameters.clear();
        pageParameters.put("event", "104");
        pageParameters.put("index", getParentPageName());//上级页面名称
        pageParameters.put("page_name", getPageName());//当前页面名称
        pageParameters.put("page_type", getPageType());//当前频道的页面区分
        // Always sent as an empty string.
        pageParameters.put("page_id",""); //当前页面id
        pageParameters.put("user_id", PreferencesUtil.getString("userId"));
        pageParameters.put("ip", DevicesInfoUtil.fetchIP(App.getContext()));
        pageParameters.put("carrier", DevicesInfoUtil.fetchCarrier(App.getContext()));
        pageParameters.put("network_type", DevicesInfoUtil.fetchNetworkType(App.getContext()));
        // A userId that is null or empty reports "0", anything else "1"; it is read separately
        // from the user_id entry.
        pageParameters.put("is_login_in", TextUtils.isEmpty(PreferencesUtil.getString("userId")) ? "0" : "1");
        return pageParameters;
    }
}
