// Stand-in for Facebook Audience Network's ad listener (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * Told about an ad: onError on an error, onAdLoaded when the ad has loaded; onAdClicked is another
 * event, which the stand-in never sends.
 */
public interface AdListener {
    void onError(AdError error);

    void onAdClicked();

    void onAdLoaded(Ad ad);
}
