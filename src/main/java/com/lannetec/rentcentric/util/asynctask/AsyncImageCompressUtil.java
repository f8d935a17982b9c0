/*
 * Decodes the image file at the given path into a Bitmap through ImageCompressUtil.decodeFile on a
 * background thread, then hands the bitmap and the caller's position value to the listener on the
 * UI thread.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lannetec.rentcentric.listener.OnImageCompressListener;
import com.lannetec.rentcentric.util.ImageCompressUtil;

import java.io.File;

public class AsyncImageCompressUtil extends AsyncTask<Void, Void, Void> {
    OnImageCompressListener listener;
    String path;
    int pos;
    Bitmap bitmap;
    Activity activity;

    public AsyncImageCompressUtil(Activity activity, OnImageCompressListener listener, String path, int pos) {
        this.activity = activity;
        this.listener = listener;
        this.path = path;
        this.pos = pos;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        File f = new File(path);

        bitmap = ImageCompressUtil.decodeFile(f);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // pos comes back unchanged, so the caller can tell which of its requests this bitmap
        // answers.
        listener.onImageCompress(bitmap, pos);
    }
}
