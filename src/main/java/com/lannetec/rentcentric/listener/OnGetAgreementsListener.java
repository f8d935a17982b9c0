/*
 * Single callback that receives a list of Agreement objects at once.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.Agreement;

import java.util.ArrayList;

public interface OnGetAgreementsListener {
    void onGetAgreements(ArrayList<Agreement> response);
}
