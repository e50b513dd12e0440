/*
 * Obtains an auth token and caches it in Settings under the key given as name. login posts the
 * carrier and device ids, stores the returned token and returns it. getToken reads the cached
 * token, and reset deletes it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ClientAuthenticator {
    private final Settings settings;
    private final String name;

    public ClientAuthenticator(@NonNull final Settings settings, @NonNull final String name,
            @NonNull final ConfigSource configSource) {
        this.settings = settings;
        this.name = name;
    }

    @Nullable
    String getToken() {
        // Null until login has stored a token, and null again after reset.
        return settings.getString(name, null);
    }

    @NonNull
    String login(@NonNull final VpnClient.Api api, @NonNull final String carrierId,
            @NonNull final String deviceId) throws IOException, VpnException {
        Map<String, String> body = new HashMap<>();
        body.put("carrier_id", carrierId);
        body.put("device_id", deviceId);
        Response<Map<String, String>> response = api.login(body).execute();
        // A response that is not successful becomes a VpnException carrying its HTTP status code,
        // and nothing is stored.
        if (!response.isSuccessful()) {
            throw new VpnException("Login failed: HTTP " + response.code());
        }
        String token = response.body().get("token");
        settings.edit().putString(name, token).apply();
        return token;
    }

    void reset() {
        settings.edit().remove(name).apply();
    }
}
