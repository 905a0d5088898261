/*
 * Shared, process-wide state as public static fields: login and region flags, the selected channel
 * and video details, cached lists of channels, programs, videos and images, service name strings,
 * and server URLs. Every field is public, static and non-final, so any class reads and reassigns
 * it directly and a value lasts only as long as the process. Nothing is synchronized, so writes
 * from worker threads are not guarded. The URL fields are built once, when the class is first
 * loaded, from BuildConfig.server("elreto").
 */
package com.elreto.tvbapp;

import android.widget.TabHost;

import com.veltanex.android.Veltanex;
import com.elreto.tvbapp.object.ChannelProgramList;
import com.elreto.tvbapp.object.FeatureImgList;
import com.elreto.tvbapp.object.HotVideoList;
import com.elreto.tvbapp.object.LiveChannelDetail;
import com.elreto.tvbapp.object.LiveChannelList;
import com.elreto.tvbapp.object.NewVideoList;
import com.elreto.tvbapp.object.OrderChannelList;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.VODFeatureImgList;
import com.elreto.tvbapp.object.VideoDetail;
import com.elreto.tvbapp.object.VideoList;
import com.elreto.tvbapp.object.VideoTypeList;

import java.util.ArrayList;
import java.util.List;

import veltanex.streaming.Channel;

public class Constant {

	/**
	 * These start as empty strings rather than null, so string calls on them work before a region
	 * is known.
	 */
	public static String regionCode = "",regionIP="",regionName="";
	
	/**
	 * This and the other flags are boxed Booleans, so assigning null would throw on unboxing
	 * wherever they are tested in a condition.
	 */
	public static Boolean isLogIn=false;
	
	public static int channel_pos;
	
	public static Boolean backFavListSelect=false;
	
	public static TabHost tabHost ;
	
	public static String backFavListChannel_id;
	
	public static String backFavListChannel_name;
	
	public static Boolean shoudBackToFav=false;
	
	public static Boolean isReLogin=false;
	
	public static Boolean AUTOLOGIN=false;
	
	public static Boolean fromVideo=false;
	
	public static Veltanex veltanex;
	
	/**
	 * -1 means no pending selection. FavPanelActivityGroup.onResume treats a value of 0 or more as
	 * an index into reviewChannelList, then sets it back to -1.
	 */
	public static int ReViewPos =-1;
	
	public static String subCatalogId =null; 
	
	/**
	 * Starts at -1, like ReViewPos.
	 */
	public static int ShouldQuitApp =-1;
	
	public static VideoDetail videoDetail;
	
	public static LiveChannelDetail liveChannelDetail;
	
	public static boolean drity=false;
	
	public static  boolean drity_home=false;
	
	/**
	 * FavPanelActivityGroup.onResume sets this back to false each time that screen resumes.
	 */
	public static  boolean drity_fav=false;
	
	public static String feeNotify;
	
	public static Boolean isFromStation=false;
	
	public static String caMessage;
	
	public static String version;
	
	public static String ad_image_uri;
	
	public static String ad_image_action;
	
	public static int haveLoadDiaglo=0;
	
	
	/**
	 * These lists start empty rather than null, so they can be iterated before anything has been
	 * loaded; channelList stays null until it is assigned.
	 */
	public static ArrayList<LiveChannelList> liveChannelList = new ArrayList<LiveChannelList>();

	public static List<Channel> channelList;
	
	
	public static ArrayList<ChannelProgramList> liveChannelProgramList = new ArrayList<ChannelProgramList>();
	
	
	public static ArrayList<VideoList> videoList = new ArrayList<VideoList>();
	
	public static ArrayList<VideoTypeList> videoTypeList = new ArrayList<VideoTypeList>();
	
	/**
	 * A list whose elements are whole lists of ChannelProgramList.
	 */
	public static ArrayList<ArrayList<ChannelProgramList>> liveChannelProgramArrayList = new ArrayList<ArrayList<ChannelProgramList>>();
	
	public static ArrayList<ReViewChannelList> reviewChannelList = new ArrayList<ReViewChannelList>();
	
	public static ArrayList<HotVideoList> hotVideoList = new ArrayList<HotVideoList>();
	
	public static ArrayList<NewVideoList> newVideoList = new ArrayList<NewVideoList>();
	
	public static ArrayList<FeatureImgList> featureImgList = new ArrayList<FeatureImgList>();
	
	public static ArrayList<VODFeatureImgList> vODFeatureImgList = new ArrayList<VODFeatureImgList>();
	
	public static ArrayList<OrderChannelList> orderChannelList = new ArrayList<OrderChannelList>();
	
	
	
	/**
	 * Name strings like these are matched character for character by whatever they are sent to, so
	 * spellings such as getChannelPorgramList must stay as they are.
	 */
	public static String GETUSERINFO ="getUserInfo";
	
	public static String LOGIN ="login";
	
	public static String LOGOUT ="logout";
	
	public static String GET_VIDEO_TYPE_LIST ="getVideoTypeList";
	
	public static String GET_VIDEO_LIST ="getVideoList";
	
	public static String GET_VIDEO_DETAIL ="getVideoDetail";
	
