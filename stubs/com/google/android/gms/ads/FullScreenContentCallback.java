// Stand-in for the Google Mobile Ads FullScreenContentCallback: told when a shown ad is closed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
