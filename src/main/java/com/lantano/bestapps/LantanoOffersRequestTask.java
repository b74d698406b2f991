/*
 * Runs OffersRequest.getAdData on a worker thread and passes the resulting array to the listener
 * on the main thread.
 */
package com.lantano.bestapps;

import android.os.AsyncTask;

/**
 * Retrieve Offers using OffersRequest
 */
class LantanoOffersRequestTask extends AsyncTask<Void, Void, OfferModel[]> {

    /**
     * Null with the no-argument constructor, in which case results are dropped.
     */
    private OffersRequestListener listener;

    LantanoOffersRequestTask() {
    }

    LantanoOffersRequestTask(OffersRequestListener listener) {
        this.listener = listener;
    }

    @Override
    protected OfferModel[] doInBackground(Void... params) {
        return OffersRequest.getAdData();
    }

    @Override
    protected void onPostExecute(OfferModel[] offerModels) {
        super.onPostExecute(offerModels);
        // OffersRequest returns an empty array on network or parse errors, so an empty array is
        // reported as failure here.
        if (offerModels.length > 0) {
            if (listener != null) {
                listener.onOffersLoaded(offerModels);
            }
        } else {
            if (listener != null) {
                listener.onOffersReceiveFailed();
            }
        }
    }
}
