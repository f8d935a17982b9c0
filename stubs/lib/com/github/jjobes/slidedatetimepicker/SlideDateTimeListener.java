/*
 * Stand-in for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker), which is not
 * served here. What the picker reports to: onDateTimeSet with the date and time the user picked, and
 * onDateTimeCancel when the user cancels (nothing, unless a subclass overrides it).
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);

	public void onDateTimeCancel() {
	}
}
