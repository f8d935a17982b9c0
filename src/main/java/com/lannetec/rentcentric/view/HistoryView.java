/*
 * Binds one reservation to a history row. After XML inflation the three text views and the image
 * view are looked up, and setContents fills them from a Reservations object, keeping a reference
 * to it. The check-in and check-out values pass through ChangeDateUtil.changeDateFormat, which
 * returns them as a string array. The vehicle picture is loaded with Glide, with a car drawable as
 * placeholder.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.util.ChangeDateUtil;

public class HistoryView extends RelativeLayout {

	TextView make_and_model_name_tv;
	TextView reservation_id_tv;
	TextView check_in_out_tv;
	ImageView vehicle_iv;
	Reservations reservation;
	
	public HistoryView(Context context) {
		super(context);
	}

	public HistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child lookup is skipped in the layout editor, so setContents relies on the view
		// having been inflated at runtime.
		if (!isInEditMode()) {
			initialize();
		}
	}
	
	private void initialize() {
		make_and_model_name_tv	= (TextView)findViewById(R.id.make_and_model_name_tv);
		reservation_id_tv			= (TextView)findViewById(R.id.reservation_id_tv);
		check_in_out_tv				= (TextView)findViewById(R.id.check_in_out_tv);
		vehicle_iv				= (ImageView)findViewById(R.id.vehicle_iv);
	}
	
	public void setContents(int position, Reservations reservation) {
		this.reservation = reservation;
		make_and_model_name_tv.setText(reservation.getMake_name()+" "+reservation.getModel_name());
		// The label resource is followed by "# " and the number, so a label L and reservation
		// number 42 give "L# 42".
		reservation_id_tv.setText(getResources().getString(R.string.reservation_txt)+"# "+reservation.getReservationNumber());
		System.out.println("CHECK DATES: "+reservation.getCheckIn()+"\n"+reservation.getCheckOut());
		// The result is read at indexes 0 and 1, so the array must hold at least two entries.
		String dates[] = ChangeDateUtil.changeDateFormat(reservation.getCheckIn(), reservation.getCheckOut());
		String din 	 = dates[0];
		String dout = dates[1];
		System.out.println("CHECK DATES2: "+din+"\n"+dout);
		check_in_out_tv.setText(getResources().getString(R.string.pick_up_lbl)+" "+dout
						+"\n"+getResources().getString(R.string.drop_up_lbl)+" "+din);
		System.out.println(""+reservation.getImage());
		if (!reservation.getImage().startsWith("http:") && !reservation.getImage().startsWith("https:")) {
			reservation.setImage("http://"+reservation.getImage());
		}
		Glide.with(getContext())
		.load(reservation.getImage())
		.placeholder(R.drawable.ic_car)
		.into(vehicle_iv);
	}
}
