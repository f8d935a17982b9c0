/*
 * Single callback delivering make_list, a plain ArrayList of String values.
 */
package com.lannetec.rentcentric.listener;

import java.util.ArrayList;

public interface OnGetMakeListener {
    void onGetMake(ArrayList<String> make_list);
}
