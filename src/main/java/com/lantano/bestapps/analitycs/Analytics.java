/*
 * Fires one GET to the event endpoint on an AsyncTask and ignores the outcome. The offerwall.url
 * system property, when set, replaces the built-in base address.
 */
package com.lantano.bestapps.analitycs;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends an event to the offer-wall server off the main thread. A failed request is dropped.
 */
public class Analytics {

    private final static String URL_BASE = "https://offerwall.example/SDK";
    private static final String URL_EVENT = "/event.php?event=";

    public void sendEvent(Context context, String event) {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... events) {
                HttpURLConnection connection = null;
                try {
                    // The event is URL-encoded as UTF-8, so a name such as "A B" goes out as "A+B"
                    // and cannot break the query.
                    URL url = new URL(System.getProperty("offerwall.url", URL_BASE) + URL_EVENT + URLEncoder.encode(events[0], "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    // Reading the response code is what sends the request. The code itself is
                    // thrown away.
                    connection.getResponseCode();
                } catch (Exception e) {
                } finally {
                    // The connection stays null when building the URL or opening the connection
                    // threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }
        }.execute(event);
    }
}
