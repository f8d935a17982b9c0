/*
 * One page of the FindCarsActivity pager. newInstance stores the model list in the arguments,
 * onCreateView binds it to FindCarsMakeAdapter and listens for taps, and onItemClick turns the
 * tapped Model into a result for whoever started the host activity. The same model_list feeds the
 * adapter and onItemClick, so a row position maps straight to its Model.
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
import com.lannetec.rentcentric.adapter.FindCarsMakeAdapter;
import com.lannetec.rentcentric.model.Model;

import java.util.ArrayList;

/**
 * Lists the models from the "list_model" argument. A tapped model goes back to the caller of the
 * host activity as "Make Model" under "find_car_response" with flag "make" and result code 2.
 */
public class FindCarsMakeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ListView list_lv;
    private ArrayList<Model> model_list;
    private FindCarsMakeAdapter adapter;

    public FindCarsMakeFragment() {
    }

    public static FindCarsMakeFragment newInstance(int sectionNumber, ArrayList<Model> model_list) {
        FindCarsMakeFragment fragment = new FindCarsMakeFragment();
        Bundle args = new Bundle();
        args.putSerializable("list_model", model_list);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // This is an unchecked cast; a missing argument yields null, which reaches the adapter and
        // onItemClick as is.
        model_list = (ArrayList<Model>) getArguments().getSerializable("list_model");
        list_lv = (ListView) rootView.findViewById(R.id.list_lv);
        adapter = new FindCarsMakeAdapter(getActivity(), model_list);
        list_lv.setAdapter(adapter);
        list_lv.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * The value is the row's text: "All" alone, else make and model split by one space, which the
     * search splits again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Model model = model_list.get(position);
        Intent intent = new Intent();
        // Example: make "M" with model "X" gives "M X", while a make of "All" gives "All" whatever
        // its model. The match is exact and case-sensitive, so "all" takes the joined form.
        if (model.getMakeName().equals("All")) {
            intent.putExtra("find_car_response", model.getMakeName());
        } else {
            intent.putExtra("find_car_response", model.getMakeName() + " " + model.getModelName());
        }
        intent.putExtra("find_car_flag", "make");
        // Result code 2 tells the caller the value came from the makes list; the types page uses 1.
        getActivity().setResult(2, intent);
        getActivity().finish();
    }
}
