/*
 * Single callback with no parameters, carrying no reservation data itself.
 */
package com.lannetec.rentcentric.listener;

public interface OnGetSingleReservationListener {
    void onGetSingleReservation();
}
