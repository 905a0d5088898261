/*
 * Builds requests for live lists, search, catalogs, charging, sign-in, banners and click reports,
 * and returns the server's answer as LiveData. It keeps no state: each method packs its arguments
 * into a parameter object, wraps it in a BaseParam, calls the matching method of the LiveRequest
 * interface from RequestFactory and returns the resulting LiveData. The caller reads the
 * BaseResponse by observing it.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BannerClickParam;
import ssb.utv.livePlayer.data.http.param.BannerParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.ChargeParam;
import ssb.utv.livePlayer.data.http.param.DoChargeParam;
import ssb.utv.livePlayer.data.http.param.GiftCardExchangeParam;
import ssb.utv.livePlayer.data.http.param.HotRecordClickParam;
import ssb.utv.livePlayer.data.http.param.HotWordClickParam;
import ssb.utv.livePlayer.data.http.param.LiveCataLogChildParam;
import ssb.utv.livePlayer.data.http.param.LiveCataLogParam;
import ssb.utv.livePlayer.data.http.param.LiveIntroParam;
import ssb.utv.livePlayer.data.http.param.LiveSearchParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.request.LiveRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.HotRecord;
import ssb.utv.livePlayer.data.model.bean.HotWord;
import ssb.utv.livePlayer.data.model.bean.LiveBannerData;
import ssb.utv.livePlayer.data.model.bean.LiveCatalog;
import ssb.utv.livePlayer.data.model.bean.MainAdver;
import ssb.utv.livePlayer.data.model.bean.UserCharge;
import ssb.utv.livePlayer.data.model.bean.UserChargeBean;
import ssb.utv.livePlayer.data.model.bean.UserSignBean;
import ssb.utv.livePlayer.data.model.bean.UserSignResult;

public class LiveListViewModel extends ViewModel {

	/**
	 * Methods without arguments send an empty BaseParam carrying no parameter object.
	 */
	public LiveData<BaseResponse<List<HotRecord>>> getHotRecordList(){
		return RequestFactory.create(LiveRequest.class).getHotRecordList(new BaseParam<>());
	}

	/**
	 * PageParam takes page then pageSize, the same order as this method.
	 */
	public LiveData<BaseResponse<List<HotWord>>> getSearchHotWord(int page, int pageSize){
		PageParam pageParam = new PageParam(page, pageSize);
		return RequestFactory.create(LiveRequest.class).getHotWord(new BaseParam<>(pageParam));
	}

	/**
	 * LiveSearchParam takes pageSize before page, so getSearchLiveList("a", 1, 20) builds
	 * LiveSearchParam("a", 20, 1).
	 */
	public LiveData<BaseResponse<List<Anchor>>> getSearchLiveList(String keyword, int page, int pageSize){
		LiveSearchParam searchParam = new LiveSearchParam(keyword, pageSize, page);
		return RequestFactory.create(LiveRequest.class).getSearchLiveList(new BaseParam<>(searchParam));
	}
	/**
	 * Builds the same LiveSearchParam as getSearchLiveList; only the LiveRequest method differs.
	 */
	public LiveData<BaseResponse<List<Anchor>>> getSearchUserList(String keyword, int page, int pageSize){
		LiveSearchParam searchParam = new LiveSearchParam(keyword, pageSize, page);
		return RequestFactory.create(LiveRequest.class).getSearchUserList(new BaseParam<>(searchParam));
	}

	public LiveData<BaseResponse<List<LiveCatalog>>> getChildLiveCatalogList(long parentId){
		LiveCataLogChildParam param = new LiveCataLogChildParam(parentId);
		return RequestFactory.create(LiveRequest.class).getChildLiveCatalogList(new BaseParam<>(param));
	}

	public LiveData<BaseResponse<List<LiveCatalog>>> getTopLiveCatalogList(){
		return RequestFactory.create(LiveRequest.class).getTopLiveCatalogList(new BaseParam<>());
	}

	/**
	 * This method takes pageSize before pageNo, but LiveCataLogParam takes pageNo first, so
	 * getLiveCatalogList(5, 20, 1) builds LiveCataLogParam(5, 1, 20).
	 */
	public LiveData<BaseResponse<List<Anchor>>> getLiveCatalogList(long catalogId, int pageSize, int pageNo){
		LiveCataLogParam param = new LiveCataLogParam(catalogId, pageNo, pageSize);
		return RequestFactory.create(LiveRequest.class).getLiveCatalogList(new BaseParam<>(param));
	}

	public LiveData<BaseResponse<List<Anchor>>> getLiveFollow() {
		return RequestFactory.create(LiveRequest.class).getLiveFollow(new BaseParam<>());
	}

	public LiveData<BaseResponse<List<Anchor>>> getLiveHot() {
		return RequestFactory.create(LiveRequest.class).getLiveHot(new BaseParam<>());
	}

	/**
	 * LiveIntroParam keeps this method's page, pageSize order.
	 */
	public LiveData<BaseResponse<List<Anchor>>> getLiveIntro(int page, int pageSize) {
		LiveIntroParam param = new LiveIntroParam(page, pageSize);
		return RequestFactory.create(LiveRequest.class).getLiveIntro(new BaseParam<>(param));
	}

	/**
	 * The pay-method list goes into ChargeParam as given; getVIPChargeList builds the same param
	 * and differs only in the endpoint it calls.
	 */
	public LiveData<BaseResponse<UserChargeBean>> getChargeList(List<String> payMethodKeys) {
		ChargeParam param = new ChargeParam(payMethodKeys);
		return RequestFactory.create(LiveRequest.class).getChargeList(new BaseParam<>(param));
	}

	public LiveData<BaseResponse<UserChargeBean>> getVIPChargeList(List<String> payMethodKeys) {
		ChargeParam param = new ChargeParam(payMethodKeys);
		return RequestFactory.create(LiveRequest.class).getVIPChargeList(new BaseParam<>(param));
	}

	/**
	 * Both strings are passed through as given, and the answer carries a single UserCharge rather
	 * than the charge-list type.
	 */
	public LiveData<BaseResponse<UserCharge>> doCharge(String productId, String payMethodKey) {
		DoChargeParam param = new DoChargeParam(productId, payMethodKey);
		return RequestFactory.create(LiveRequest.class).doCharge(new BaseParam(param));
	}

	public LiveData<BaseResponse<UserSignBean>> getSignList() {
		return RequestFactory.create(LiveRequest.class).getSignList(new BaseParam<>());
	}

	public LiveData<BaseResponse<List<MainAdver>>> getMainIndexAdver() {
		return RequestFactory.create(LiveRequest.class).getMainIndexAdver(new BaseParam<>());
	}

	/**
	 * The position string is sent unchanged in BannerParam to the getBannerData endpoint.
	 */
	public LiveData<BaseResponse<LiveBannerData>> getBanner(String position) {
		BannerParam param = new BannerParam(position);
		return RequestFactory.create(LiveRequest.class).getBannerData(new BaseParam<>(param));
	}

	/**
	 * The click methods each report one id and return a raw BaseResponse with no declared data
	 * type.
	 */
	public LiveData<BaseResponse> hotRecordClick(long id) {
		HotRecordClickParam param = new HotRecordClickParam(id);
		return RequestFactory.create(LiveRequest.class).hotRecordClick(new BaseParam<>(param));
	}

	public LiveData<BaseResponse> hotWordClick(long id) {
		HotWordClickParam param = new HotWordClickParam(id);
		return RequestFactory.create(LiveRequest.class).hotWordClick(new BaseParam<>(param));
	}

	public LiveData<BaseResponse> bannerClick(long id) {
		BannerClickParam param = new BannerClickParam(id);
		return RequestFactory.create(LiveRequest.class).clickBanner(new BaseParam<>(param));
	}

	/**
	 * The key string is forwarded unchanged in GiftCardExchangeParam; the response also has no
	 * declared data type.
	 */
	public LiveData<BaseResponse> giftCardExchange(String key) {
		GiftCardExchangeParam param = new GiftCardExchangeParam(key);
		return RequestFactory.create(LiveRequest.class).giftCardExchange(new BaseParam<>(param));
	}

	/**
	 * Sends no parameters, like getSignList, but returns a list of UserSignResult instead of a
	 * UserSignBean.
	 */
	public LiveData<BaseResponse<List<UserSignResult>>> signUp() {
		return RequestFactory.create(LiveRequest.class).signUp(new BaseParam<>());
	}
}
