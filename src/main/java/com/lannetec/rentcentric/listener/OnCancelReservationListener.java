/*
 * Single callback receiving the cancel-reservation response as a plain String.
 */
package com.lannetec.rentcentric.listener;

public interface OnCancelReservationListener {
    void onCancelReservation(String response);
}
