package com.lantano.bestapps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Make the offers request and parse a json response
 */
@SuppressWarnings("ALL")
class OffersRequest {

    private final static String URL_BASE = "https://offerwall.example/SDK";
    private static final String URL_OFFERS = "/app.php";

    /**
     * Make a GET request and parse a json to fill an ads array. The server is the system property
     * offerwall.url, read on each request, or URL_BASE while it is unset.
     *
     * @return OfferModel array
     */
    static OfferModel[] getAdData() {
        String response = doGetRequest(System.getProperty("offerwall.url", URL_BASE) + URL_OFFERS);
        return parseAdsResponse(response);
    }

    /**
     * Make GET request
     *
     * @param stringURL URL
     * @return json response
     */
    private static String doGetRequest(String stringURL) {
        String response = "";
        try {
            URL url = new URL(stringURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            response = getHttpResponse(conn);
        } catch (Exception e) {
        }
        return response;
    }

    /**
     * Read the json response
     *
     * @param connection Connection to the server
     * @return json response
     * @throws IOException if something went wrong
     */
    private static String getHttpResponse(HttpURLConnection connection)
            throws IOException {
        BufferedReader is = null;
        StringBuffer response = new StringBuffer();
        try {
            is = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String inputLine;
            while ((inputLine = is.readLine()) != null) {
                response.append(inputLine);
            }
        } catch (Exception e) {
        } finally {
            if (is != null) {
                is.close();
            }
        }

        return String.valueOf(response);
    }

    /**
     * Make the Json parsing to get OfferModel array
     *
     * @param response json to parse
     * @return OfferModel array
     */
    private static OfferModel[] parseAdsResponse(String response) {
        OfferModel[] offers = new OfferModel[0];

        if (response.length() > 0) {
            try {

                // Make an array of Json Objects
                JSONArray jsonArray = (new JSONObject(response)).getJSONArray("offer");

                // Initialize the OffersModel array with the Json objects size.
                offers = new OfferModel[jsonArray.length()];

                // Parse each Json object one to one
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Json Object
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // OfferModel to be filled
                    OfferModel offer = new OfferModel();

                    // Fill the data
                    offer.setAppTitle(jsonObject.getString("name"));
                    offer.setClickUrl(jsonObject.getString("click"));
                    offer.setIconUrl(jsonObject.getString("icon"));

                    // Add the OfferModel to the OfferModel array
                    offers[i] = offer;
                }
            } catch (Exception e) {
                offers = new OfferModel[0];
            }
        }

        return offers;
    }


}
