/*
 * Single callback delivering a Type list and a Model list together.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.model.Type;

import java.util.ArrayList;

public interface OnGetCriteriaListener {
    void onGetCriteria(ArrayList<Type> type_list,
                       ArrayList<Model> model_list);
}
