package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request configuration and its builder.
 */
public class RequestConfiguration {
    public static class Builder {
        public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
