package com.dornelio.gpsaltimeter.inapp;

/**
 * Exception thrown when something went wrong with an in-app billing operation.
 * The exception includes an {@link IabResult} object that has more details on what has happened.
 */
public class IabException extends Exception {
    
    /**
     * The result behind the failure. Its message also becomes this exception's message.
     */
    IabResult mResult;

    public IabException(IabResult result) {
        this(result, null);
    }
    
    public IabException(int responseCode, String message) {
        this(new IabResult(responseCode, message));
    }
    
    public IabException(IabResult result, Exception cause) {
        // result must be non-null, because its message is read here.
        super(result.getMessage(), cause);
        mResult = result;
    }
    
    public IabException(int responseCode, String message, Exception cause) {
        this(new IabResult(responseCode, message), cause);
    }
    
    /** Returns the {@link IabResult} object associated with this exception. */
    public IabResult getResult() {
        return mResult;
    }
}
