package com.lantano.bestapps;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Images the offer rows show, each backed by a drawable resource.
 */
enum Drawables {
    INSTALL(R.drawable.install);

    private final int resourceId;

    Drawables(int resourceId) {
        this.resourceId = resourceId;
    }

    Drawable decodeImage(Context context) {
        return context.getDrawable(resourceId);
    }
}
