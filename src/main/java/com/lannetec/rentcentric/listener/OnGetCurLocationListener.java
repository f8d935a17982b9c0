/*
 * Single callback with no parameters, so it carries no data itself.
 */
package com.lannetec.rentcentric.listener;

public interface OnGetCurLocationListener {
    void onGetCurLocation();
}
