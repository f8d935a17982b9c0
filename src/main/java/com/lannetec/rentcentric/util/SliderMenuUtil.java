package com.lannetec.rentcentric.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.view.SliderMenuView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Utility for the app's sliding menu.
 * 
 */
public class SliderMenuUtil {

	private SlidingMenu menu;
	private Activity activity;

	/**
	 * Only creates the SlidingMenu; setMenu attaches it to the activity and must run before the
	 * menu can appear.
	 */
	public SliderMenuUtil(Activity activity) {
		this.activity = activity;
		initialize();
	}

	private void initialize() {
		// Initialize the slide menu
		menu = new SlidingMenu(activity);
	}

	public void setMenu() {
		// Convert 90dp to pixels
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// Converts 90dp to whole pixels, rounding to nearest. At density 2.0, 90*2+0.5 = 180.5
		// gives 180 px; at 1.5, 135.5 gives 135.
		int x = (int) (90 * density + 0.5);

		SliderMenuView currentView = (SliderMenuView) LayoutInflater
				.from(activity).inflate(R.layout.slider_menu, null);
		menu.setMode(SlidingMenu.LEFT); // Slide menu in Left side
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN); // Drag it from the screen margin
		menu.setBehindOffset(x); // Content width left visible beside the menu
		menu.setFadeDegree(0.35f); // Fade degree
		menu.setSlidingEnabled(true); // Enable sliding
		menu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(currentView); // Add slide menu view
	}

	public void toggleMenu() {
		if (menu.isMenuShowing()) {
			menu.toggle(true);
		} else {
			menu.showMenu();
		}
	}

	public void setTouchModeAbove(int mode) {
		menu.setTouchModeAbove(mode);
	}
}
