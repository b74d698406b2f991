package com.lantano.bestapps;

/**
 * Callbacks LantanoOffersRequestTask uses to hand over a non-empty offer array or to report
 * failure.
 */
interface OffersRequestListener {
    void onOffersLoaded(OfferModel[] offersModel);

    void onOffersReceiveFailed();
}
