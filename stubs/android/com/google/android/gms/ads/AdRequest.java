// Stand-in for the Google Mobile Ads request and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** Adds a test device. */
        public Builder c(String device) {
            return this;
        }

        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
