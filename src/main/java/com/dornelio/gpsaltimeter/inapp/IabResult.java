package com.dornelio.gpsaltimeter.inapp;

/**
 * The outcome of an in-app billing operation: the billing response code and a message that
 * describes it.
 */
public class IabResult {

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
