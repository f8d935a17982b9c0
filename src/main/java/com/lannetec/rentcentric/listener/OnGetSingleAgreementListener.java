package com.lannetec.rentcentric.listener;

/**
 * Callback with no arguments. The method is named getSingleAgreement, not onX.
 */
public interface OnGetSingleAgreementListener {
    void getSingleAgreement();
}
