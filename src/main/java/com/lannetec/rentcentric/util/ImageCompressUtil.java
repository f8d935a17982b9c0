/*
 * Shrinks photos while decoding them, so a large camera image is never loaded into memory at full
 * size.
 */
package com.lannetec.rentcentric.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes photos scaled down for upload.
 */
public class ImageCompressUtil {

	/**
	 * Longest side, in pixels, of a decoded photo.
	 */
	private static final int MAX_SIZE = 1024;

	/**
	 * Reads the image's size first, then decodes it with the power-of-two sample size that
	 * brings its longer side to MAX_SIZE or below. Returns null when the file is not an image
	 * BitmapFactory can read.
	 */
	public static Bitmap decodeFile(File f) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);

		// Example: a 4000x3000 photo gives longer 4000; 4000/1 and 4000/2 are above 1024, 4000/4 =
		// 1000 is not, so scale is 4 and the bitmap comes out about 1000x750.
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		int scale = 1;
		while (longer / scale > MAX_SIZE) {
			scale *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}
}
