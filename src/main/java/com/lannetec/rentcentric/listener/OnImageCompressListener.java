/*
 * Single callback receiving a compressed Bitmap plus its int image_num.
 */
package com.lannetec.rentcentric.listener;

import android.graphics.Bitmap;

public interface OnImageCompressListener {
    void onImageCompress(Bitmap compressed_bitmap,
                         int image_num);
}
