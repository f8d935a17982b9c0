/*
 * A list fragment whose data comes only from its own request. onCreateView inflates fragment_list;
 * initialize wires the ListView and, when online, starts AsyncGetAllReservationsUtil with the
 * fragment as listener; onGetAllReservations binds the reply. The reply replaces reservations_list
 * and that same list feeds the adapter, so the position that onItemClick receives picks the
 * matching Reservations. No adapter exists before a non-empty reply, so taps cannot happen
 * earlier.
 */
package com.lannetec.rentcentric;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.rentcentric.adapter.MyReservationsAdapter;
import com.lannetec.rentcentric.listener.OnGetAllReservationsListener;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncGetAllReservationsUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

import java.util.ArrayList;

/**
 * Despite its name, the "my bookings" page of HistoryActivity. It loads the customer's
 * reservations itself and a row opens ReservationDetailsActivity.
 */
public class MyReservationsActivity extends Fragment implements
        AdapterView.OnItemClickListener, OnGetAllReservationsListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ListView list_lv;
    private MyReservationsAdapter adapter;
    /**
     * Shared between the adapter and onItemClick; both must hold the same list for positions to
     * match.
     */
    private ArrayList<Reservations> reservations_list;

    public MyReservationsActivity() {
    }

    /**
     * Uses the same argument layout as MyAgreementsActivity.newInstance: both lists as
     * Serializable under "res_list" and "agreement_list", and the number under "section_number".
     */
    public static MyReservationsActivity newInstance(int sectionNumber,
                                                     ArrayList<Reservations> rList,
                                                     ArrayList<Agreement> aList) {
        MyReservationsActivity fragment = new MyReservationsActivity();
        Bundle args = new Bundle();
        args.putSerializable("res_list", rList);
        args.putSerializable("agreement_list", aList);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        initialize(rootView);
        return rootView;
    }

    /**
     * The lists handed in by HistoryActivity are always empty, so the reservations are fetched
     * here and shown in onGetAllReservations.
     */
    private void initialize(View view) {
        list_lv = (ListView) view.findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(this);
        reservations_list = new ArrayList<Reservations>();

        // When offline, only a dialog shows and the list stays without an adapter; nothing retries
        // until the view is created again.
        if (NetworkUtil.isConnected(getActivity())) {
            new AsyncGetAllReservationsUtil(getActivity(), this).execute();
        } else {
            String dlg_msg = getResources().getString(R.string.error_no_internet);
            String dlg_title = getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(getActivity(), dlg_msg, dlg_title);
        }
    }

    @Override
    public void onGetAllReservations(ArrayList<Reservations> response) {
        reservations_list = response;
        // An empty reply shows the no-data dialog and sets no adapter, so the list stays blank.
        if (reservations_list.size() > 0) {
            adapter = new MyReservationsAdapter(getActivity(), reservations_list);
            list_lv.setAdapter(adapter);
        } else {
            // Show dialog to say that there are no data found.
            String dlg_msg = getResources().getString(R.string.msg_no_data_found);
            String dlg_title = getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(getActivity(), dlg_msg, dlg_title);
        }
    }

    /**
     * The dates go as the server named them: checkOutDate is the pick-up, which
     * UpdateReservationDialog takes as its start. The host is finished, because the details
     * screen goes back by opening HistoryActivity again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Reservations reservation = reservations_list.get(position);
        Intent intent = new Intent(getActivity(), ReservationDetailsActivity.class);
        intent.putExtra("ReservationID", reservation.getReservationsID());
        // Each extra carries the value of the getter with the matching name, so no swapping
        // happens here.
        intent.putExtra("checkInDate", reservation.getCheckIn());
        intent.putExtra("checkOutDate", reservation.getCheckOut());
        // The whole Reservations object travels too, so its class must stay Serializable.
        intent.putExtra("reservationObj", reservation);
        startActivity(intent);
        getActivity().finish();
    }
}
