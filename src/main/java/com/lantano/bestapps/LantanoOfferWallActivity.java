/*
 * Shows the offer list screen. onCreate sets the layout, calls the imported startCalldorado, sends
 * a HOME analytics event and triggers one offer load. load runs a LantanoOffersRequestTask whose
 * listener, called on the main thread, keeps offers with non-blank titles in listOffers and binds
 * them through ListAdapter to listView1. A failure is only logged and leaves the list without an
 * adapter. A button opens the imported SettingsActivity.
 */
package com.lantano.bestapps;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calldorado.Calldorado;
import com.calldorado.android.ui.SettingsActivity;
import com.lantano.bestapps.analitycs.Analytics;

import java.util.ArrayList;

public class LantanoOfferWallActivity extends Activity {

    /**
     * Replaced on each load; kept so load can check whether the previous task is still running.
     */
    private LantanoOffersRequestTask lantanoOffersRequestTask;
    /**
     * Null until the first successful load; showList reads it.
     */
    private ArrayList<OfferModel> listOffers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Start Calldorado
        Calldorado.startCalldorado(this);


        // A listener-less placeholder that is never executed; its PENDING status lets the first
        // load pass the RUNNING check.
        lantanoOffersRequestTask = new LantanoOffersRequestTask();

        // Load List
        load();

        // Set Analytic
        (new Analytics()).sendEvent(this, "HOME");


        // Set Click Action for calldoradoSettings button
        findViewById(R.id.calldoradoSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LantanoOfferWallActivity.this, SettingsActivity.class);
                // Opens settings in a new task kept out of recent apps; CLEAR_TOP reuses an
                // existing instance in that task instead of stacking another.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(i);

            }
        });
    }

    /**
     * Call Offers Task to retrieve the offers from the server
     */
    private void load() {


        // A PENDING or FINISHED task passes this check. A fresh instance is created because an
        // AsyncTask can be executed only once.
        if (lantanoOffersRequestTask.getStatus() != AsyncTask.Status.RUNNING) {

            lantanoOffersRequestTask = new LantanoOffersRequestTask(new OffersRequestListener() {
                @Override
                public void onOffersLoaded(OfferModel[] offerModels) {

                    // Remove offers without title
                    listOffers = removeNoAppOffers(offerModels);

                    LantanoOfferLog.d(Constants.StringConstants.OFFERS_LOADED);

                    // Create List an View
                    showList();
                }

                @Override
                public void onOffersReceiveFailed() {
                    LantanoOfferLog.d(Constants.StringConstants.ERROR_RETRIEVING_OFFERS);
                }
            });
            lantanoOffersRequestTask.execute();

        } else {
            LantanoOfferLog.d(Constants.StringConstants.ALREADY_RUNNING);
        }

    }

    /**
     * Create List an View
     */
    private void showList() {

        ListView listview = findViewById(R.id.listView1);
        // Removes the dividers; ListAdapter separates rows with alternating backgrounds instead.
        listview.setDivider(null);

        // Builds a new adapter on each call and hands it the list itself, so listOffers must be
        // filled first.
        ListAdapter adapter = new ListAdapter(this, listOffers);
        listview.setAdapter(adapter);

    }

    /**
     * @param offerModels list of Offers
     * @return List of Offers with Title not empty
     */
    private ArrayList<OfferModel> removeNoAppOffers(OfferModel[] offerModels) {
        ArrayList<OfferModel> offerModelsCleaned = new ArrayList<>();
        for (OfferModel offerModel : offerModels) {
            // Drops titles that are empty or only whitespace, e.g. "  " is dropped but " Chess" is
            // kept; the order of the remaining offers is unchanged.
            if (!offerModel.getAppTitle().trim().equals("")) {
                offerModelsCleaned.add(offerModel);
            }
        }
        return offerModelsCleaned;
    }

}
