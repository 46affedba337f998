// Stand-in for the Google Mobile Ads request and its Builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public Builder c(String device) {
            testDevices.add(device);
            return this;
        }

        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
