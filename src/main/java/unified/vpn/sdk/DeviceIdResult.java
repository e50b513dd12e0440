/*
 * Carries the device id delivered by SdkSession.requestDeviceId.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class DeviceIdResult {
    public final String deviceId;

    public DeviceIdResult(@NonNull final String deviceId) {
        this.deviceId = deviceId;
    }
}
