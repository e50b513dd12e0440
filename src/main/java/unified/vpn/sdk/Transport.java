/*
 * Contract for the link the Vpn opens to one server; connect reports failure as a VpnException.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface Transport {
    void connect(@NonNull Server server) throws VpnException;

    void disconnect();
}
