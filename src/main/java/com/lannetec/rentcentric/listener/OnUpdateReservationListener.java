/*
 * Single callback receiving the update-reservation response as a plain String.
 */
package com.lannetec.rentcentric.listener;

public interface OnUpdateReservationListener {
    void onUpdateReservation(String response);
}
