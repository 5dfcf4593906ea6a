package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by any registry): a small working replacement
 * with only the members the app calls. The menu lies over the left of the activity's content,
 * leaving behindOffset pixels of the content uncovered; toggle and showContent open and close it.
 */
public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_CONTENT = 1;

	private View menu;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	/**
	 * Puts this view over the activity's content; the content stays where it is.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the library moves the content into its own view for
		// SLIDING_CONTENT, while this only lays itself over the content.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		addView(menu, params);
		menu.setVisibility(View.GONE);
	}

	public View getMenu() {
		return menu;
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
	}
}
