/*
 * Single callback receiving the add-reservation response as a plain String.
 */
package com.lannetec.rentcentric.listener;

public interface OnAddReservationListener {
    void onAddReservation(String response);
}
