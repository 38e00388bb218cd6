// Stand-in for Google Mobile Ads' AdError: an error with a message.
package com.google.android.gms.ads;

public class AdError {
    private String message;

    public String getMessage() {
        return message;
    }
}
