/*
 * Holds the package's fixed strings in one nested class, so callers such as the offer wall
 * activity refer to them by name rather than repeating the text.
 */
package com.lantano.bestapps;

class Constants {

    static class StringConstants {
        static final String LANTANO_COMPANY = "company";
        static final String LANTANO_COMPANY_DEFAULT = "organic";
        static final String REFERRER_RECEIVER_MISSING_METADATA = "REFERRER_RECEIVER_MISSING_METADATA";
        static final String REFERRER_RECEIVER_CALLED = "REFERRER_RECEIVER_CALLED";
        static final String REFERRER_RECEIVER_SEND = "REFERRER_RECEIVER_SEND";
        /**
         * These three texts go to LantanoOfferLog.d, so they appear only while logging is enabled.
         */
        static final String ALREADY_RUNNING = "LantanoOfferWall is already fetching offers";
        /**
         * Logged after offers arrive and before the list is built.
         */
        static final String OFFERS_LOADED = "Offers have been successfully loaded";
        /**
         * Logged when the request task reports failure, which covers network errors as well as an
         * empty or unparseable server reply.
         */
        static final String ERROR_RETRIEVING_OFFERS = "Unknown error retrieving offers";


    }
}
