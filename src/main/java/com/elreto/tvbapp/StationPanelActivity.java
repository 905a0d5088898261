package com.elreto.tvbapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The station picked in the Stations tab ("channel_pos"; -1: none picked, the first channel):
 * it opens the live player on that channel, and leaves the tab when the player closes.
 */
public class StationPanelActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pos = getIntent().getIntExtra("channel_pos", -1);
		Intent intent = new Intent();
		if (pos >= 0 && Constant.channelList != null && pos < Constant.channelList.size()) {
			intent.putExtra("cid", Constant.channelList.get(pos).getChannelId());
			intent.putExtra("pos", pos);
		} else {
			intent.putExtra("cid", -1);
		}
		Activity from = getParent() != null ? getParent() : this;
		intent.setClass(from, VanVideoPlayerActivity.class);
		from.startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from the player: back to the station grid
		if (StationPanelActivityGroup.group != null) {
			StationPanelActivityGroup.group.finishFromChild(this);
		} else {
			finish();
		}
	}

	@Override
	public void downloadCCCallBack(int statusCode) {
	}
}
