package com.lannetec.rentcentric.listener;

/**
 * Callback with no arguments.
 */
public interface OnGetSingleAgreementListener {
    void onGetSingleAgreement();
}
