package com.lannetec.rentcentric.listener;

/**
 * Callback for starting a rental, carrying an int position.
 */
public interface OnStartRentalListener {
    void onStartRental(int position);
}
