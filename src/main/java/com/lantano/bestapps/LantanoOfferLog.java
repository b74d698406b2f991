package com.lantano.bestapps;

import android.util.Log;

/**
 * All output is off until setLoggable(true). While disabled, every method returns without calling
 * Log.
 */
public class LantanoOfferLog {
    private final static String TAG = "LantanoOfferLog";
    /**
     * Static, so one switch covers every caller, including instance methods.
     */
    private static boolean isLoggable = false;

    /**
     * Send an INFO log message.
     *
     * @param TAG     Used to identify the source of the log message
     * @param message The message you would like logged.
     */
    protected static void i(String TAG, String message) {
        if (isLoggable) {
            Log.i(TAG, message);
        }


    }

    /**
     * Send an INFO log message
     *
     * @param message The message you would like logged.
     */
    protected static void i(String message) {
        if (isLoggable) {
            Log.i(TAG, message);
        }
    }

    /**
     * Send an ERROR log message.
     *
     * @param TAG     Used to identify the source of the log message
     * @param message The message you would like logged.
     */
    protected static void e(String TAG, String message) {
        if (isLoggable) {
            Log.e(TAG, message);
        }
    }

    /**
     * Send an ERROR log message
     *
     * @param message The message you would like logged.
     */
    protected static void e(String message) {
        if (isLoggable) {
            Log.e(TAG, message);
        }

    }

    /**
     * Send a DEBUG log message.
     *
     * @param TAG     Used to identify the source of the log message
     * @param message The message you would like logged.
     */
    protected static void d(String TAG, String message) {

        if (isLoggable) {
            Log.d(TAG, message);
        }
    }

    /**
     * Send an DEBUG log message.
     *
     * @param message The message you would like logged.
     */
    protected static void d(String message) {
        if (isLoggable) {
            Log.d(TAG, message);
        }
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param TAG     Used to identify the source of the log message
     * @param message The message you would like logged.
     */
    protected void v(String TAG, String message) {
        if (isLoggable) {
            Log.v(TAG, message);
        }
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param message The message you would like logged.
     */
    protected static void v(String message) {
        if (isLoggable) {
            Log.v(TAG, message);
        }

    }

    /**
     * Send a WARN log message.
     *
     * @param TAG     Used to identify the source of the log message
     * @param message The message you would like logged.
     */
    protected static void w(String TAG, String message) {

        if (isLoggable) {
            Log.w(TAG, message);
        }
    }

    /**
     * Send a WARN  log message.
     *
     * @param message The message you would like logged.
     */
    protected static void w(String message) {
        if (isLoggable) {
            Log.w(TAG, message);
        }

    }

    /**
     * Return whether logging is enabled in Lantano.
     */
    public boolean isLoggable() {
        return isLoggable;
    }

    /**
     * Controls whether or not logging will occur.
     */
    public static void setLoggable(boolean isLoggable) {
        if (!LantanoOfferLog.isLoggable && isLoggable){
            Log.d(TAG, "LantanoOfferLog version 2.0.4/204");
        }
        LantanoOfferLog.isLoggable = isLoggable;
    }
}
