// Stand-in for Facebook Audience Network's ad type (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * An ad: the banner AdView or the NativeAd, as handed to AdListener.onAdLoaded(Ad) when it has loaded.
 */
public interface Ad {
}
