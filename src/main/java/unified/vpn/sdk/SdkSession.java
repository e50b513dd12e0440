/*
 * Handle to one session from Sdk.getInstance, which calls clear on the earlier handle before
 * replacing it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface SdkSession {
    @NonNull
    String getClientId();

    @NonNull
    StateHolder getSession();

    @NonNull
    VpnClient getVpnClient();

    void clear();

    void requestDeviceId(@NonNull Callback<DeviceIdResult> callback);

    @NonNull
    Store getServiceStore();

    @NonNull
    Controller getControllerApi();
}
