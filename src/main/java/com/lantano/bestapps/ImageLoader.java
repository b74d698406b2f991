/*
 * Downloads one image on an AsyncTask worker thread and hands the bytes back on the main thread.
 * The caller sets the destination view and then calls execute with URL pieces. doInBackground
 * joins the pieces into a URL and reads the response body into a byte array. onPostExecute reports
 * null as failure and any array, even an empty one, as completion with the stored view.
 */
package com.lantano.bestapps;

import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p/>
 * Load images from an url string
 */
class ImageLoader extends AsyncTask<String, Void, byte[]> {

    private final ImageLoaderListener listener;
    /**
     * The task never reads this itself and only passes it back to the listener, so it must be set
     * before execute for the callback to receive a view.
     */
    private ImageView imageViewDest;

    ImageLoader(ImageLoaderListener listener) {
        this.listener = listener;
    }

    public void setImageViewDest(ImageView imageViewDest) {
        this.imageViewDest = imageViewDest;
    }

    @Override
    protected byte[] doInBackground(String... urlArray) {

        return getImageFromURL(getURL(urlArray));
    }

    /**
     * Returns null when opening, connecting or reading throws. Returns an empty array when the URL
     * could not be built.
     */
    private byte[] getImageFromURL(URL imageUrl) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;

        if (imageUrl != null) {
            try {
                httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
                httpURLConnection.setUseCaches(true);
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
                return inputStreamToByteArray(inputStream);

            } catch (Exception ex) {
                return null;

            } finally {
                // Closing and disconnecting run on every path, including the early returns inside
                // try and catch.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        return new byte[0];
    }


    private byte[] inputStreamToByteArray(InputStream is) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            int nRead;
            byte[] data = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a read error
            // makes the method return null from the catch.
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();

            return buffer.toByteArray();
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                buffer.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] image) {
        if (image != null) {
            if (listener != null) {
                listener.onImagesLoadCompleted(image, imageViewDest);
            }
        } else {

            if (listener != null) {
                listener.onImagesLoadFail();
            }
        }
    }

    private URL getURL(String[] url) {

        URL murl = null;

        StringBuilder sb = new StringBuilder();

        for (String urlSlice : url) {

            sb.append(urlSlice);

        }

        try {

            murl = new URL(sb.toString());

        } catch (Exception e) {

        }
        return murl;

    }

}
