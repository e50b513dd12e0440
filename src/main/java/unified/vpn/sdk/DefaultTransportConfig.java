/*
 * Builds the transport config named "default" from the SocketTransport and ServiceProvider
 * classes.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class DefaultTransportConfig {
    @NonNull
    public static TransportConfig create() {
        return TransportConfig.of("default", SocketTransport.class, ServiceProvider.class);
    }
}
