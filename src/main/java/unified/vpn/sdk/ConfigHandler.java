/*
 * Contract for clearing configuration and attaching a VpnListener.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface ConfigHandler {
    void clearConfig();

    void attachListener(@NonNull VpnListener listener);
}
