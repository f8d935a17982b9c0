/*
 * Stand-in for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker), which is not
 * served here. The picker's dialog: a DatePicker (no day before the minimum date) and a TimePicker,
 * starting at the initial date. OK reports the picked date and time to the listener, Cancel (or
 * backing out) reports the cancel. The listener is kept in a static field, set by
 * SlideDateTimePicker.show(), so the fragment can be re-created from its no-arg constructor.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialogFragment extends DialogFragment {

	private static final String ARG_INITIAL_DATE = "initialDate";
	private static final String ARG_MIN_DATE = "minDate";

	static SlideDateTimeListener listener;

	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimePickerDialogFragment() {
	}

	static DateTimePickerDialogFragment newInstance(Date initialDate, Date minDate) {
		Bundle args = new Bundle();
		args.putLong(ARG_INITIAL_DATE, initialDate.getTime());
		args.putLong(ARG_MIN_DATE, minDate.getTime());
		DateTimePickerDialogFragment fragment = new DateTimePickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar initial = Calendar.getInstance();
		initial.setTimeInMillis(getArguments().getLong(ARG_INITIAL_DATE));

		datePicker = new DatePicker(getActivity());
		datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
				initial.get(Calendar.DAY_OF_MONTH));
		// A day before the minimum cannot be picked; a current date before it moves up to it.
		datePicker.setMinDate(getArguments().getLong(ARG_MIN_DATE));

		timePicker = new TimePicker(getActivity());
		timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));

		LinearLayout pickers = new LinearLayout(getActivity());
		pickers.setOrientation(LinearLayout.VERTICAL);
		pickers.addView(datePicker);
		pickers.addView(timePicker);
		ScrollView view = new ScrollView(getActivity());
		view.addView(pickers);

		// Both pickers sit in one scrolling AlertDialog with stock OK and Cancel buttons, unlike
		// the library, whose picker shows the date and the time on two sliding tabs.
		return new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onDateTimeSet(getPickedDate());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onDateTimeCancel();
					}
				})
				.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		listener.onDateTimeCancel();
	}

	/**
	 * The picked day at the picked hour and minute, seconds zero.
	 */
	private Date getPickedDate() {
		Calendar picked = Calendar.getInstance();
		picked.clear();
		picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		return picked.getTime();
	}
}
