/*
 * Turns a pair of date-time strings into display text showing weekday, month and day, followed by
 * the original time parts, treating both inputs the same way.
 */
package com.lannetec.rentcentric.util;

import hirondelle.date4j.DateTime;

import java.util.Locale;

public class ChangeDateUtil {

	public static String[] changeDateFormat(String dIN, String dOUT) {
		String[] dates = new String[2];

		// Each input needs at least three space-separated parts with the date first; for example
		// "5/3/2017 10:30 AM" gives inAR [5, 3, 2017].
		String[] dinAR = dIN.split(" ");
		String[] inAR = dinAR[0].split("/");

		String in;
		// A last date part above 2000 means month/day/year, so the example becomes 2017-05-03 and,
		// in an English locale, prints as "Wed, May 03 10:30 AM". Otherwise year/month/day is
		// assumed.
		if (Integer.parseInt(inAR[2]) > 2000) {
			in = inAR[2] + "-"
					+ String.format("%02d", Integer.parseInt(inAR[0])) + "-"
					+ String.format("%02d", Integer.parseInt(inAR[1]));
		} else {
			in = inAR[0] + "-" + String.format("%02d", Integer.parseInt(inAR[1]))
					+ "-" + String.format("%02d", Integer.parseInt(inAR[2]));
		}
		DateTime dtIN = new DateTime(in);
		dates[0] = dtIN.format("WWW, MMM DD", Locale.getDefault()) + " "
				+ dinAR[1] + " " + dinAR[2];

		// The same steps apply to the second input. A non-numeric date part throws
		// NumberFormatException, and too few parts throw an index exception.
		String[] doutAR = dOUT.split(" ");
		String[] outAR = doutAR[0].split("/");
		String out;
		if (Integer.parseInt(outAR[2]) > 2000) {
			out = outAR[2] + "-"
					+ String.format("%02d", Integer.parseInt(outAR[0])) + "-"
					+ String.format("%02d", Integer.parseInt(outAR[1]));
		} else {
			out = outAR[0] + "-" + String.format("%02d", Integer.parseInt(outAR[1]))
					+ "-" + String.format("%02d", Integer.parseInt(outAR[2]));
		}
		DateTime dtOUT = new DateTime(out);
		dates[1] = dtOUT.format("WWW, MMM DD", Locale.getDefault()) + " "
				+ doutAR[1] + " " + doutAR[2];
		return dates;
	}
}
