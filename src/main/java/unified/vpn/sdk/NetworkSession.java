/*
 * Mutable record of a connection's location and reason. Both fields are package-private, so SDK
 * classes can rewrite them directly as well as through setReason.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/** One connection: the location it is for (the connected server's once it runs) and why it started. */
public class NetworkSession implements Session {
    String location;
    String reason;

    public NetworkSession(@NonNull final String location, @NonNull final String reason) {
        this.location = location;
        this.reason = reason;
    }

    @NonNull
    public String getLocation() {
        return location;
    }

    public void setReason(@NonNull final String reason) {
        this.reason = reason;
    }
}
