// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): shows no ads.
package com.google.android.gms.ads;

/** An ad request carrying nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
