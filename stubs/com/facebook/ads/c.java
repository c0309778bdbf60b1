// Stand-in for Facebook Audience Network's ad listener (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * Told about an ad: a(b) on an error, a(a_2) when the ad has loaded; a() is another event, which
 * the stand-in never sends.
 */
public interface c {
    void a(b error);

    void a();

    void a(a_2 ad);
}
