/*
 * Builds the TCP and UDP transport configs; both use the same SocketTransport and ServiceProvider
 * classes and differ only in their names.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class OpenVpnTransportConfig {
    @NonNull
    public static TransportConfig tcp() {
        return TransportConfig.of("openvpn_tcp", SocketTransport.class, ServiceProvider.class);
    }

    @NonNull
    public static TransportConfig udp() {
        return TransportConfig.of("openvpn_udp", SocketTransport.class, ServiceProvider.class);
    }
}
