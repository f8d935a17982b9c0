/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served here.
 * A side menu that the activity's window holds: attachToActivity adds it over the window's decor
 * view, hidden; showMenu() and toggle() show and hide it, isMenuShowing() tells which. The setters
 * that only tune looks or touch (mode, touch mode, offset, fade, sliding) store their value.
 * Only the members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	private float fadeDegree;
	private boolean slidingEnabled;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	/**
	 * Puts the menu in the activity's window, over its content, hidden until shown.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// slideStyle is ignored; with SLIDING_WINDOW the library moves the whole window content,
		// action bar included, into the sliding view.
		decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		removeAllViews();
		addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		setVisibility(View.VISIBLE);
	}

	public void toggle(boolean animate) {
		// animate is ignored, so the change is instant, where the library slides the menu.
		setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setSlidingEnabled(boolean slidingEnabled) {
		this.slidingEnabled = slidingEnabled;
	}
}
