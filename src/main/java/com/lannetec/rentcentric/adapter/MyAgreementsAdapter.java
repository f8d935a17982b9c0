/*
 * Displays rental agreements as a list, turning each Agreement into a MyAgreementsView row from
 * the agreements item layout. The list passed in is both the superclass data that determines the
 * row count and the list getView indexes to fill each row.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.view.MyAgreementsView;

import java.util.List;

public class MyAgreementsAdapter extends ArrayAdapter<Agreement> {
    private LayoutInflater inflater;
    private List<Agreement> agreement_list;

    public MyAgreementsAdapter(Context context,
                               List<Agreement> agreement_list) {
        super(context, R.layout.my_agreements_layout_item, agreement_list);
        this.agreement_list = agreement_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAgreementsView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (MyAgreementsView) inflater.inflate(R.layout.my_agreements_layout_item, null);

        } else {

            view = (MyAgreementsView) convertView;
        }

        // position must be below agreement_list's size; each row gets its index and the Agreement
        // at it.
        view.setContents(position,agreement_list.get(position));
        return view;
    }

}
