/*
 * Holds one offer's title, icon URL and click URL, and can be written to a Parcel and rebuilt from
 * one.
 */
package com.lantano.bestapps;

import android.os.Parcel;
import android.os.Parcelable;

class OfferModel implements Parcelable {

    // Attributes
    private String appTitle, iconUrl, clickUrl;

    // Constructor
    public OfferModel() {
        // Empty defaults keep the getters non-null until the setters fill them.
        appTitle = "";
        iconUrl = "";
        clickUrl = "";
    }

    public OfferModel(String appTitle, String iconUrl, String clickUrl) {
        this.appTitle = appTitle;
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    // Parcelable
    public static final Creator<OfferModel> CREATOR = new Creator<OfferModel>() {
        @Override
        public OfferModel createFromParcel(Parcel in) {
            return new OfferModel(in);
        }

        @Override
        public OfferModel[] newArray(int size) {
            return new OfferModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as one three-element array in the order title, icon, click; the private
        // constructor must read the same order.
        out.writeStringArray(new String[]{appTitle, iconUrl, clickUrl});
    }

    private OfferModel(Parcel in) {
        // Must have length 3 to match the written array, because readStringArray fills a
        // preallocated array.
        String[] data = new String[3];

        in.readStringArray(data);
        appTitle = data[0];
        iconUrl = data[1];
        clickUrl = data[2];
    }
}
