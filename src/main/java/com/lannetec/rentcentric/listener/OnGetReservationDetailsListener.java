/*
 * Single callback that receives one Reservations object as its response.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.Reservations;

public interface OnGetReservationDetailsListener {
    void onGetReservationDetails(Reservations response);
}
