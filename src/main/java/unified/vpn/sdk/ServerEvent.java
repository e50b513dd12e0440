/*
 * Immutable event value carrying only a carrier id, set once at construction.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class ServerEvent {
    private final String carrierId;

    public ServerEvent(@NonNull final String carrierId) {
        this.carrierId = carrierId;
    }

    @NonNull
    public String getCarrierId() {
        return carrierId;
    }
}
