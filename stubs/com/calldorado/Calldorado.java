/*
 * Stand-in for the Calldorado SDK, which no registry reachable here serves. Starting it does
 * nothing, so the app runs on.
 */
package com.calldorado;

import android.content.Context;

public class Calldorado {

    public static void startCalldorado(Context context) {
    }
}
