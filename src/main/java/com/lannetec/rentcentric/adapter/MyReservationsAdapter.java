/*
 * Displays reservations as a list, turning each Reservations entry into a MyReservationsView row
 * inflated from the reservations item layout. The list given to the constructor is both the
 * superclass data that sets the row count and the list getView reads each row's item from.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.view.MyReservationsView;

import java.util.List;

public class MyReservationsAdapter extends ArrayAdapter<Reservations> {
    private LayoutInflater inflater;
    private List<Reservations> reservations_list;

    public MyReservationsAdapter(Context context,
                                 List<Reservations> reservations_list) {
        super(context, R.layout.my_reservations_layout_item, reservations_list);
        this.reservations_list = reservations_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyReservationsView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (MyReservationsView) inflater.inflate(R.layout.my_reservations_layout_item, null);

        } else {

            view = (MyReservationsView) convertView;
        }

        // Reads reservations_list directly, so position has to be a valid index; the row receives
        // the index and the matching reservation.
        view.setContents(position,reservations_list.get(position));
        return view;
    }

}
