/*
 * Immutable carrier id and backend base URL, built with Builder; builder fields that are never set
 * stay null.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class ClientConfig {
    private final String carrierId;
    /**
     * Package-private so that ClientFactory can read it to decide whether to build a backend API.
     */
    final String baseUrl;

    ClientConfig(@NonNull final String carrierId, final String baseUrl) {
        this.carrierId = carrierId;
        this.baseUrl = baseUrl;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getCarrierId() {
        return carrierId;
    }

    public static class Builder {
        private String carrierId;
        private String baseUrl;

        @NonNull
        public Builder carrierId(@NonNull final String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        @NonNull
        public Builder baseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @NonNull
        public ClientConfig build() {
            // build() can be called more than once; each call gives a new config with the values
            // set so far.
            return new ClientConfig(carrierId, baseUrl);
        }
    }
}
