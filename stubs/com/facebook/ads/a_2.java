// Stand-in for Facebook Audience Network's ad type (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * An ad: the banner f or the native ad l, as handed to c.a(a_2) when it has loaded.
 */
public interface a_2 {
}
