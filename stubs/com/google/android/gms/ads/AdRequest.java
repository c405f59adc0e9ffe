/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not part of this app): only the
 * builder calls the screens make; the request it builds asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
