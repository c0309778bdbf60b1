// Stand-in for Facebook Audience Network's ad image (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * An ad image, by its url.
 */
public class m {
    private final String url;

    public m(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
