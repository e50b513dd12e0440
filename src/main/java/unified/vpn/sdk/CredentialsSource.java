/*
 * Fetches the server list for a location and delivers it through a Callback.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface CredentialsSource {
    void credentials(@NonNull String location, @NonNull Callback<ServerList> callback);
}
