// Stand-in for the Google Mobile Ads LoadAdError: the error code handed to a failed load.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
