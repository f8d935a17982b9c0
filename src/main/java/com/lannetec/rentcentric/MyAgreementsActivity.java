/*
 * A list fragment whose data comes only from its own request. onCreateView inflates fragment_list;
 * initialize wires the ListView and, when online, starts AsyncGetAgreementsUtil with the fragment
 * as listener; onGetAgreements binds the reply. The reply replaces agreement_list and the same
 * list goes into the adapter, so the position that onItemClick receives indexes the matching
 * Agreement. Until a non-empty reply arrives no adapter is set, so no row can be tapped.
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

import com.lannetec.rentcentric.adapter.MyAgreementsAdapter;
import com.lannetec.rentcentric.listener.OnGetAgreementsListener;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncGetAgreementsUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

import java.util.ArrayList;

/**
 * Despite its name, the "my trips" page of HistoryActivity. It loads the customer's agreements
 * itself and a row opens AgreementDetailsActivity.
 */
public class MyAgreementsActivity extends Fragment implements
        AdapterView.OnItemClickListener, OnGetAgreementsListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ListView list_lv;
    private MyAgreementsAdapter adapter;
    /**
     * Shared between the adapter and onItemClick; both must see the same list for row positions to
     * line up.
     */
    private ArrayList<Agreement> agreement_list;

    public MyAgreementsActivity() {
    }

    /**
     * The arguments hold both lists under "res_list" and "agreement_list" and the number under
     * "section_number". The lists travel as Serializable, so their element types must stay
     * Serializable.
     */
    public static MyAgreementsActivity newInstance(int sectionNumber,
                                                   ArrayList<Reservations> rList,
                                                   ArrayList<Agreement> aList) {
        MyAgreementsActivity fragment = new MyAgreementsActivity();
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
     * The lists handed in by HistoryActivity are always empty, so the agreements are fetched here
     * and shown in onGetAgreements.
     */
    private void initialize(View view) {
        list_lv = (ListView) view.findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(this);
        agreement_list = new ArrayList<Agreement>();

        // When offline, only a dialog shows and the list stays without an adapter; nothing retries
        // until the view is created again.
        if (NetworkUtil.isConnected(getActivity())) {
            new AsyncGetAgreementsUtil(getActivity(), this).execute();
        } else {
            String dlg_msg = getResources().getString(R.string.error_no_internet);
            String dlg_title = getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(getActivity(), dlg_msg, dlg_title);
        }
    }

    @Override
    public void onGetAgreements(ArrayList<Agreement> response) {
        agreement_list = response;
        // An empty reply shows the no-data dialog and sets no adapter, so the list stays blank.
        if (agreement_list.size() > 0) {
            adapter = new MyAgreementsAdapter(getActivity(), agreement_list);
            list_lv.setAdapter(adapter);
        } else {
            // Show dialog to say that there are no data found.
            String dlg_msg = getResources().getString(R.string.msg_no_data_found);
            String dlg_title = getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(getActivity(), dlg_msg, dlg_title);
        }
    }

    /**
     * The host is finished, because the details screen goes back by opening HistoryActivity
     * again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Agreement agreement = agreement_list.get(position);
        Intent intent = new Intent(getActivity(), AgreementDetailsActivity.class);
        intent.putExtra("AgreementID", agreement.getAgreementID());
        intent.putExtra("agreementObj", agreement);
        startActivity(intent);
        getActivity().finish();
    }
}
