package com.lantano.bestapps;

import android.widget.ImageView;

/**
 * Callbacks through which ImageLoader reports downloaded bytes with their target view, or a
 * failure.
 */
interface ImageLoaderListener {

    void onImagesLoadCompleted(byte[] image, ImageView imageView);


    void onImagesLoadFail();
}
