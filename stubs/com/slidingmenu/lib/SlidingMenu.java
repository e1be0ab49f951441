/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no registry serves. Only what
 * the app calls: the menu holds the behind view over the activity's content, hidden until
 * toggle() shows it; toggle() again hides it. It does not slide or animate.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Activity activity) {
		super(activity);
		setVisibility(View.GONE);
		activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContent(int layoutResID) {
		removeAllViews();
		inflate(getContext(), layoutResID, this);
	}

	/**
	 * Leaves a strip of this many pixels at the side, where the content stays in view.
	 */
	public void setBehindOffset(int behindOffset) {
		setPadding(0, 0, behindOffset, 0);
	}

	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
