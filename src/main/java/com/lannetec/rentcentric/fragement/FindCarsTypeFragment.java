/*
 * The types page of the FindCarsActivity pager, built the same way as the makes page. newInstance
 * stores the list, onCreateView binds it to FindCarsTypeAdapter and registers the tap listener,
 * and onItemClick returns the tapped type's name to the caller of FindCarsActivity. The list read
 * in onCreateView is the one onItemClick indexes, so positions line up with the adapter.
 */
package com.lannetec.rentcentric.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.adapter.FindCarsTypeAdapter;
import com.lannetec.rentcentric.model.Type;

import java.util.ArrayList;

/**
 * Lists the types from the "list_type" argument. A tapped type goes back to the caller of the
 * host activity under "find_car_response" with flag "type" and result code 1.
 */
public class FindCarsTypeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ListView list_lv;
    private ArrayList<Type> type_list;
    private FindCarsTypeAdapter adapter;

    public FindCarsTypeFragment() {
    }

    public static FindCarsTypeFragment newInstance(int sectionNumber, ArrayList<Type> type_list) {
        FindCarsTypeFragment fragment = new FindCarsTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable("list_type", type_list);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // This is an unchecked cast; a missing argument yields null, which reaches the adapter and
        // onItemClick as is.
        type_list = (ArrayList<Type>) getArguments().getSerializable("list_type");
        list_lv = (ListView) rootView.findViewById(R.id.list_lv);
        adapter = new FindCarsTypeAdapter(getActivity(), type_list);
        list_lv.setAdapter(adapter);
        list_lv.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Only the type name is returned, with no identifier, so the caller works from the name
        // alone.
        intent.putExtra("find_car_response", type_list.get(position).getTypeName());
        intent.putExtra("find_car_flag", "type");
        // Result code 1 tells the caller the value came from the types list; the makes page uses 2.
        getActivity().setResult(1, intent);
        // setResult has already run, because the result is delivered when the activity finishes.
        getActivity().finish();
    }
}
