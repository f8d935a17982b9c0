/*
 * Single callback taking no arguments, so implementers get no data passed in.
 */
package com.lannetec.rentcentric.listener;

public interface OnDamageCarListener {
    void onDamageCar();
}
