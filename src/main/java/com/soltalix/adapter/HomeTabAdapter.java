/*
 * Binds the home page's list of component rows (CompsBean) to row layouts chosen from each bean's
 * layout string, and fills each row from its list of ElementBean entries. The constructor maps
 * layout strings to view-type ids and registers a layout for each id. convert then branches on the
 * view type to load images, build nested RecyclerViews with their own adapters, and wire clicks,
 * most of which go through CommonUtils.clickToDetailPage. Several rows start a request on every
 * bind (watch counts, hot UGC rooms, followed anchors, native and DSP ads) and write into the
 * captured views when the callback arrives. State shared across binds lives in fields: the
 * per-position bean map for the refreshable rows, the live list adapter, the outer list's scroll
 * listener and the last followed-anchor holder, which is rebound when UGC auth expires.
 */
package com.soltalix.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.support.brvh.util.MultiTypeDelegate;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.stx.xhb.xbanner.XBanner;
import com.soltalix.R;
import com.soltalix.activity.BaseActivity;
import com.soltalix.activity.FilterActivity;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.MoreActivity;
import com.soltalix.activity.SerchActivity;
import com.soltalix.activity.SpecialSubjectActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.adapter.ugc.FollowAnchorAdapterItemDecoration;
import com.soltalix.adapter.ugc.FollowAnchorRecyclerAdapter;
import com.soltalix.adapter.ugc.GridSpanCount2SpaceItemDecoration;
import com.soltalix.adapter.ugc.LivingAnchorRecyclerAdapter;
import com.soltalix.admob.AdMob;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.CornerMarkBean;
import com.soltalix.bean.DSPAdBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.NavbarBean;
import com.soltalix.bean.Tag;
import com.soltalix.comp.CornerMarkView;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.fragment.HomeTabFragment;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.MySpaceItemDecoration;
import com.soltalix.util.NetUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ScrollCalculatorHelper;
import com.soltalix.util.SpaceItemDecoration;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.ViewUtils;
import com.soltalix.util.floatUtil.FloatWindow;
import com.soltalix.util.ugc.GlobalUGCAuthCallback;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.UserInfo;

import lanmerel.tv.json.JSON;

/**
 * Row view types come from CompsBean.getLayout() through the delegate set in the constructor. The
 * class implements the UGC auth-expire callback so that the followed-anchor row (type 34) can be
 * rebound when login state changes.
 */
public class HomeTabAdapter extends BaseQuickAdapter<CompsBean, BaseViewHolder> implements GlobalUGCAuthCallback.OnUgcAuthExpireCallback {
    private BaseActivity activity;
    /**
     * Pixels per dp, copied from the activity. The banner dots multiply it, so 10 dp at density 3
     * becomes 30 px.
     */
    private float density;
    /**
     * Adapter of the most recently bound type 26 row. Each bind replaces it, so notifyLiveAdapter
     * reaches only the newest one.
     */
    private LiveListAdapter liveAdapter;
    /**
     * Created for the type 35 row and reused through notifyData while the row's recycler still
     * holds this same instance.
     */
    private LivingAnchorRecyclerAdapter livingAnchorRecyclerAdapter;
    /**
     * Latest hot room list. The item click reads from this field, so a tap after a refresh indexes
     * into the newest list.
     */
    private List<Anchor> livingAnchorList;
    /**
     * Supplies the view pager and navbar list for Category_Sort "more" clicks, and is passed to
     * the type 11 scroll helper and video adapter.
     */
    private HomeTabFragment homeTabFragment;

    /**
     * 被点击的重载页用于存储数据
     */
    private Map<Integer, CompsBean> maps = new HashMap<>();

    /**
     * The RecyclerView passed in is kept as the outer page list, and the type 11 row hangs its
     * scroll listener on it. The delegate must be set before getMultiTypeDelegate() is used to
     * register layouts, because that call returns the delegate set here.
     */
    public HomeTabAdapter(List<CompsBean> data, RecyclerView recyclerView, BaseActivity activity, HomeTabFragment homeTabFragment) {
        super(data);
        this.recyclerView = recyclerView;
        this.activity = activity;
        density = activity.density;
        this.homeTabFragment = homeTabFragment;


        // Each layout string maps to a fixed view-type id through an exact, case-sensitive
        // comparison. TextUtils.equals tolerates null, so a null layout falls through every branch
        // the same way an unlisted string does.
        setMultiTypeDelegate(new MultiTypeDelegate<CompsBean>() {
            @Override
            protected int getItemType(CompsBean item) {

                if (TextUtils.equals(item.getLayout(), "UTV_App_Column_Big_Bg")) {
                    //分栏大图+背景
                    return 36;
                }
                if (TextUtils.equals(item.getLayout(), "UTV_App_Special_Subject_Item")) {
                    //特殊专题
                    return 37;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Swiper_Search")) {
                    //首页轮播图
                    return 1;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Ad_Banner")) {
                    //广告横幅
                    return 2;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Hot_Recommend")) {
                    //热门推荐
                    return 3;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend")) {
                    //分区板块横版
                    return 4;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend_with_bg")) {
                    //分区板块圆角图片+横版
                    return 27;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Pic_Recommend_5")) {
                    //头条 1个大图+4小图
                    return 5;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend_5")) {
                    //视频推荐横版
                    return 6;
                } else if (TextUtils.equals(item.getLayout(), "utv_recommend_1")) {
                    //共1个推荐图
                    return 7;
                } else if (TextUtils.equals(item.getLayout(), "utv_recommend_6")) {
                    //2个推荐图（横版）
                    return 8;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Recommend_7")) {
                    //1个大图+6小图
                    return 9;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Recommend_7_with_bg")) {
                    //渐变色1个大图+6小图
                    return 28;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Recommend_5")) {
                    //热点资讯（5个）
                    return 11;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Vertical_Recommend_6")) {
                    //热门视频（竖版6个）
                    return 19;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Vertical_Recommend_6_with_bg")) {
                    //热门视频（竖版6个，带背景）
                    return 29;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend_6")) {
                    //分区板块（6个）
                    return 20;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend_6_with_bg")) {
                    //背景色板块（6个）
                    return 30;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Dynamic_Subpage_Menu")) {
                    //动态子页菜单
                    return 21;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Category_GameList")) {
                    //游戏分类列表
                    return 22;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend_2")) {
                    //分区板块（2个）横版
                    return 23;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Palying")) {
                    //正在播放
                    return 25;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Recommend4")) {
                    //横版推荐（4个）
                    return 31;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Horizontal_Big_Pic")) {
                    //分区板块(单个)
                    return 24;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Category_Sort")) {
                    //直播排序列表
                    return 26;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Category_Google_Ad")) {
                    //谷歌广告位板块
                    return 32;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_Page_DSP_Ad")) {
                    //dsp广告
                    return 33;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_UGC_Anchor_Follow")) {
                    //UGC关注主播重组
                    return 34;
                } else if (TextUtils.equals(item.getLayout(), "UTV_App_UGC_Live_Recommend")) {
                    //UGC热门直播间重组
                    return 35;
                } else {
                    // Any unrecognised layout gets -100, which is registered to the empty item
                    // layout below, so unknown components still inflate a view.
                    return -100;
                }
            }
        });

        // Every id the delegate can return has an entry in this chain, so a new layout string
        // needs both a return branch above and a registration here. Ids 7, 36, 37 and -100 have no
        // branch in convert, so those rows show their layout as inflated, with no data bound.
        getMultiTypeDelegate().registerItemType(36, R.layout.item_home_app_column_big_bg)
                .registerItemType(37, R.layout.item_special_subject_transparent)
                .registerItemType(1, R.layout.item_home_app_swiper_img)
                .registerItemType(2, R.layout.item_home_app_ad_banner)
                .registerItemType(3, R.layout.item_home_utv_hot_recommend)
                .registerItemType(4, R.layout.item_home_app_horizontal_recommend)
                .registerItemType(27, R.layout.item_home_app_horizontal_recommend_with_bg)
                .registerItemType(5, R.layout.item_home_app_recommend_5)
                .registerItemType(6, R.layout.item_home_utv_horizontal_recommend_5)
                .registerItemType(7, R.layout.item_home_utv_recommend_1)
                .registerItemType(11, R.layout.item_home_utv_recommend_5)
                .registerItemType(8, R.layout.item_home_utv_vertical_recommend_6)
                .registerItemType(9, R.layout.item_home_utv_recommend_7)
                .registerItemType(28, R.layout.item_home_utv_recommend_7_with_bg)
                .registerItemType(19, R.layout.item_home_utv_vertical_recommend_6)
                .registerItemType(29, R.layout.item_home_utv_vertical_recommend_6_with_bg)
                .registerItemType(20, R.layout.item_home_utv_horizontal_recommend_6)
                .registerItemType(30, R.layout.item_home_utv_horizontal_recommend_6_with_bg)
                .registerItemType(21, R.layout.item_home_utv_dynamic_subpage_menu)
                .registerItemType(22, R.layout.item_home_category_gamelist)
                .registerItemType(23, R.layout.item_home_utv_horizontal_recommend_2)
                .registerItemType(24, R.layout.item_home_utv_horizontal_big_child)
                .registerItemType(25, R.layout.item_home_utv_app_playing)
                .registerItemType(31, R.layout.item_home_utv_horizontal_recommend4)
                .registerItemType(26, R.layout.item_home_live_list)
                .registerItemType(32, R.layout.item_home_google_ad)
                .registerItemType(33, R.layout.item_home_dsp_ad)
                .registerItemType(34, R.layout.item_home_ugc_anchor_follow)
                .registerItemType(35, R.layout.item_home_ugc_live_recommend)
                .registerItemType(-100, R.layout.item_home_empty);
    }

