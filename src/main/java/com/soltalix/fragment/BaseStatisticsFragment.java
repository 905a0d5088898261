/*
 * Adds page-tracking data to BaseFragment. The caller sets four descriptors: page type, parent
 * page name, link object id and fragment name. pageStart logs them whenever the fragment becomes
 * visible to the user, and also when the activity is created for MineFragment and
 * PrivateMsgFragment. pageParameters rebuilds one shared map with event code 104, those
 * descriptors, and user and device fields.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calsario.common.page.Page;
import com.soltalix.App;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseStatisticsFragment extends BaseFragment implements Page {

  private String pageType;
  private String parentPageName;
  private String linkObjectId;
  private String fragmentName;

  /**
   * One map is reused: each pageParameters() call clears and refills this same instance, so a map
   * returned earlier changes on the next call.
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

  public String getLinkObjectId() {
    return linkObjectId;
  }

  public void setLinkObjectId(String linkObjectId) {
    this.linkObjectId = linkObjectId;
  }

  public String getFragmentName() {
    return fragmentName;
  }

  public void setFragmentName(String fragmentName) {
    this.fragmentName = fragmentName;
  }

  @Override
  public void pageStart() {
    // Logs at error level; concatenating with "" turns any unset descriptor into the text "null".
    Log.e("fragment", "=====================");
    Log.e("fragment", "" + getFragmentName());
    Log.e("fragment", "" + getLinkObjectId());
    Log.e("fragment", "" + getParentPageName());
    Log.e("fragment", "" + getPageType());
    Log.e("fragment", "=====================");

  }

  @Override
  public void pageStop() {

  }

  @Override
  public Map<String, String> pageParameters() {
    // Clearing first keeps keys from one page call from carrying over into the next.
    pageParameters.clear();
    pageParameters.put("event", "104");//事件标记
    pageParameters.put("index", getParentPageName());//页面入口父页面名称
    pageParameters.put("page_name", getFragmentName());//页面名称取
    pageParameters.put("page_type", getPageType());//页面类型取
    pageParameters.put("page_id", getLinkObjectId());//页面编号取
    pageParameters.put("user_id", PreferencesUtil.getString("userId"));//用户id
    pageParameters.put("ip", DevicesInfoUtil.fetchIP(App.getContext()));//用户ip
    pageParameters.put("carrier", DevicesInfoUtil.fetchCarrier(App.getContext()));//用户运营商
    pageParameters.put("network_type", DevicesInfoUtil.fetchNetworkType(App.getContext()));//用户使用连接方式
    // The login flag is "0" when the stored userId is null or empty and "1" otherwise.
    pageParameters.put("is_login_in", TextUtils.isEmpty(PreferencesUtil.getString(
        "userId")) ? "0" : "1");//用户是否登录
    return pageParameters;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint is read back after super stores it, so pageStart fires only on a change to visible,
    // not to hidden.
    if (getUserVisibleHint()) {
      pageStart();

    }
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // These two fragment types also log their page here, when their activity is created, in
    // addition to the visibility path.
    if (this instanceof MineFragment || this instanceof PrivateMsgFragment) {
      pageStart();
    }
  }
}