	public static String GET_LIVE_CHANNEL_LIST ="getLiveChannelList";
	
	public static String GET_LIVE_CHANNEL_DETAIL="getLiveChannelDetail";
	
	public static String GET_CHANNEL_PROGRAM_LIST ="getChannelPorgramList";
	
	public static String GET_REVIEW_CHANNEL_LIST ="getReviewChannelList";
	
	public static String GET_HOTVIDEO_LIST ="getHotVideoList";
	
	public static String GET_NEW_VIDEO_LIST ="getNewVideoList";
	
	public static String GET_FEATURE_IMG ="getFeatureImg";
	
	public static String GET_VOD_FEATURE_IMG ="getVODFeatureImg";
	
	public static String TOKEN_WRITE_BACK ="tokenWriteBack";
	
	public static String TOKEN_WRITE_BACK_EX ="tokenWriteBackEx";
	
	public static String GET_ORDER_CHANNEL_LIST ="getOrderChannelList";
	
	public static String GET_MY_CHANNEL_LIST ="getMyChannelList";
	
	public static String GET_FREE_CHANNEL_LIST ="getFreeChannelList";
	
	public static String GET_VERSION ="getVersion";
	
	public static String GET_MOBILEAD ="getMobileAd";
	
	public static String ME_CHANNEL_STATUS ="meChannelStatus";
	
	public static String ME_UNSUBSCRIBE_CHANNEL ="meUnsubscribeChannel";
	
	public static String ME_CHANNEL_PACKAGE_LIST ="meChannelPackageList";
	
	public static String GET_ALLOW_CHANNEL_LIST="getAllowChannelList";
	
	public static String ME_RESET_PASSWORD ="meResetPassword";
	
	public static String ME_CHANGE_PASSWORD ="meChangePassword";
	
	public static String ME_RETRIEVE_CA_NUM ="meRetrieveCANum";
	
	public static String ME_REGISTER_CA_NUM ="meRegisterCANum";

	public static String GET_GEO_IP_REGION="GeoIPRegion";
	
	public static String GET_NOTIFICATION="getNotification";
	
	/**
	 * Starts empty until assigned.
	 */
	public static String CA_NUM="";
	
	public static String ACTIVE="Active";
	
	public static String USERUPDATE="UserUpdate";
	
	/**
	 * Both SOAP action strings start empty.
	 */
	public static String SOAP_ACTION1="";
	public static String SOAP_ACTION2="";
	/**
	 * server("elreto") is called here and in every URL below while the class initializes, so a
	 * different server value takes effect only in a new process.
	 */
	public static String AD_SERVER_DELIVERY_URL=com.soltalix.BuildConfig.server("elreto") + "/ads/www/delivery/";
	
	/**
	 * Unlike the URLs below, this is a fixed string and not derived from server("elreto"), so it
	 * does not follow the configured server.
	 */
	public static String NAMESPACE="http://mobile-staging.tvservice.example/services/CmsInterface";
	//The WSDL URL for the web service
	public static String CONNECTURL=com.soltalix.BuildConfig.server("elreto") + "/services/CmsInterface?wsdl";
	
	public static String DOMAIN=com.soltalix.BuildConfig.server("elreto") + "/";
	
	public static String DOMAIN_CMS=com.soltalix.BuildConfig.server("elreto") + "/cms/";
	
	/**
	 * The mobile links differ from the tablet links only in the channel query value, APP versus
	 * TV; BuyChannel_Link without a suffix is the TV one.
	 */
	public static String Registration_Link_Mobile=com.soltalix.BuildConfig.server("elreto") + "/portal/account/register.html?channel=APP";
	
	public static String Subscription_Link_Mobile=com.soltalix.BuildConfig.server("elreto") + "/portal/site/login.html?channel=APP";
	
	public static String TC_Link_Mobile=com.soltalix.BuildConfig.server("elreto") + "/portal/site/app-tnc.html?channel=APP";
	
	public static String BuyChannel_Link_Mobile =com.soltalix.BuildConfig.server("elreto") + "/portal/site/login.html?channel=APP";
	
	public static String Registration_Link_Tablet=com.soltalix.BuildConfig.server("elreto") + "/portal/account/register.html?channel=TV";
	
	public static String Subscription_Link_Tablet=com.soltalix.BuildConfig.server("elreto") + "/portal/site/login.html?channel=TV";
	
	public static String TC_Link_Tablet=com.soltalix.BuildConfig.server("elreto") + "/portal/site/app-tnc.html?channel=TV";
	
	public static String BuyChannel_Link =com.soltalix.BuildConfig.server("elreto") + "/portal/site/login.html?channel=TV";
	
	/**
	 * The VPN login, VPN register and access log endpoints are PHP scripts on the same server.
	 */
	public static String OTTVPN_LOGIN=com.soltalix.BuildConfig.server("elreto") + "/vpn/meLogin.php";
	
	public static String OTTVPN_REG=com.soltalix.BuildConfig.server("elreto") + "/vpn/meRegister.php";
	
	public static String LOG_WRITE=com.soltalix.BuildConfig.server("elreto") + "/log/access_log.php";
	
	
	
}
