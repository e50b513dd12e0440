/*
 * Immutable answer pairing a connection status with a network session that may be null, as
 * Sdk.getStatus gives it in the tests.
 */
package unified.vpn.sdk;

import androidx.annotation.Nullable;

public class SessionInfo {
    public final ConnectionStatus status;
    private final NetworkSession session;

    public SessionInfo(final ConnectionStatus status, @Nullable final NetworkSession session) {
        this.status = status;
        this.session = session;
    }

    @Nullable
    public NetworkSession getSession() {
        return session;
    }
}
