/*
 * Holds the gift panel's shared selection state and wraps the gift HTTP calls. Four LiveData
 * fields carry the current account, the chosen gift, the chosen count and a boolean flag, so
 * screens sharing this ViewModel can write and observe the same values. Every other method is
 * stateless: it wraps its arguments in a parameter object inside a BaseParam, passes that to the
 * GiftRequest interface from RequestFactory, and returns the resulting LiveData of BaseResponse
 * for the caller to observe.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.GiftListParam;
import ssb.utv.livePlayer.data.http.param.GiftNewUserParam;
import ssb.utv.livePlayer.data.http.param.GiftParam;
import ssb.utv.livePlayer.data.http.param.GiftRankParam;
import ssb.utv.livePlayer.data.http.param.GiftReceiveRankParam;
import ssb.utv.livePlayer.data.http.param.GiftRecordListParam;
import ssb.utv.livePlayer.data.http.param.LidParam;
import ssb.utv.livePlayer.data.http.param.SendBagGiftParam;
import ssb.utv.livePlayer.data.http.param.SendGiftParam;
import ssb.utv.livePlayer.data.http.request.GiftRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Account;
import ssb.utv.livePlayer.data.model.bean.Gift;
import ssb.utv.livePlayer.data.model.bean.GiftList;
import ssb.utv.livePlayer.data.model.bean.GiftLists;
import ssb.utv.livePlayer.data.model.bean.GiftNewUserList;
import ssb.utv.livePlayer.data.model.bean.GiftRankInfo;
import ssb.utv.livePlayer.data.model.bean.GiftRecordInfo;
import ssb.utv.livePlayer.data.model.bean.GiftRecordListBean;
import ssb.utv.livePlayer.data.model.bean.GiftSend;
import ssb.utv.livePlayer.data.model.bean.RankPeriod;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;

public class GiftViewModel extends ViewModel {

	/**
	 * The fields are public as well as exposed through getters, so writers can bypass the setters
	 * and their choice of setValue or postValue.
	 */
	public MutableLiveData<Account> mAccountLiveData = new MutableLiveData<>();
	public MutableLiveData<Gift> mGiftLiveData = new MutableLiveData<>();
	public MutableLiveData<Integer> mGiftCountSelected = new MutableLiveData<>();
	public MutableLiveData<Boolean> mIsSilvery = new MutableLiveData<>();

	/**
	 * Uses setValue, which LiveData accepts only on the main thread; observers get the new count
	 * during this call.
	 */
	public void setGiftCountSelected(int count) {
		mGiftCountSelected.setValue(count);
	}

	public LiveData<Integer> getGiftCountSelectedLiveData() {
		return mGiftCountSelected;
	}

	/**
	 * Same main-thread setValue rule as setGiftCountSelected.
	 */
	public void setIsSilvery(boolean isSilvery) {
		mIsSilvery.setValue(isSilvery);
	}

	public LiveData<Boolean> getGiftIsSilvery() {
		return mIsSilvery;
	}

	/**
	 * Uses postValue, so any thread may call it; observers get the value later on the main thread,
	 * and if several posts arrive before then, only the last is delivered.
	 */
	public void setGift(Gift gift) {
		mGiftLiveData.postValue(gift);
	}
	/**
	 * Returns the mutable type, so callers can write to it, unlike the other getters.
	 */
	public MutableLiveData<Gift> getGiftLiveData() {
		return mGiftLiveData;
	}

	/**
	 * Posts like setGift, so getValue() right after this call may still return the previous
	 * account.
	 */
	public void setAccount(Account account) {
		mAccountLiveData.postValue(account);
	}

	public LiveData<Account> getAccountLiveData() {
		return mAccountLiveData;
	}

	/**
	 * The ViewModel keeps no reference to the returned LiveData, so the caller must observe it to
	 * get the response.
	 */
	public LiveData<BaseResponse<GiftRecordInfo>> fetchGiftRecordInfo(long userId) {
		return RequestFactory.create(GiftRequest.class).fetchGiftRecordInfo(new BaseParam(new LidParam(userId)));
	}

	public LiveData<BaseResponse<List<GiftRecordListBean>>> fetchGiftRecordList(long userId, int page, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchGiftRecordList(new BaseParam(new GiftRecordListParam(userId, page, pageSize)));
	}

	/**
	 * Arguments are reordered for GiftReceiveRankParam, which takes userId, period, order,
	 * pageSize, page; page 2 with pageSize 20 builds the param with 20 before 2.
	 */
	public LiveData<BaseResponse<UserRankBean>> fetchReceiveUserRank(RankPeriod period, long userId, int page, int pageSize, int order) {
		return RequestFactory.create(GiftRequest.class).fetchReceiveUserRank(new	BaseParam(new GiftReceiveRankParam(userId, period, order, pageSize, page)));
	}

	/**
	 * GiftListParam takes pageSize before pageNo, so fetchGiftList(1, 20) builds GiftListParam(20,
	 * 1).
	 */
	public LiveData<BaseResponse<GiftLists>> fetchGiftList(int pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchGiftList(new BaseParam(new GiftListParam(pageSize, pageNo)));
	}

	/**
	 * The rank methods share one GiftRankParam shape (rankId, period, pageSize, pageNo) and differ
	 * only in the GiftRequest method called.
	 */
	public LiveData<BaseResponse<GiftRankInfo>> fetchLuckyRanks(Long rankId, RankPeriod period, int  pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchLuckRanks(new BaseParam<>(new GiftRankParam(rankId, period, pageSize, pageNo)));
	}

	public LiveData<BaseResponse<GiftRankInfo>> fetchFamilyRanks(Long rankId, RankPeriod period, int pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchFamilyRanks(new BaseParam<>(new GiftRankParam(rankId, period, pageSize, pageNo)));
	}

	/**
	 * Only this rank call passes a fifth argument, type, to GiftRankParam.
	 */
	public LiveData<BaseResponse<GiftRankInfo>> fetchCloseRanks(Long rankId, RankPeriod period, int pageNo, int pageSize, int type) {
		return RequestFactory.create(GiftRequest.class).fetchCloseRanks(new BaseParam<>(new GiftRankParam(rankId, period, pageSize, pageNo, type)));
	}

	public LiveData<BaseResponse<GiftRankInfo>> fetchSentGiftRanks(Long rankId, RankPeriod period, int  pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchSentGiftRanks(new BaseParam<>(new GiftRankParam(rankId, period, pageSize, pageNo)));
	}

	public LiveData<BaseResponse<GiftRankInfo>> fetchReceivedGiftRanks(Long rankId, RankPeriod period, int  pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchReceivedGiftRanks(new BaseParam<>(new GiftRankParam(rankId, period, pageSize, pageNo)));
	}

	public LiveData<BaseResponse<GiftRankInfo>> rank(Long rankId, RankPeriod period, int  pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).rank(new BaseParam<>(new GiftRankParam(rankId, period, pageSize, pageNo)));
	}

	/**
	 * All ids, the count and the caller-supplied requestId are forwarded unchanged.
	 */
	public LiveData<BaseResponse<GiftSend>> sendGift(long senderId, long receiverId, long liveId, long giftId, int count, long requestId) {
		return RequestFactory.create(GiftRequest.class).sendGift(new BaseParam<>(new SendGiftParam(senderId, receiverId, liveId, giftId, count, requestId)));
	}

	public LiveData<BaseResponse<GiftList>> fetchGifts(long userId) {
		return RequestFactory.create(GiftRequest.class).fetchGifts(new BaseParam<>(new GiftParam(userId)));
	}

	/**
	 * Like sendGift, but SendBagGiftParam adds bagId and goodsId and takes a caller-supplied
	 * timestamp and nonce instead of requestId.
	 */
	public LiveData<BaseResponse<GiftSend>> sendGiftBag(long senderId, long receiverId, long liveId, long bagId, long goodsId, int count, long timestamp, long nonce) {
		return RequestFactory.create(GiftRequest.class).sendGiftBag(new BaseParam<>(new SendBagGiftParam(senderId, receiverId, liveId, bagId, goodsId, count, timestamp, nonce)));
	}

	/**
	 * Same pageSize-before-pageNo order as fetchGiftList.
	 */
	public LiveData<BaseResponse<GiftNewUserList>> fetchBagList(int pageNo, int pageSize) {
		return RequestFactory.create(GiftRequest.class).fetchBagList(new BaseParam<>(new GiftListParam(pageSize, pageNo)));
	}

	/**
	 * Takes no arguments and always sends the same fixed GiftNewUserParam, unlike fetchBagList,
	 * which pages with caller values; both return GiftNewUserList.
	 */
	public LiveData<BaseResponse<GiftNewUserList>> bag() {
        GiftNewUserParam param = new GiftNewUserParam(1000, 0);
        return RequestFactory.create(GiftRequest.class).bag(new BaseParam<>(param));
    }

}
