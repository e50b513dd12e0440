/*
 * Answers credentials requests by passing each location straight to the VpnClient, so the answer
 * arrives on that client's executor.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class ServiceProvider implements CredentialsSource {
    private final VpnClient vpnClient;

    public ServiceProvider(@NonNull final VpnClient vpnClient) {
        this.vpnClient = vpnClient;
    }

    @Override
    public void credentials(@NonNull final String location, @NonNull final Callback<ServerList> callback) {
        vpnClient.credentials(location, callback);
    }
}
