/*
 * Fills one rental-agreement row from an Agreement. After XML inflation the text and image
 * children are looked up. setContents then writes make and model, the agreement number after the
 * rental label, and the two formatted dates, and loads the vehicle picture with Glide.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.util.ChangeDateUtil;

public class MyAgreementsView extends LinearLayout implements OnClickListener{

	TextView make_and_model_name_tv;
	TextView agreement_id_tv;
	TextView check_in_out_tv;
	ImageView vehicle_iv;
	Agreement agreement;
	
	
	public MyAgreementsView(Context context) {
		super(context);
	}

	public MyAgreementsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyAgreementsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child lookup is skipped in the layout editor, so the fields are only set on a view
		// inflated at runtime.
		if (!isInEditMode()) {
			initialize();
		}
	}
	
	private void initialize() {
		make_and_model_name_tv	= (TextView)findViewById(R.id.make_and_model_name_tv);
		agreement_id_tv			= (TextView)findViewById(R.id.agreement_id_tv);
		check_in_out_tv				= (TextView)findViewById(R.id.check_in_out_tv);
		vehicle_iv				= (ImageView)findViewById(R.id.vehicle_iv);
	}
	
	public void setContents(int position, Agreement agreement) {
		this.agreement = agreement;
		make_and_model_name_tv.setText(agreement.getMake_name()+" "+agreement.getModel_name());
		// The rental label, "# " and the agreement number are joined, for example label L and
		// number 7 give "L# 7".
		agreement_id_tv.setText(getResources().getString(R.string.rental_lbl)+"# "+agreement.getAgreementNumber());
		// ChangeDateUtil receives check-in then check-out, and the returned array is read at
		// indexes 0 and 1. It must therefore hold at least two strings.
		String dates[] = ChangeDateUtil.changeDateFormat(agreement.getCheckIn(), agreement.getCheckOut());
		String din 	 = dates[0];
		String dout = dates[1];
		// Pick-up and drop-off are written as two lines of one text view, each made of its label
		// resource, a space and a date string.
		check_in_out_tv.setText(getResources().getString(R.string.pick_up_lbl)+" "+dout
				+"\n"+getResources().getString(R.string.drop_up_lbl)+" "+din);
		System.out.println(""+agreement.getImage());
		if (!agreement.getImage().startsWith("http:") && !agreement.getImage().startsWith("https:")) {
			agreement.setImage("http://"+agreement.getImage());
		}
		Glide.with(getContext())
		.load(agreement.getImage())
		.placeholder(R.drawable.ic_car)
		.into(vehicle_iv);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
