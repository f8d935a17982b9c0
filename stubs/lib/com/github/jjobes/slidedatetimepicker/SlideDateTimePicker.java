/*
 * Stand-in for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker), which is not
 * served here. Built by its Builder on a support FragmentManager; show() puts a
 * DateTimePickerDialogFragment on that manager, in which the user picks a date and a time.
 * Only the members the app calls.
 */
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

public class SlideDateTimePicker {

	private static final String TAG = "slide_date_time_picker";

	private FragmentManager fragmentManager;
	private SlideDateTimeListener listener;
	private Date initialDate;
	private Date minDate;

	private SlideDateTimePicker(Builder builder) {
		fragmentManager = builder.fragmentManager;
		listener = builder.listener;
		initialDate = builder.initialDate;
		minDate = builder.minDate;
	}

	public void show() {
		DateTimePickerDialogFragment.listener = listener;
		DateTimePickerDialogFragment.newInstance(initialDate, minDate).show(fragmentManager, TAG);
	}

	/**
	 * Only a listener, an initial date and a minimum date are taken here; the library's Builder
	 * also sets a maximum date, 24-hour mode, a theme and an indicator color.
	 */
	public static class Builder {

		private FragmentManager fragmentManager;
		private SlideDateTimeListener listener;
		private Date initialDate;
		private Date minDate;

		public Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			this.initialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}

		public SlideDateTimePicker build() {
			return new SlideDateTimePicker(this);
		}
	}
}
