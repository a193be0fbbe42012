// Stand-in for the Google Mobile Ads AdRequest: no ad service is reachable here. It carries
// nothing; the no-fill error code is the one that _AdManager compares against.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
