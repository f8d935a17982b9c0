/*
 * Single callback that delivers Reservations entries together in one ArrayList.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.Reservations;

import java.util.ArrayList;

public interface OnGetAllReservationsListener {
    void onGetAllReservations(ArrayList<Reservations> response);
}
