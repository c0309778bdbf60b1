// Stand-in for AdMob's AdRequest (com.google.android.gms.ads; an ad service that is not rebuilt here), not its code.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in's requests carry nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    /**
     * Builds a request.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
