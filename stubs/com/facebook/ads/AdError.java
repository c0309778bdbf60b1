// Stand-in for Facebook Audience Network's ad error (an ad service that is not rebuilt here), not its code.
package com.facebook.ads;

/**
 * An ad error: a code and a message.
 */
public class AdError {
    /**
     * The error reported when no ad came.
     */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
