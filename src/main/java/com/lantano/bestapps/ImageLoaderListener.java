package com.lantano.bestapps;

import android.widget.ImageView;

/**
 * Both callbacks run on the UI thread from ImageLoader.onPostExecute.
 */
interface ImageLoaderListener {

    void onImagesLoadCompleted(byte[] bitmap, ImageView imageView);


    void onImagesLoadFail();
}
