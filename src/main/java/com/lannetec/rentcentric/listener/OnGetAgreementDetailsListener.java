/*
 * Single callback that receives one Agreement object as its response.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.Agreement;

public interface OnGetAgreementDetailsListener {
    void onGetAgreementDetails(Agreement response);
}
