/*
 * Stand-in for SlidingMenu's SlidingActivity (not served): a SherlockActivity whose behind view is
 * the SlidingMenu stand-in.
 */
package com.slidingmenu.lib.app;

import com.actionbarsherlock.app.SherlockActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends SherlockActivity {

	private SlidingMenu slidingMenu;

	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setContent(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		// Call after setContentView, which removes added views.
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	/**
	 * The stand-in's menu lies under the action bar, which never moves.
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
