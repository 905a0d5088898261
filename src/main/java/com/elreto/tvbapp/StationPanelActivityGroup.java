/*
 * Runs the Stations tab's child activities inside one window through the LocalActivityManager,
 * keeping their ids in mIdList as a stack whose last entry is the one on screen. onCreate opens
 * StationPanelMainActivity as the bottom entry, and startChildActivity puts an id on top and shows
 * its window. finishFromChild and onBackPressed drop the top entry and show the one below, and the
 * group itself finishes once only the bottom entry is left. The static group field gives children
 * the current instance.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

/**
 * Hosts the Stations tab's child activities in one window, like HomeActivityGroup: the channel
 * grid StationPanelMainActivity at the bottom, StationPanelActivity above it.
 */
public class StationPanelActivityGroup extends ActivityGroup {
	public static StationPanelActivityGroup group;
	private ArrayList<String> mIdList;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mIdList == null) mIdList = new ArrayList<String>();
		group = this;
		startChildActivity("StationPanelMainActivity", new Intent(this, StationPanelMainActivity.class));
		((AppDelegate) getApplication()).addActivityGroup(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((AppDelegate) getApplication()).removeActivityGroup(this);
	}

	public void startChildActivity(String Id, Intent intent) {
		final Window window = getLocalActivityManager().startActivity(Id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			// starting an id that is already open brings it back without a second entry
			mIdList.remove(Id);
			mIdList.add(Id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size() - 1;
		// With one entry (index 0) or none there is nothing beneath to return to, so the whole
		// group finishes instead.
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(mIdList.get(index), true);
		mIdList.remove(index);
		String lastId = mIdList.get(index - 1);
		Window newWindow = manager.startActivity(lastId, manager.getActivity(lastId).getIntent());
		setContentView(newWindow.getDecorView());
	}

	@Override
	public void onBackPressed() {
		int index = mIdList.size() - 1;
		if (index > 0) {
			getLocalActivityManager().getActivity(mIdList.get(index)).finish();
		} else {
			super.onBackPressed();
		}
	}
}
