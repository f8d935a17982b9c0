package com.lannetec.rentcentric.listener;

/**
 * Callback for starting a rental, carrying the new agreement ID.
 */
public interface OnStartRentalListener {
    void onStartRental(int agreementID);
}
