/*
 * Fills the slider menu with one text row per option string, reusing a recycled row view when one
 * is supplied. The row whose index equals the current reference stored in CarRentalPrefs is drawn
 * in sky blue, so the menu marks the selected screen; initialize must run, as the constructor
 * does, before getView uses the inflater and prefs.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.preference.CarRentalPrefs;

public class SliderMenuAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;
	private CarRentalPrefs prefs;
	private String[] options;
	private CardView cardView;
    private Context context;
	public SliderMenuAdapter(Context context, String[] obj) {
		super(context, R.layout.slider_menu_row, obj);
		options = obj;
        this.context = context;
		initialize();
	}

	private void initialize() {
		inflater = LayoutInflater.from(getContext());
		prefs = CarRentalPrefs.getInstance(context);
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// Unlike the other adapters here, a recycled convertView is reused and only inflated when
		// none is given.
		if (convertView == null) {
			view = inflater.inflate(R.layout.slider_menu_row, null);
		} else {
			view = convertView;
		}

		TextView tvSliderMenu = (TextView) view.findViewById(R.id.tvSliderMenu);

		tvSliderMenu.setText(options[position]);

		// An empty reference skips highlighting; a non-empty one must be numeric, since parseInt
		// throws NumberFormatException otherwise. Example: ref "2" colours the third row.
		if (prefs.getCurrentRef().length() > 0) {
			if (position == Integer.parseInt(prefs.getCurrentRef())) {
				tvSliderMenu.setTextColor(context.getResources().getColor(R.color.color_sky_blue));
			}
		}

		return view;
	}
}
