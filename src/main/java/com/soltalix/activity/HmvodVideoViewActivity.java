/*
 * Hands the detail page's extras to the HMVOD player base and turns them into a watch-history
 * record whenever the screen pauses. onCreate copies historyName into the name extra before the
 * base class sets up. onPause builds a HistoryBean from the extras plus the player's current
 * duration and position. It then stores the record locally or posts it with
 * RequestManager.postUDS, depending on whether a user token is saved. onPause runs each time the
 * screen leaves the foreground, so one viewing can write the record several times.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.soltalix.bean.HistoryBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.Constant;
import com.soltalix.util.PreferencesUtil;

import org.litepal.LitePal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HMVOD 播放页: plays the "url" the movie or TV detail page resolved, full screen, with the
 * programme's name as title. Leaving it records the watch history from the detail's extras
 * (historyId/Img/Name, coverImg, layout "Page_Detail_HM", layoutUrl, itemId/Name, assetFrom,
 * vodType, itemNum, lenght), so the history list reopens the HMVOD detail page.
 */
public class HmvodVideoViewActivity extends HmovdVideoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Copied before super.onCreate runs, so the name extra is already in place when the base
        // class sets up.
        getIntent().putExtra("name", getIntent().getStringExtra("historyName"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Read the position before the player pauses and is released.
        addHistory();
        super.onPause();
    }

    private void addHistory() {
        Intent intent = getIntent();
        // Without a historyId the record has no key, so no history is written.
        if (TextUtils.isEmpty(intent.getStringExtra("historyId"))) {
            return;
        }
        HistoryBean historyBean = new HistoryBean();
        // History type "0" and episode 1 are fixed for this player, and itemNum falls back to 1
        // when its extra is missing.
        historyBean.setHistoryType("0");
        historyBean.setHistoryId(intent.getStringExtra("historyId"));
        historyBean.setHistoryImg(intent.getStringExtra("historyImg"));
        historyBean.setHistoryName(intent.getStringExtra("historyName"));
        historyBean.setCoverImg(intent.getStringExtra("coverImg"));
        historyBean.setLayout(intent.getStringExtra("layout"));
        historyBean.setLayoutUrl(intent.getStringExtra("layoutUrl"));
        historyBean.setItemId(intent.getStringExtra("itemId"));
        historyBean.setItemName(intent.getStringExtra("itemName"));
        historyBean.setItemNum(intent.getIntExtra("itemNum", 1));
        historyBean.setAssetFrom(intent.getStringExtra("assetFrom"));
        historyBean.setAssetType(intent.getStringExtra("vodType"));
        historyBean.setPlayurl(intent.getStringExtra("url"));
        historyBean.setEpisode(1);
        // The player's duration is preferred. While it is 0 or less, the lenght extra is used if
        // it holds only digits: "5400" gives 5400, while "90min" leaves the player's value.
        int duration = (int) GSYVideoManager.instance().getDuration();
        String lenght = intent.getStringExtra("lenght");
        if (duration <= 0 && !TextUtils.isEmpty(lenght) && TextUtils.isDigitsOnly(lenght)) {
            duration = Integer.parseInt(lenght);
        }
        historyBean.setItemLength(duration);
        historyBean.setWatchTime((int) GSYVideoManager.instance().getCurrentPosition());
        // historyTime is the current wall-clock time in milliseconds, stored as text.
        historyBean.setHistoryTime(System.currentTimeMillis() + "");

        // Logged out: the local table, one row per programme; logged in: the UDS history.
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            // Deleting the earlier row before saving replaces the programme's entry with a new row
            // that carries the current time.
            List<HistoryBean> historyBeans = LitePal.where("historyId=?", historyBean.getHistoryId()).find(HistoryBean.class);
            if (historyBeans != null && historyBeans.size() > 0) {
                historyBeans.get(0).delete();
            }
            historyBean.save();
        } else {
            // Every value is sent as a string, with numbers turned into text by concatenation;
            // userId and actualSiteId tie the record to the account and the site.
            Map<String, String> params = new HashMap<>();
            params.put("historyType", historyBean.getHistoryType());
            params.put("historyId", historyBean.getHistoryId());
            params.put("historyImg", historyBean.getHistoryImg());
            params.put("historyName", historyBean.getHistoryName());
            params.put("coverImg", historyBean.getCoverImg());
            params.put("layout", historyBean.getLayout());
            params.put("layoutUrl", historyBean.getLayoutUrl());
            params.put("itemId", historyBean.getItemId());
            params.put("itemName", historyBean.getItemName());
            params.put("itemNum", historyBean.getItemNum() + "");
            params.put("assetFrom", historyBean.getAssetFrom());
            params.put("assetType", historyBean.getAssetType());
            params.put("playurl", historyBean.getPlayurl());
            params.put("episode", historyBean.getEpisode() + "");
            params.put("itemLength", historyBean.getItemLength() + "");
            params.put("watchTime", historyBean.getWatchTime() + "");
            params.put("historyTime", historyBean.getHistoryTime());
            params.put("userId", PreferencesUtil.getString("userId"));
            params.put("actualSiteId", Constant.actualSiteId);
            RequestManager.postUDS(new StringReqEntity("history/add", params), this);
        }
    }
}
