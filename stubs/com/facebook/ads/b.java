// Stand-in for Facebook Audience Network's ad error (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * An ad error: a code and a message.
 */
public class b {
    /**
     * The error reported when no ad came.
     */
    public static final b a = new b(1001, "No fill");

    private final int code;
    private final String message;

    public b(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
