// Stand-in for the Messenger SDK's ShareToMessengerParams (com.facebook.messenger), not its code.
package com.facebook.messenger;

import android.net.Uri;

/**
 * What is sent back to a Messenger thread: the content uri and type; the callers set no metadata
 * or external uri, so those stay null.
 */
public final class ShareToMessengerParams {
    public final Uri uri;
    public final String mimeType;
    public final String metaData;
    public final Uri externalUri;

    private ShareToMessengerParams(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.metaData = null;
        this.externalUri = null;
    }

    public static Builder newBuilder(Uri uri, String mimeType) {
        return new Builder(uri, mimeType);
    }

    /**
     * Builds the parameters.
     */
    public static final class Builder {
        private final Uri uri;
        private final String mimeType;

        Builder(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }

        public ShareToMessengerParams build() {
            return new ShareToMessengerParams(uri, mimeType);
        }
    }
}