    /**
     * Binds one row by dispatching on getItemViewType(). When a branch returns early, any view it
     * did not reach keeps whatever a previous bind of the recycled holder left in it.
     */
    @Override
    protected void convert(BaseViewHolder helper, CompsBean item) {

        // Banner row. Each element becomes one page with its own dot. The caption and corner mark
        // under the banner follow the selected page.
        if (helper.getItemViewType() == 1) {
            //首页轮播图
            XBanner banner = helper.getView(R.id.xbanner);
            TextView content_txt = helper.getView(R.id.content_txt);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);


            // Kept as a raw List so it can be handed to XBanner as model data, and each entry is
            // cast to ElementBean where it is read. A null or empty list stops the bind before the
            // banner is touched.
            final List imgesUrl = item.getElements();
            if (imgesUrl == null || imgesUrl.size() == 0) {
                return;
            }
            banner.setBannerData(R.layout.item_home_app_swiper_img_child, imgesUrl);
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, final int position) {
                    ImageView imageView = view.findViewById(R.id.iv_img);

                    ElementBean bean = (ElementBean) model;
                    if (!TextUtils.isEmpty(bean.getContentImage())) {
                        // A page whose element has an empty image string starts no Glide request.
                        // Otherwise the request is tied to the activity and uses default_bg as
                        // both placeholder and error image.
                        Glide.with(activity)
                                .load(bean.getContentImage())
                                .error(R.mipmap.default_bg)
                                .placeholder(R.mipmap.default_bg)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide go on to apply the error
                                        // drawable itself.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Loop count -1 makes an animated GIF repeat indefinitely
                                        // instead of playing a fixed number of times. Returning
                                        // false afterwards still lets Glide put the drawable into
                                        // the view.
                                        if (resource instanceof GifDrawable) {
                                            ((GifDrawable) resource).setLoopCount(-1);
                                        }
                                        return false;
                                    }
                                }).into(imageView);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The element is read from the list by the page position rather than
                            // from the model object. This gives the same entry as long as
                            // XBanner's position equals the list index.
                            ElementBean bean = (ElementBean) imgesUrl.get(position);
                            // An element whose layout is the UGC live detail switches the main tab
                            // host to tab index 2 instead of opening a detail page. Every other
                            // layout goes through clickToDetailPage.
                            if (TextUtils.equals(bean.getLayout(), "UTV_App_Page_Detail_Ugc_Live")) {
                                MainActivity.tabHost.setCurrentTab(2);
                            } else {
                                CommonUtils.clickToDetailPage(activity, bean);
                            }


                        }
                    });
                }
            });
            // The first caption and corner mark come from element 0, which matches dot 0 being
            // drawn as selected in the loop below.
            if (imgesUrl.size() > 0) {
                content_txt.setText(((ElementBean) imgesUrl.get(0)).getTitle());
                ViewUtils.setCornerMark(((ElementBean) imgesUrl.get(0)).getCornerMark(), cornerMarkView);
            }

            LinearLayout pointsLiner = helper.getView(R.id.pointsLiner);
            final List<TextView> pointsViwes = new ArrayList<>();
            // Dots are rebuilt on every bind so their count always equals the element count. For
            // example, four elements give four dots, with only the first using the selected
            // drawable.
            pointsLiner.removeAllViews();
            for (int i = 0; i < imgesUrl.size(); i++) {

                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_home_app_swiper_img_point, null, false);

                // Each dot is 10 dp square with 2 dp on the left and right. At density 3 that is
                // 30 by 30 px with 6 px margins, and the int cast truncates fractional pixel
                // values.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density));

                if (i == 0) {
                    textView.setBackgroundResource(R.drawable.slide_dot_select);
                } else {
                    textView.setBackgroundResource(R.drawable.slide_dot_normal);
                }
                lp.leftMargin = (int) (2 * density);
                lp.rightMargin = (int) (2 * density);
                pointsLiner.addView(textView, lp);


                pointsViwes.add(textView);
            }
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // On page change, every dot is reset to the normal drawable and a 10 dp width,
                // then the selected dot, caption and corner mark are updated. position indexes
                // both pointsViwes and imgesUrl, which have the same size because the dots were
                // built one per element.
                @Override
                public void onPageSelected(int position) {
                    Log.e("position", position + "");
                    for (TextView tv : pointsViwes) {
                        tv.setBackground(activity.getResources().getDrawable(R.drawable.slide_dot_normal));
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        param.width = (int) (10 * density);
                        tv.setLayoutParams(param);

                    }
                    pointsViwes.get(position).setBackground(activity.getResources().getDrawable(R.drawable.slide_dot_select));
                    content_txt.setText(((ElementBean) imgesUrl.get(position)).getTitle());
                    ViewUtils.setCornerMark(((ElementBean) imgesUrl.get(position)).getCornerMark(), cornerMarkView);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else if (helper.getItemViewType() == 2) {
            //广告位
            ImageLoaderView imageLoaderView = helper.getView(R.id.ivImg);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);

            // Only element 0 is shown. An empty list skips the image, the click and the corner
            // mark, leaving those views as the last bind set them. A null list throws, because
            // size() is called without a null check.
            final List<ElementBean> elementBeans = item.getElements();
            if (elementBeans.size() > 0) {
                ImageLoader.load(activity, elementBeans.get(0).getContentImage(), R.drawable.imageview_bg_1, R.drawable.imageview_bg_1,
                        imageLoaderView, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));

                imageLoaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(0));

                    }
                });
                ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView);
            }
        } else if (helper.getItemViewType() == 3) {
            //热门推荐
            LinearLayout linearLayout = helper.getView(R.id.liner);
            // Children left in a recycled row are removed first, so the strip ends up with exactly
            // one inflated child per element of this bind.
            if (linearLayout.getChildCount() != 0) {
                linearLayout.removeAllViews();
            }
            List<ElementBean> elementBeans = item.getElements();
            if (elementBeans != null && elementBeans.size() > 0) {
                for (int i = 0; i < elementBeans.size(); i++) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_home_utv_hot_recommend_child, null, false);
                    ImageLoaderView imageLoaderView = view.findViewById(R.id.iv_img);
                    ImageLoader.load(activity, elementBeans.get(i).getContentImage(), R.drawable.imageview_bg_1, R.drawable.imageview_bg_1, imageLoaderView,
                            activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                    CornerMarkView cornerMarkView = view.findViewById(R.id.cornerMarkView);
                    ViewUtils.setCornerMark(elementBeans.get(i).getCornerMark(), cornerMarkView);

                    // finalI fixes the loop index for the listener, so each child's click opens
                    // its own element rather than the last one.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CommonUtils.clickToDetailPage(activity, elementBeans.get(finalI));


                        }
                    });
                    linearLayout.addView(view);
                }
            }
        } else if (helper.getItemViewType() == 4) {
            //分区板块横版
            TextView titleView = helper.getView(R.id.titleView);
            // A null or blank title leaves the title view unchanged. A title with text is set as
            // given, surrounding spaces included.
            if (item.getTitle() != null && !item.getTitle().trim().equals("")) {
                titleView.setText(item.getTitle());
            }


            LinearLayout moreView = helper.getView(R.id.moreView);

            final List<ElementBean> elementBeans = item.getElements();
            // The last element decides whether the "more" control appears and where it leads; see
            // onMoreViewClick.
            onMoreViewClick(moreView, elementBeans);

            // "More" entries are dropped so only content cards reach the strip. For example, six
            // elements whose last is a Vertical_Pic_MoreList entry give five cards. Null entries
            // are kept, because isMoreElement returns false for null.
            List<ElementBean> viewList = new ArrayList<>();
            for (ElementBean bean : elementBeans) {
                if (!isMoreElement(bean)) {
                    viewList.add(bean);
                }
            }
            RecyclerView contentView = helper.getView(R.id.contentView);


            // A new layout manager and adapter are created on every bind, so the nested list never
            // carries items over from the row the holder showed before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            contentView.setLayoutManager(linearLayoutManager);

            HomeRecommendAdapter recommendAdapter = new HomeRecommendAdapter(activity, R.layout.item_home_app_horizontal_recommend_child, viewList);
            recommendAdapter.setEnableLoadMore(false);
            contentView.setAdapter(recommendAdapter);
        } else if (helper.getItemViewType() == 27) {
            //分区板块圆角图片+横版
            TextView titleView = helper.getView(R.id.titleView);
            if (item.getTitle() != null && !item.getTitle().trim().equals("")) {
                titleView.setText(item.getTitle());
            }

            TextView summary = helper.getView(R.id.summary);
            summary.setText(item.getSummary());

            ImageView imageView = helper.getView(R.id.img);
            // The section background image comes from the component's own bgImage, not from any
            // element.
            Glide.with(activity)
                    .load(item.getBgImage())
                    .into(imageView);

            View moreBtn = helper.getView(R.id.btn_more);

            final List<ElementBean> elementBeans = item.getElements();
            onMoreViewClick(moreBtn, elementBeans);

            List<ElementBean> viewList = new ArrayList<>();
            for (ElementBean bean : elementBeans) {
                if (!isMoreElement(bean)) {
                    viewList.add(bean);
                }
            }
            RecyclerView contentView = helper.getView(R.id.contentView);


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            contentView.setLayoutManager(linearLayoutManager);
            HomeRecommendAdapter recommendAdapter = new HomeRecommendAdapter(activity, R.layout.item_home_app_horizontal_recommend_child_with_bg, viewList);
            recommendAdapter.setEnableLoadMore(false);
            contentView.setAdapter(recommendAdapter);

        } else if (helper.getItemViewType() == 9) {
            //1个大图+6小图
            View parentView = helper.getView(R.id.parent);

            LinearLayout moreView = helper.getView(R.id.moreView);

            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            final List<ElementBean> elementBeans = item.getElements();
            onMoreViewClick(moreView, elementBeans);

            ImageLoaderView imageLoaderView = helper.getView(R.id.iv_img);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
            TextView titleView = helper.getView(R.id.titleView);
            TextView summaryView = helper.getView(R.id.summaryView);
            // Element 0 is the large card. Its title and summary replace the text views only when
            // they are non-empty, otherwise the previous text stays.
            if (elementBeans.size() > 0) {
                ImageLoader.load(activity, elementBeans.get(0).getContentImage(), R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView);
                String titleStr = elementBeans.get(0).getTitle();
                String summary = elementBeans.get(0).getSummary();
                if (titleStr != null && !titleStr.isEmpty()) {
                    titleView.setText(titleStr);
                }
                if (summary != null && !summary.isEmpty()) {
                    summaryView.setText(summary);
                }
            }

            String jsonUrl = elementBeans.size() > 0 ? elementBeans.get(0).getJsonUrl() : null;
            String layout = elementBeans.size() > 0 ? elementBeans.get(0).getLayout() : null;

            // The whole parent view takes the click. It checks the size again at tap time, so a
            // row with no elements ignores taps instead of throwing.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (elementBeans.size() > 0) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(0));
                    }
                }
            });

            List<ElementBean> viewList = new ArrayList<>();
            // Elements from index 1 up to index 6 fill a three-column grid, with index 0 already
            // shown as the large card. For example, 10 elements give number 7 and indices 1 to 6,
            // while 3 elements give indices 1 and 2.
            int number = elementBeans.size();
            if (number > 7) {
                number = 7;
            }
            for (int i = 1; i < number; i++) {
                viewList.add(elementBeans.get(i));
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // Spacing is added only when the recycler has none. Without the count check, every
            // rebind of the recycled holder would stack another decoration and widen the gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(activity, 7)));
            }
            HotVideoAdapter adapter = new HotVideoAdapter(activity, R.layout.item_home_utv_recommend_7_child, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 28) {
            //渐变色1个大图+6小图
            View moreBtn = helper.getView(R.id.btn_more);

            TextView title = helper.getView(R.id.title);
            TextView summary = helper.getView(R.id.summary);
            ImageView imageView = helper.getView(R.id.img);


            title.setText(item.getTitle());
            summary.setText(item.getSummary());
            Glide.with(activity).load(item.getBgImage()).into(imageView);

            final List<ElementBean> elementBeans = item.getElements();
            onMoreViewClick(moreBtn, elementBeans);

            ImageLoaderView imageLoaderView = helper.getView(R.id.iv_img);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
            TextView titleView = helper.getView(R.id.titleView);
            TextView summaryView = helper.getView(R.id.summaryView);
            if (elementBeans.size() > 0) {
                ImageLoader.load(activity, elementBeans.get(0).getContentImage(), R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView);
                //设置标题与详情
                String titleStr = elementBeans.get(0).getTitle();
                String summaryStr = elementBeans.get(0).getSummary();
                if (titleStr != null && !titleStr.isEmpty()) {
                    titleView.setText(titleStr);
                }
                if (summaryStr != null && !summaryStr.isEmpty()) {
                    summaryView.setText(summaryStr);
                }
            }

            String jsonUrl = elementBeans.size() > 0 ? elementBeans.get(0).getJsonUrl() : null;
            String layout = elementBeans.size() > 0 ? elementBeans.get(0).getLayout() : null;

            // Unlike type 9, only the large image takes the click here, not the whole row.
            imageLoaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (elementBeans.size() > 0) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(0));
                    }
                }
            });

            List<ElementBean> viewList = new ArrayList<>();
            // Same cap as type 9: at most six grid items from indices 1 to 6. A list of one
            // element gives an empty grid.
            int number = elementBeans.size();
            if (number > 7) {
                number = 7;
            }
            for (int i = 1; i < number; i++) {
                viewList.add(elementBeans.get(i));
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(activity, 7)));
            }
            HotVideoAdapter adapter = new HotVideoAdapter(activity, R.layout.item_home_utv_recommend_7_child_with_bg, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 11) {
            //热点资讯（5个）
            final List<ElementBean> elementBeans = item.getElements();

            // The layout needs at least five elements: 0 to 2 fill the three images and 3 and 4
            // feed the video list. With fewer, the bind stops before any view is touched.
            if (elementBeans.size() < 5) {
                return;
            }

            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            LinearLayout moreView = helper.getView(R.id.moreView);
            onMoreViewClick(moreView, elementBeans);

            ImageLoaderView imageLoaderView1 = helper.getView(R.id.ivImg1);
            ImageLoaderView imageLoaderView2 = helper.getView(R.id.ivImg2);
            ImageLoaderView imageLoaderView3 = helper.getView(R.id.ivImg3);
            TextView textView1 = helper.getView(R.id.tag1);
            TextView textView2 = helper.getView(R.id.tag2);
            TextView textView3 = helper.getView(R.id.tag3);
            TextView watchPeopleNumTxt = helper.getView(R.id.watch_people_num_txt);

            // The element is stored in the view's tag before the asynchronous count query. The
            // callback writes only if the tag still holds that same element, so a holder recycled
            // for another row in the meantime does not get this row's count.
            if (watchPeopleNumTxt != null) {
                watchPeopleNumTxt.setTag(R.id.watch_people_num_txt, elementBeans.get(0));
                WatchShareNumHelper.QueryWatchShareNum(0, elementBeans.get(0).getLinkObjId(), new WatchShareNumHelper.OnQueryWatchShareNumListener() {
                    @Override
                    public void onQueryWatchNum(String numStr) {
                        if (watchPeopleNumTxt.getTag(R.id.watch_people_num_txt) == elementBeans.get(0)) {
                            watchPeopleNumTxt.setText(numStr);
                        }
                    }

                    @Override
                    public void onQueryShareNum(String numStr) {

                    }
                });
            }

            String jsonUrl1 = elementBeans.get(0).getJsonUrl();
            String layout1 = elementBeans.get(0).getLayout();
            final String contentImage1 = elementBeans.get(0).getContentImage();
            final List<Tag> tagsList = elementBeans.get(0).getTags();

            ImageLoader.load(activity, contentImage1, R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView1,
                    activity.getResources().getDimensionPixelSize(R.dimen.dp_5), true, false, false, false);

            imageLoaderView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.clickToDetailPage(activity, elementBeans.get(0));
                }
            });

            // Only the first three tags are shown, each prefixed with "#". These views are only
            // ever made visible here and never hidden, so their state depends on earlier binds
            // when there are fewer tags.
            if (tagsList != null && tagsList.size() > 0) {
                for (int i = 0; i < tagsList.size(); i++) {
                    if (i == 3) {
                        break;
                    }
                    if (i == 0) {
                        textView1.setText("#" + tagsList.get(i).getTagName());
                        textView1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        textView2.setText("#" + tagsList.get(i).getTagName());
                        textView2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        textView3.setText("#" + tagsList.get(i).getTagName());
                        textView3.setVisibility(View.VISIBLE);
                    }
                }
            }

            String jsonUrl2 = elementBeans.get(1).getJsonUrl();
            String layout2 = elementBeans.get(1).getLayout();
            String contentImage2 = elementBeans.get(1).getContentImage();

            ImageLoader.load(activity, contentImage2, R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView2,
                    activity.getResources().getDimensionPixelSize(R.dimen.dp_5), false, true, false, false);

            imageLoaderView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.clickToDetailPage(activity, elementBeans.get(1));
                }
            });
            String jsonUrl3 = elementBeans.get(2).getJsonUrl();
            String layout3 = elementBeans.get(2).getLayout();
            String contentImage3 = elementBeans.get(2).getContentImage();

            ImageLoader.load(activity, contentImage3, R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView3,
                    activity.getResources().getDimensionPixelSize(R.dimen.dp_5), false, false, false, true);
            imageLoaderView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommonUtils.clickToDetailPage(activity, elementBeans.get(2));
                }
            });
            TextView topTitle = helper.getView(R.id.titleView);
            topTitle.setText(elementBeans.get(0).getTitle());


            // Elements 3 and 4 go to the video list unless they are "more" entries, so the list
            // holds zero, one or two items.
            List<ElementBean> viewList = new ArrayList<>();
            if (!isMoreElement(elementBeans.get(3))) {
                viewList.add(elementBeans.get(3));
            }
            if (!isMoreElement(elementBeans.get(4))) {
                viewList.add(elementBeans.get(4));
            }

            // The helper is given a band running from half the screen height minus 180 dp to half
            // plus 180 dp. On a 2000 px screen at density 3 that band is 460 to 1540 px. The
            // helper also gets the list size and the fragment.
            ScrollCalculatorHelper scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player,
                    CommonUtil.getScreenHeight(activity) / 2 - CommonUtil.dip2px(activity, 180),
                    CommonUtil.getScreenHeight(activity) / 2 + CommonUtil.dip2px(activity, 180), viewList.size(), true, homeTabFragment);

            // listItemRecycler and linearLayoutManager are fields, so after several type 11 binds
            // they always refer to the row bound last. The scroll listener below reads the field.
            listItemRecycler = helper.getView(R.id.list_item_recycler);
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listItemRecycler.setLayoutManager(linearLayoutManager);
            RecyclerNormalAdapter normalAdapter = new RecyclerNormalAdapter(activity, viewList, scrollCalculatorHelper, listItemRecycler, homeTabFragment);
            listItemRecycler.setAdapter(normalAdapter);

            // The listener from the previous type 11 bind is removed from the outer list first.
            // However often the row is rebound, only one such listener stays attached.
            if (outerScrollListener != null) {
                recyclerView.removeOnScrollListener(outerScrollListener);
            }
            // Scroll state changes of the outer page list are forwarded to the helper together
            // with the inner video list, so the helper reacts to the page itself being scrolled.
            // This needs the outer recyclerView from the constructor to be non-null.
            outerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    super.onScrollStateChanged(listItemRecycler, newState);
                    scrollCalculatorHelper.onScrollStateChanged(listItemRecycler, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    super.onScrolled(listItemRecycler, dx, dy);
                }
            };
            recyclerView.addOnScrollListener(outerScrollListener);
        } else if (helper.getItemViewType() == 5) {
            //头条 1个大图+4小图
            View parentView = helper.getView(R.id.parent);

            LinearLayout moreView = helper.getView(R.id.moreView);

            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            final List<ElementBean> elementBeans = item.getElements();
            onMoreViewClick(moreView, elementBeans);

            ImageLoaderView imageLoaderView = helper.getView(R.id.iv_img);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
            TextView titleView = helper.getView(R.id.titleView);
            TextView summaryView = helper.getView(R.id.summaryView);
            // The large card and its click are set only when an element exists. An empty row keeps
            // whatever image, text and listener the recycled parent already had.
            if (elementBeans.size() > 0) {
                ImageLoader.load(activity, elementBeans.get(0).getContentImage(), R.drawable.imageview_bg_1, R.drawable.imageview_bg_1, imageLoaderView,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView);
                summaryView.setText(elementBeans.get(0).getSummary());
                titleView.setText(elementBeans.get(0).getTitle());


                String jsonUrl = elementBeans.get(0).getJsonUrl();
                String layout = elementBeans.get(0).getLayout();

                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(0));
                    }
                });
            }

            // Indices 1 to 4 fill a two-column grid. For example, 3 elements give indices 1 and 2,
            // and 9 elements are capped at indices 1 to 4.
            List<ElementBean> viewList = new ArrayList<>();
            int number = elementBeans.size();
            if (number > 5) {
                number = 5;
            }
            for (int i = 1; i < number; i++) {
                viewList.add(elementBeans.get(i));
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            if (recyclerView.getItemDecorationCount() == 0) {
                MySpaceItemDecoration decoration = new MySpaceItemDecoration(DensityUtil.dip2px(activity, 9));
                recyclerView.addItemDecoration(decoration);
            }
            HomeNewsAdapter adapter = new HomeNewsAdapter(activity, R.layout.item_home_app_recommend_5_child, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 8) {
            //2个推荐图（横版）
            LinearLayout filterLiner = helper.getView(R.id.filterLiner);
            TextView leftTitleView = helper.getView(R.id.leftTitleView);
            TextView rightTitleView = helper.getView(R.id.rightTitleView);


            final List<ElementBean> elementBeans = item.getElements();
            // The filter entry is wired only when there are exactly two elements. The left title
            // is sent as content, and the right element supplies the category id and name.
            if (elementBeans.size() == 2) {
                final ElementBean leftElement = elementBeans.get(0);
                if (leftElement != null) {
                    leftTitleView.setText(leftElement.getTitle());
                }

                final ElementBean rightElement = elementBeans.get(1);
                if (rightElement != null) {
                    rightTitleView.setText(rightElement.getTitle());

                    filterLiner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(activity, FilterActivity.class);
                            intent.putExtra("content", leftElement.getTitle());
                            intent.putExtra("categoryId", rightElement.getLinkObjId());
                            intent.putExtra("categoryName", rightElement.getTitle());
                            activity.startActivity(intent);
                        }
                    });
                }


            }

            // The search entry is wired on every bind, whatever the element count.
            helper.getView(R.id.serchView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SerchActivity.class);
                    activity.startActivity(intent);
                }
            });
        } else if (helper.getItemViewType() == 6) {
            //视频推荐横版
            View parentView = helper.getView(R.id.parent);
            LinearLayout linearLayout = helper.getView(R.id.moreView);
            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            final List<ElementBean> elementBeans = item.getElements();
            // Unlike most grid rows, a null or empty list stops the bind here, before the "more"
            // control and the images are set up.
            if (!checkElementBeans(elementBeans)) {
                return;
            }
            onMoreViewClick(linearLayout, elementBeans);

            ImageLoaderView imageLoaderView = helper.getView(R.id.iv_img);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
            TextView summaryView = helper.getView(R.id.summaryView);
            if (elementBeans.size() > 0) {
                ImageLoader.load(activity, elementBeans.get(0).getContentImage(), R.drawable.imageview_bg_1, R.drawable.imageview_bg_1, imageLoaderView,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView);
                // The summary view in this layout shows the element's title.
                summaryView.setText(elementBeans.get(0).getTitle());
                String jsonUrl1 = elementBeans.get(0).getJsonUrl();
                String layout1 = elementBeans.get(0).getLayout();

                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(0));
                    }
                });
            }

            List<ElementBean> viewList = new ArrayList<>();
            // Indices 1 to 4 go to a vertical list below the large card, so this row shows at most
            // five elements in total.
            int number = elementBeans.size();
            if (number > 5) {
                number = 5;
            }
            for (int i = 1; i < number; i++) {
                viewList.add(elementBeans.get(i));
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            HomeHorizontalRecommendAdapter adapter = new HomeHorizontalRecommendAdapter(activity, R.layout.item_home_utv_horizontal_recommend_5_child, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 19) {
            //热门视频
            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            final List<ElementBean> elementBeans = item.getElements();

            LinearLayout moreView = helper.getView(R.id.moreView);

            List<ElementBean> viewList = new ArrayList<>();
            // Elements 0 to 5 fill a three-column grid. "More" entries are not filtered out here,
            // so a trailing "more" entry within the first six appears as a card.
            int number = elementBeans.size();
            if (number > 6) {
                number = 6;
            }
            for (int i = 0; i < number; i++) {
                viewList.add(elementBeans.get(i));
            }
            onMoreViewClick(moreView, elementBeans);


            RecyclerView recyclerView = helper.getView(R.id.recycler_view);

            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(activity, 7)));
            }
            HotVideoAdapter adapter = new HotVideoAdapter(activity, R.layout.item_home_utv_vertical_recommend_6_child, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 29) {
            //热门视频（带背景）
            View moreBtn = helper.getView(R.id.btn_more);

            View freshBtn = helper.getView(R.id.btn_fresh);

            TextView title = helper.getView(R.id.title);
            TextView summary = helper.getView(R.id.summary);
            ImageView imageView = helper.getView(R.id.img);

            // maps pins a bean to this adapter position. The first bind stores the item, and later
            // binds, including those started by the refresh button's convert call, replace item
            // with the stored bean. The pin stays until clearMapsData.
            int position = helper.getAdapterPosition();
            CompsBean compsBean = maps.get(position);
            if (compsBean == null) {
                compsBean = item;
                maps.put(position, compsBean);
            } else {
                item = compsBean;
            }
            title.setText(item.getTitle());
            summary.setText(item.getSummary());
            Glide.with(activity).load(item.getBgImage()).into(imageView);

            List<ElementBean> viewList = new ArrayList<>();
            // Must run before the tag is read below, because it sets tag 0 on a button that has no
            // listener yet. Without it, the first bind would unbox a null tag.
            onFreshViewClick(freshBtn, helper, item, viewList);

            final List<ElementBean> elementBeans = item.getElements();
            // With more than six elements, a window of six starts at the button's tag and wraps at
            // size - 1. For size 8 and tag 3, i = 3 to 6 read elements 3 to 6, i = 7 reads 0 and i
            // = 8 reads 1, giving 3,4,5,6,0,1. The loop never reaches the last element.
            if (elementBeans.size() > 6) {
                int startIndex = (Integer) freshBtn.getTag();
                for (int i = startIndex; i < startIndex + 6; i++) {
                    //依据下标长度，判断是否超过
                    if (i >= (elementBeans.size() - 1)) {
                        //超过数组，即当前下标倍数超过数组倍数
                        int indexOffset = i - (elementBeans.size() - 1);
                        viewList.add(elementBeans.get(indexOffset));
                    } else {
                        viewList.add(elementBeans.get(i));
                    }
                }
            } else {
                // With six or fewer elements the whole list is shown and the refresh tag has no
                // effect on the content.
                viewList = elementBeans;
            }

            onMoreViewClick(moreBtn, elementBeans);


            RecyclerView recyclerView = helper.getView(R.id.recycler_view);

            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(activity, 7)));
            }
            HotVideoAdapter adapter = new HotVideoAdapter(activity, R.layout.item_home_utv_vertical_recommend_6_child_with_bg, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 20) {
            //分区板块（6个）
            LinearLayout moreView = helper.getView(R.id.moreView);

            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            List<ElementBean> elementBeans = item.getElements();
            onMoreViewClick(moreView, elementBeans);

            List<ElementBean> viewList = new ArrayList<>();
            // Only the first six elements are shown. With six or fewer, the full list, "more"
            // entry included, goes to the adapter.
            if (elementBeans.size() > 6) {
                int number = 6;
                for (int i = 0; i < number; i++) {
                    viewList.add(elementBeans.get(i));
                }
                elementBeans = viewList;
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);

            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            if (recyclerView.getItemDecorationCount() == 0) {
                MySpaceItemDecoration decoration = new MySpaceItemDecoration(DensityUtil.dip2px(activity, 9));
                recyclerView.addItemDecoration(decoration);
            }
            HomeNewsAdapter adapter = new HomeNewsAdapter(activity, R.layout.item_home_utv_horizontal_recommend_6_child, elementBeans);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 30) {
            //背景色板块（6个）
            View moreBtn = helper.getView(R.id.btn_more);

            View freshBtn = helper.getView(R.id.btn_fresh);

            TextView title = helper.getView(R.id.title);
            TextView summary = helper.getView(R.id.summary);
            ImageView imageView = helper.getView(R.id.img);

            // Same position pinning as type 29. Refresh clicks rebind through convert with the
            // pinned bean.
            final int position = helper.getAdapterPosition();
            CompsBean compsBean = maps.get(position);
            if (compsBean == null) {
                compsBean = item;
                maps.put(position, compsBean);
            } else {
                item = compsBean;
            }

            // Final because onFreshViewClick captures it. It is filled below only when there are
            // more than six elements and is then used in place of the full list.
            final List<ElementBean> viewList = new ArrayList<>();
            onFreshViewClick(freshBtn, helper, item, viewList);
            summary.setText(item.getSummary());
            Glide.with(activity).load(item.getBgImage()).into(imageView);
            title.setText(item.getTitle());
            List<ElementBean> elementBeans = item.getElements();
            onMoreViewClick(moreBtn, elementBeans);

            // Same six-item window as type 29. For size 10 and tag 9, i = 9 to 14 map to elements
            // 0 to 5.
            if (elementBeans.size() > 6) {
                int startIndex = (Integer) freshBtn.getTag();
                for (int i = startIndex; i < startIndex + 6; i++) {
                    //依据下标长度，判断是否超过
                    if (i >= (elementBeans.size() - 1)) {
                        //超过数组，即当前下标倍数超过数组倍数
                        int indexOffset = i - (elementBeans.size() - 1);
                        viewList.add(elementBeans.get(indexOffset));
                    } else {
                        viewList.add(elementBeans.get(i));
                    }
                }
                elementBeans = viewList;
            }

            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new MySpaceItemDecoration(DensityUtil.dip2px(activity, 9)));
            }
            HomeNewsAdapter adapter = new HomeNewsAdapter(activity, R.layout.item_home_utv_horizontal_recommend_6_child_with_bg, elementBeans);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 21) {
            //动态子页菜单
            LinearLayout liner = helper.getView(R.id.liner);
            liner.removeAllViews();

            final List<ElementBean> elementBeans = item.getElements();
            // Exactly two entries are built, so the component must have at least two elements.
            // With fewer, get throws IndexOutOfBoundsException, and a null list throws at the
            // first get.
            for (int i = 0; i < 2; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_home_utv_dynamic_subpage_menu_child, null, false);
                TextView textView = view.findViewById(R.id.titleView);
                textView.setText(elementBeans.get(i).getTitle());

                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(finalI));
                    }
                });
                liner.addView(view);
            }
        } else if (helper.getItemViewType() == 22) {
            //游戏分类列表
            LinearLayout liner = helper.getView(R.id.liner);

            liner.removeAllViews();
            List<ElementBean> elementBeanList = item.getElements();
            // One game-list child is inflated per element. No element data is bound to the
            // children, so only the count of elements matters here.
            for (int i = 0; i < elementBeanList.size(); i++) {
                liner.addView(LayoutInflater.from(activity).inflate(R.layout.item_home_category_gamelist_child, null, false));
            }
        } else if (helper.getItemViewType() == 23) {
            //分区板块（2个）横版
            TextView title = helper.getView(R.id.title);
            title.setText(item.getTitle());

            // All elements go to the vertical list without capping or filtering out "more"
            // entries.
            List<ElementBean> viewList = item.getElements();
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            HomeHorizontalRecommendAdapter adapter = new HomeHorizontalRecommendAdapter(activity, R.layout.item_home_utv_horizontal_recommend_2_child, viewList);
            adapter.setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
        } else if (helper.getItemViewType() == 24) {
            //分区板块(单个)
            List<ElementBean> viewList = item.getElements();

            // Only element 0 is used. A null or empty list stops the bind before any view is
            // changed.
            if (viewList == null || viewList.size() == 0) {
                return;
            }
            final ElementBean elementBean = viewList.get(0);
            View rootView = helper.getView(R.id.root);

            ImageLoaderView imageLoaderView = helper.getView(R.id.ivImg);

            TextView textView = helper.getView(R.id.titleView);
            TextView tag1 = helper.getView(R.id.tag1);
            TextView tag2 = helper.getView(R.id.tag2);
            TextView tag3 = helper.getView(R.id.tag3);
            TextView playNum = helper.getView(R.id.playNum);

            // Up to three tags are shown as "#name" through String.format, filling tag1, tag2 and
            // tag3 in order.
            List<Tag> tags = elementBean.getTags();
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    if (i == 3) {
                        break;
                    }
                    if (i == 0) {
                        tag1.setText(String.format("#%s", tags.get(i).getTagName()));
                        tag1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        tag2.setText(String.format("#%s", tags.get(i).getTagName()));
                        tag2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        tag3.setText(String.format("#%s", tags.get(i).getTagName()));
                        tag3.setVisibility(View.VISIBLE);
                    }
                }
            }

            textView.setText(elementBean.getTitle());
            // This loader call uses different placeholder and error drawables: imageview_bg_1
            // while loading and default_bg on failure.
            ImageLoader.load(activity, elementBean.getContentImage(), R.drawable.imageview_bg_1, R.mipmap.default_bg, imageLoaderView,
                    activity.getResources().getDimensionPixelSize(R.dimen.dp_5));

            // The corner mark's background color and text are set directly only when the element
            // has a mark. A null mark leaves the view untouched.
            CornerMarkBean cornerMarkBean = elementBean.getCornerMark();
            if (cornerMarkBean != null) {
                CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);
                cornerMarkView.setCornerMarkBgColor(cornerMarkBean.getBgColor());
                cornerMarkView.setCornerMarkTxt(cornerMarkBean.getText(), cornerMarkBean.getTextColor());
            }

            //观看人数
            playNum.setTag(R.id.playNum, elementBean);
            WatchShareNumHelper.QueryWatchShareNum(0, elementBean.getLinkObjId(),
                    new WatchShareNumHelper.OnQueryWatchShareNumListener() {
                        @Override
                        public void onQueryWatchNum(String numStr) {
                            // The count is written when the query answers, if the view still
                            // shows this element.
                            if (playNum.getTag(R.id.playNum) == elementBean) {
                                playNum.setText(numStr);
                            }
                        }

                        @Override
                        public void onQueryShareNum(String numStr) {

                        }
                    });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommonUtils.clickToDetailPage(activity, elementBean);
                }
            });
        } else if (helper.getItemViewType() == 25) {
            //正在播放
            ImageLoaderView imageLoaderView = helper.getView(R.id.ivImg);
            CornerMarkView cornerMarkView = helper.getView(R.id.cornerMarkView);

            List<ElementBean> elementBeans = item.getElements();
            if (elementBeans == null || elementBeans.size() == 0) {
                return;
            }
            final ElementBean elementBean = elementBeans.get(0);

            // The image is loaded only when the element has a non-empty image string. The corner
            // mark and click are set either way.
            if (!TextUtils.isEmpty(elementBean.getContentImage())) {
                ImageLoader.load(activity, elementBean.getContentImage(), R.drawable.imageview_bg_1, R.drawable.imageview_bg_1, imageLoaderView,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
            }

            ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView);

            imageLoaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommonUtils.clickToDetailPage(activity, elementBean);
                }
            });
        } else if (helper.getItemViewType() == 31) {
            //横版推荐（4个）
            ImageLoaderView imageLoaderView1 = helper.getView(R.id.ivImg1);
            ImageLoaderView imageLoaderView2 = helper.getView(R.id.ivImg2);
            ImageLoaderView imageLoaderView3 = helper.getView(R.id.ivImg3);
            ImageLoaderView imageLoaderView4 = helper.getView(R.id.ivImg4);
            TextView tv1 = helper.getView(R.id.tv1);
            TextView tv2 = helper.getView(R.id.tv2);
            TextView tv3 = helper.getView(R.id.tv3);
            TextView tv4 = helper.getView(R.id.tv4);
            CornerMarkView cornerMarkView1 = helper.getView(R.id.cornerMarkView1);
            CornerMarkView cornerMarkView2 = helper.getView(R.id.cornerMarkView2);
            CornerMarkView cornerMarkView3 = helper.getView(R.id.cornerMarkView3);
            CornerMarkView cornerMarkView4 = helper.getView(R.id.cornerMarkView4);

            final List<ElementBean> elementBeans = item.getElements();

            // Elements 0 to 3 are bound in order inside one try block. With fewer than four, get
            // throws at the first missing index and everything after it is skipped, including all
            // four corner marks. With two elements, for example, images and titles 1 and 2 are set
            // and nothing from image 3 on.
            try {
                ImageLoader.load(activity, elementBeans.get(0).getContentImage(), R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView1,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                imageLoaderView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CommonUtils.clickToDetailPage(activity, elementBeans.get(0));
                    }
                });
                if (!TextUtils.isEmpty(elementBeans.get(0).getTitle())) {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(elementBeans.get(0).getTitle());
                } else {
                    tv1.setVisibility(View.GONE);
                }
                ImageLoader.load(activity, elementBeans.get(1).getContentImage(), R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView2,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                if (!TextUtils.isEmpty(elementBeans.get(1).getTitle())) {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(elementBeans.get(1).getTitle());
                } else {
                    tv2.setVisibility(View.GONE);
                }

                imageLoaderView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CommonUtils.clickToDetailPage(activity, elementBeans.get(1));
                    }
                });
                ImageLoader.load(activity, elementBeans.get(2).getContentImage(), R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView3,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                if (!TextUtils.isEmpty(elementBeans.get(2).getTitle())) {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(elementBeans.get(2).getTitle());
                } else {
                    tv3.setVisibility(View.GONE);
                }
                imageLoaderView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(2));
                    }
                });
                ImageLoader.load(activity, elementBeans.get(3).getContentImage(), R.mipmap.default_bg, R.mipmap.default_bg, imageLoaderView4,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                if (!TextUtils.isEmpty(elementBeans.get(3).getTitle())) {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText(elementBeans.get(3).getTitle());
                } else {
                    tv4.setVisibility(View.GONE);
                }
                imageLoaderView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.clickToDetailPage(activity, elementBeans.get(3));
                    }
                });
                ViewUtils.setCornerMark(elementBeans.get(0).getCornerMark(), cornerMarkView1);
                ViewUtils.setCornerMark(elementBeans.get(1).getCornerMark(), cornerMarkView2);
                ViewUtils.setCornerMark(elementBeans.get(2).getCornerMark(), cornerMarkView3);
                ViewUtils.setCornerMark(elementBeans.get(3).getCornerMark(), cornerMarkView4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (helper.getItemViewType() == 26) {
            //直播排序列表
            final List<ElementBean> elementBeans = item.getElements();
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The liveAdapter field is replaced on each bind, so notifyLiveAdapter refreshes this
            // newest adapter.
            liveAdapter = new LiveListAdapter(activity, R.layout.item_eight_tab, elementBeans);
            liveAdapter.setEnableLoadMore(false);
            recyclerView.setAdapter(liveAdapter);
            liveAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap opens the VR live player with the element's url, channel id and name,
                    // image and layout. getChannel() must be non-null for any element in this
                    // list.
                    ElementBean elementBean = elementBeans.get(position);

                    Intent intent = new Intent(activity, VrLiveVideoActivity.class);
                    intent.putExtra("url", elementBean.getJsonUrl());
                    intent.putExtra("channelId", elementBean.getChannel().getChannelId());
                    intent.putExtra("channelName", elementBean.getChannel().getChannelName());
                    intent.putExtra("contentImage", elementBean.getContentImage());
                    intent.putExtra("layout", elementBean.getLayout());
                    activity.startActivity(intent);
                }
            });
        } else if (helper.getItemViewType() == 35) {
            //UGC热门直播间重组
            RecyclerView livingRecycler = helper.getView(R.id.ugc_living_anchor_recycler);
            // Two-column grid. The 11 dp spacing and 12 dp bottom space decoration is added only
            // once per recycler.
            livingRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
            if (livingRecycler.getItemDecorationCount() == 0) {
                GridSpanCount2SpaceItemDecoration itemDecoration = new GridSpanCount2SpaceItemDecoration(activity.getResources().getDimensionPixelSize(R.dimen.dp_11));
                itemDecoration.setBottomSpace(true, activity.getResources().getDimensionPixelSize(R.dimen.dp_12));
                livingRecycler.addItemDecoration(itemDecoration);
            }
            FrameLayout liveMore = helper.getView(R.id.ugc_living_anchor_more);
            liveMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.tabHost.setCurrentTab(2);
                }
            });
            // Hot rooms are fetched on every bind. The adapter field is created and attached when
            // this recycler does not hold it yet; otherwise the new list is passed to notifyData.
            UGCManager.ugcGetHotLiveRoomList(new UGCManager.AnchorListListener() {
                @Override
                public void onSuccess(List<Anchor> list) {
                    // A null list is ignored, leaving both the adapter and livingAnchorList as
                    // they were.
                    if (list == null) {
                        return;
                    }
                    Log.e("ugc", "ugcGetHotLiveRoomList:::onSuccess:::size--->>>" + list.size());
                    livingAnchorList = list;
                    // A new adapter is made when none exists yet or when this row's recycler holds
                    // a different adapter than the field. Otherwise the existing adapter gets the
                    // fresh list.
                    if (livingAnchorRecyclerAdapter == null || livingRecycler.getAdapter() != livingAnchorRecyclerAdapter) {
                        Log.e("ugc", "livingAnchorRecyclerAdapter is null");
                        livingAnchorRecyclerAdapter = new LivingAnchorRecyclerAdapter(activity, R.layout.layout_recycler_item_ugc_living_anchor, list);
                        livingRecycler.setAdapter(livingAnchorRecyclerAdapter);
                        livingAnchorRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Any floating window is destroyed before the switch to the anchor
                                // page.
                                if (FloatWindow.get() != null) {
                                    FloatWindow.destroy();
                                }
                                // Passes the tapped anchor, its position and the whole room list
                                // to the UGC page switch, with the anchor read from the field's
                                // latest list.
                                UGCManager.ugcSwitchPageWithAnchor(activity, livingAnchorList.get(position), position, livingAnchorList);
                            }
                        });
                    } else {
                        Log.e("ugc", "livingAnchorRecyclerAdapter is not null");
                        livingAnchorRecyclerAdapter.notifyData(list);
                    }
                }

                @Override
                public void onError(ResponseCode responseCode, String s) {
                    Log.e("ugc", "ugcGetHotLiveRoomList:::onError--->>>" + s);
                }
            });
        } else if (helper.getItemViewType() == 32) {
            //谷歌广告位板块
            List<ElementBean> elementBeans = item.getElements();
            if (elementBeans == null || elementBeans.isEmpty()) {
                return;
            }
            // The ad unit id is taken from element 0's jsonUrl. With no elements or an empty id,
            // no request is started.
            String adUnitId = elementBeans.get(0).getJsonUrl();
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            FrameLayout frameLayout = helper.getView(R.id.fl_adplaceholder);

            // A native ad load starts on every bind. The callback fills the frameLayout captured
            // at bind time.
            AdMob.loadAd(activity, adUnitId, new AdMob.OnAdLoadListener() {
                @Override
                public void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Show the ad.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        // Make sure you destroy any unused ads to prevent memory leaks.
                        unifiedNativeAd.destroy();
                        return;
                    }
                    // Inflate a layout and add it to the parent ViewGroup.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ad_unified_just_img, null);

                    // Populate the ad view with the ad data.
                    AdMob.populateUnifiedNativeAdViewForImg(unifiedNativeAd, adView);

                    //If content height is related to image aspect ratio, set container height with aspect ratio


                    float aspectRatio = unifiedNativeAd.getMediaContent().getAspectRatio();

                    ViewGroup.LayoutParams lp = adView.getLayoutParams();


                    FrameLayout.LayoutParams flp;
                    if (lp == null) {
                        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        flp = (FrameLayout.LayoutParams) lp;
                    }
                    // Media wider than tall sets the height to the container width divided by the
                    // ratio, so 1080 px / 1.8 gives 600 px. Otherwise the dp_190 dimension is
                    // used. A container not yet laid out has width 0, which gives height 0.
                    if (aspectRatio > 1f) {
                        float aspectHeight = frameLayout.getWidth() / aspectRatio;
                        flp.height = (int) aspectHeight;
                    } else {
                        // Set default image view image_ads
                        flp.height = frameLayout.getResources().getDimensionPixelSize(R.dimen.dp_190);
                    }

                    // Add the ad view to the ad container.
                    Object oldAd = frameLayout.getTag(R.id.fl_adplaceholder);
                    // The ad currently shown is kept in the container's tag, so it can be
                    // destroyed when a newer ad replaces it.
                    if (oldAd instanceof UnifiedNativeAd) {
                        ((UnifiedNativeAd) oldAd).destroy();
                    }
                    frameLayout.removeAllViews();
                    frameLayout.setTag(R.id.fl_adplaceholder, unifiedNativeAd);
                    frameLayout.addView(adView, flp);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            });
        } else if (helper.getItemViewType() == 33) {
            //dsp广告
            List<ElementBean> beanList = item.getElements();
            if (beanList == null || beanList.isEmpty()) {
                return;
            }
            String api_url = beanList.get(0).getJsonUrl();
            if (TextUtils.isEmpty(api_url)) {
                return;
            }
            ImageLoaderView imageLoaderView = helper.getView(R.id.dsp_ad_img);

            // The network state and the LANG preference go into the request. zh_CN maps to SC,
            // zh_TW to TC, en_US to EN, and any other value, including an unset one, to TC.
            int networkState = NetUtil.getNetworkState(activity);
            String local = PreferencesUtil.getString("LANG");

            String model = "";
            if (TextUtils.equals(local, "zh_CN")) {
                model = "SC";
            } else if (TextUtils.equals(local, "zh_TW")) {
                model = "TC";
            } else if (TextUtils.equals(local, "en_US")) {
                model = "EN";
            } else {
                model = "TC";
            }
            String token = PreferencesUtil.getString("accountId");

            // Parameters are appended with "&", so jsonUrl needs to already carry a query part.
            // The account id, language code, network state and platform are appended without URL
            // encoding.
            api_url = api_url + "&mobile=" + token + "&kw=" + model + "&mn=" + networkState + "&mo=" + "android";
            Log.e("HomeTabAdapter", "dsp url is:::jsonUrl--->>>" + api_url);
            HttpRequest.instance().get(api_url, new HttpRequest.HttpCallback<String>() {
                @Override
                public void onSuccess(String response, ResponseExtra responseExtra) {
                    super.onSuccess(response, responseExtra);
                    // A response that parses to null or has no results leaves the image and click
                    // as they were.
                    DSPAdBean adBean = JSON.fromJson(response, DSPAdBean.class);
                    if (adBean == null || adBean.getResults() == null || adBean.getResults().size() == 0) {
                        return;
                    }
                    String imgPath = adBean.getResults().get(0).getImg_path();
                    String destUrl = adBean.getResults().get(0).getDest_url();
                    ViewGroup.LayoutParams layoutParams = imageLoaderView.getLayoutParams();
                    // Posted so that getWidth() returns the laid-out width. The height keeps the
                    // dp_126 to dp_351 proportion: with those at 378 and 1053 px, a 1053 px wide
                    // view gets 378 px.
                    imageLoaderView.post(() -> {
                        int measuredWidth = imageLoaderView.getWidth();
                        int height = activity.getResources().getDimensionPixelSize(R.dimen.dp_126);
                        int width = activity.getResources().getDimensionPixelSize(R.dimen.dp_351);
                        layoutParams.width = measuredWidth;
                        layoutParams.height = (int) ((float) (measuredWidth * height) / width);
                        imageLoaderView.setLayoutParams(layoutParams);
                    });

                    ImageLoader.load(activity, imgPath, R.drawable.shp_5, R.drawable.shp_5, imageLoaderView,
                            activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                    // A tap opens destUrl with ACTION_VIEW and leaves it to the system to find an
                    // activity for that Uri.
                    imageLoaderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(destUrl));
                            activity.startActivity(intent);
                        }
                    });
                }

                @Override
                public void onFail(int errno, String error) {
                    super.onFail(errno, error);
                }
            });


        } else if (helper.getItemViewType() == 34) {
            //UGC关注主播重构
            mViewHolder = helper;
            // The holder is saved and this adapter registered under the key HomeTabAdapter, so
            // that onUgcAuthInvalid can rebind this row.
            GlobalUGCAuthCallback.getInstance().addOnUgcAuthExpireCallback("HomeTabAdapter", this);
            LinearLayout addLayout = helper.getView(R.id.ugc_anchor_add_view);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.tabHost.setCurrentTab(2);
                }
            });

            ImageLoaderView anchorLiveView = helper.getView(R.id.ugc_anchor_live_view);
            anchorLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.tabHost.setCurrentTab(2);
                }
            });

            RecyclerView anchorRecycler = helper.getView(R.id.ugc_follow_anchor_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            anchorRecycler.setLayoutManager(layoutManager);
            if (anchorRecycler.getItemDecorationCount() == 0) {
                anchorRecycler.addItemDecoration(new FollowAnchorAdapterItemDecoration(activity));
            }
            List<ElementBean> elementBeans = item.getElements();
            // Without elements there is no fallback image to show, so the bind stops after the
            // click and layout-manager setup.
            if (!checkElementBeans(elementBeans)) {
                return;
            }

            // With no user token there is no followed list to fetch. The fallback image from
            // element 0 is shown and no request is made.
            String token = PreferencesUtil.getString("userToken");
            if (TextUtils.isEmpty(token)) {
                anchorLiveView.setVisibility(View.VISIBLE);
                anchorRecycler.setVisibility(View.GONE);
                String imgUrl = elementBeans.get(0).getContentImage();
                ImageLoader.load(activity, imgUrl, R.drawable.shp_5, R.drawable.shp_5, anchorLiveView,
                        activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                return;
            }
            // The result decides which view is visible. A null or empty list or an error shows the
            // fallback image, while a non-empty list shows the horizontal anchor list with a new
            // adapter.
            UGCManager.ugcGetFollowAnchorsDataWithLimit(20, 0, new UGCManager.UserListListener() {
                @Override
                public void onSuccess(List<UserInfo> list) {
                    Log.e("ugc", "ugcGetFollowAnchors:::onSuccess--->>>" + list);
                    // elementBeans was checked non-empty before the request, so reading element 0
                    // here relies on that same list.
                    if (list == null || list.size() == 0) {
                        anchorLiveView.setVisibility(View.VISIBLE);
                        anchorRecycler.setVisibility(View.GONE);
                        String imgUrl = elementBeans.get(0).getContentImage();
                        ImageLoader.load(activity, imgUrl, R.drawable.shp_5, R.drawable.shp_5, anchorLiveView,
                                activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                        return;
                    }
                    anchorLiveView.setVisibility(View.GONE);
                    anchorRecycler.setVisibility(View.VISIBLE);
                    FollowAnchorRecyclerAdapter adapter = new FollowAnchorRecyclerAdapter(activity, R.layout.layout_recycler_item_ugc_follow_anchor, list);
                    anchorRecycler.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            UGCManager.ugcSwitchPageWithFollowAnchor(activity, list.get(position));
                        }
                    });
                }

                @Override
                public void onError(ResponseCode responseCode, String s) {
                    Log.e("ugc", "ugcGetFollowAnchors:::onError--->>>" + s);
                    anchorLiveView.setVisibility(View.VISIBLE);
                    anchorRecycler.setVisibility(View.GONE);
                    String imgUrl = elementBeans.get(0).getContentImage();
                    ImageLoader.load(activity, imgUrl, R.drawable.shp_5, R.drawable.shp_5, anchorLiveView,
                            activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
                }
            });

        }
    }

    /**
     * Holder of the most recently bound type 34 row, read by onUgcAuthInvalid. It stays null until
     * such a row is bound.
     */
    BaseViewHolder mViewHolder;

    /**
     * Returns true only for a non-null list with at least one element.
     */
    private boolean checkElementBeans(List<ElementBean> elementBeans) {
        return elementBeans != null && elementBeans.size() != 0;
    }

    /**
     * The outer page list from the constructor; the latest type 11 row keeps one scroll listener on it.
     */
    RecyclerView recyclerView;
    /**
     * The listener added by the latest type 11 bind, kept so the next bind can remove it before
     * adding its own.
     */
    private RecyclerView.OnScrollListener outerScrollListener;
    RecyclerView listItemRecycler;
    LinearLayoutManager linearLayoutManager;

    boolean isFull = false;

    /**
     * Refreshes only the adapter created by the last type 26 bind. Before any such row is bound it
     * does nothing.
     */
    public void notifyLiveAdapter() {
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }
    }

    private TabLayout.Tab currTab;

    /**
     * The last element acts as the "more" entry. If its layout is one of six link layouts, the
     * view is shown with that element's title and a click that routes by layout; otherwise the
     * view is hidden. The last element's layout must be non-null. This set must match
     * isMoreElement so the filtered lists and the control agree.
     */
    private void onMoreViewClick(View view, List<ElementBean> elementBeans) {
        if (elementBeans == null || elementBeans.size() == 0) {
            return;
        }
        final ElementBean elementBean = elementBeans.get(elementBeans.size() - 1);

        if (elementBean.getLayout().equals("UTV_App_Category_Sort") ||
                elementBean.getLayout().equals("UTV_App_Page_Filter") ||
                elementBean.getLayout().equals("UTV_App_Vertical_Pic_MoreList") ||
                elementBean.getLayout().equals("UTV_App_Horizontal_Pic_MoreList_1") ||
                elementBean.getLayout().equals("UTV_App_Horizontal_Pic_MoreList_2") ||
                elementBean.getLayout().equals("UTV_App_Page_Subject")) {
            view.setVisibility(View.VISIBLE);
            TextView txt_more = view.findViewById(R.id.txt_more);
            if (txt_more != null) {
                txt_more.setText(elementBean.getTitle());
            }
            // One Intent serves the three MoreList cases. Each click sets url and layout again,
            // overwriting the extras from any earlier tap.
            Intent intent = new Intent(activity, MoreActivity.class);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Filter and Subject open their own activities with new intents. Category_Sort
                    // does not start an activity but moves the home pager.
                    switch (elementBean.getLayout()) {
                        case "UTV_App_Vertical_Pic_MoreList":
                            intent.putExtra("url", elementBean.getJsonUrl());
                            intent.putExtra("layout", "UTV_App_Vertical_Pic_MoreList");
                            activity.startActivity(intent);
                            break;
                        case "UTV_App_Horizontal_Pic_MoreList_1":
                            intent.putExtra("url", elementBean.getJsonUrl());
                            intent.putExtra("layout", "UTV_App_Horizontal_Pic_MoreList_1");
                            activity.startActivity(intent);
                            break;
                        case "UTV_App_Horizontal_Pic_MoreList_2":
                            intent.putExtra("url", elementBean.getJsonUrl());
                            intent.putExtra("layout", "UTV_App_Horizontal_Pic_MoreList_2");
                            activity.startActivity(intent);
                            break;
                        case "UTV_App_Page_Filter":
                            Intent intent1 = new Intent(activity, FilterActivity.class);
                            intent1.putExtra("categoryId", elementBean.getLinkObjId());
                            intent1.putExtra("categoryName", elementBean.getTitle());
                            activity.startActivity(intent1);
                            break;
                        case "UTV_App_Page_Subject":
                            Intent intent2 = new Intent(activity, SpecialSubjectActivity.class);
                            intent2.putExtra("url", elementBean.getJsonUrl());
                            activity.startActivity(intent2);
                            break;
                        case "UTV_App_Category_Sort":
                            // 切换到对应的导航页
                            ViewPager viewPager = homeTabFragment.getViewPager();

                            // tabFound only records whether a navigation tab with the same jsonUrl
                            // was found. When none matches, a toast is shown instead of switching.
                            boolean tabFound = false;
                            List<NavbarBean> customNavs = homeTabFragment.getNavbarBeans();
                            // The first navbar whose jsonUrl equals the element's wins, and the
                            // pager switches to it with smooth scroll. Every navbar jsonUrl must
                            // be non-null. A page the system rebuilt has no navbars and shows the
                            // toast.
                            for (int i = 0; customNavs != null && i < customNavs.size(); i++) {
                                String jsonUrl = customNavs.get(i).getJsonUrl();
                                if (jsonUrl.equals(elementBean.getJsonUrl())) {
                                    // Index i in the navbar list is used directly as the pager
                                    // item, so both must list pages in the same order.
                                    viewPager.setCurrentItem(i, true);
                                    tabFound = true;
                                    break;
                                }
                            }
                            if (!tabFound) {
                                ToastUtils.showShort(mContext.getResources().getString(R.string.tips));
                            }

                            break;
                    }
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the refresh click only once per button. A button that already has a listener keeps
     * it, together with the holder, item and viewList captured when it was installed. The button's
     * tag holds the window start read by types 29 and 30.
     */
    private void onFreshViewClick(View view, BaseViewHolder helper, CompsBean item, List<ElementBean> viewList) {
        if (view == null) {
            return;
        }
        boolean hasOn = view.hasOnClickListeners();
        if (hasOn) {
            return;
        }
        // Tag 0 starts the window at element 0 on the first bind. convert reads this tag right
        // after this method returns.
        view.setTag(0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click moves the start forward by one. Once the start has reached size - 1,
                // the next click gives 1. For size 8 the tags run 0, 1, ..., 7, then 1 again, so 0
                // appears only before the first click.
                int index = (Integer) v.getTag();
                if (index >= item.getElements().size() - 1) {
                    index = 0;
                }
                index++;
                v.setTag(index);
                // Rebinding the same holder reruns convert, which reads the new tag. convert
                // builds its own viewList, so the list passed to this method is not the one
                // filled.
                convert(helper, item);
            }
        });
    }

    /**
     * Returns true only when the layout is one of the six link layouts also accepted by
     * onMoreViewClick. A null bean gives false, and a bean with a null layout throws.
     */
    private boolean isMoreElement(ElementBean bean) {
        if (bean == null) {
            return false;
        }
        boolean isMore = false;
        if (bean.getLayout().equals("UTV_App_Category_Sort") ||
                bean.getLayout().equals("UTV_App_Vertical_Pic_MoreList") ||
                bean.getLayout().equals("UTV_App_Horizontal_Pic_MoreList_1") ||
                bean.getLayout().equals("UTV_App_Horizontal_Pic_MoreList_2") ||
                bean.getLayout().equals("UTV_App_Page_Filter") ||
                bean.getLayout().equals("UTV_App_Page_Subject")) {
            isMore = true;
        }
        return isMore;
    }

    /**
     * Drops the beans pinned per position by types 29 and 30, so the next bind at each position
     * takes the item from the data list again.
     */
    public void clearMapsData() {
        maps.clear();
    }

    /**
     * Called through GlobalUGCAuthCallback. Nothing happens until a type 34 row has been bound.
     */
    @Override
    public void onUgcAuthInvalid() {
        Log.e("ugc", "HomeTabAdapter:::onUgcAuthInvalid");
        if (mViewHolder == null) {
            Log.e("ugc", "HomeTabAdapter:::onUgcAuthInvalid:::mViewHolder is null");
            return;
        }
        // Hands the saved holder's current adapter position to refreshNotifyItemChanged to rebind
        // the followed-anchor row.
        refreshNotifyItemChanged(mViewHolder.getAdapterPosition());

    }
}
