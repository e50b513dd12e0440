/*
 * Starts a VPN session for a location or stops it, and reports the outcome through a
 * CompletableCallback; MainActivity drives it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface Controller {
    void start(@NonNull String location, @NonNull CompletableCallback callback);

    void stop(@NonNull CompletableCallback callback);
}
