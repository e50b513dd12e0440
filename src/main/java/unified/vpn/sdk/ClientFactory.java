/*
 * Assembles a VpnClient from a config, and wires in a Retrofit-generated VpnClient.Api when the
 * config names a base URL.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.concurrent.Executor;

import app.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ClientFactory {
    /** Builds the client on Retrofit against the config's host; without a host it has no backend. */
    @NonNull
    public static VpnClient create(@NonNull final Context context, @NonNull final ClientConfig config,
            @NonNull final String version, @NonNull final String deviceId,
            @NonNull final ClientAuthenticator authenticator, @NonNull final Executor executor) {
        VpnClient.Api api = null;
        // TextUtils.isEmpty is true for both null and "", so either one leaves api null.
        if (!TextUtils.isEmpty(config.baseUrl)) {
            // Gson is taken from ServiceLocator, so Sdk.start must have run first. Retrofit also
            // requires the base URL to end in a slash.
            api = new Retrofit.Builder()
                    .baseUrl(config.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(ServiceLocator.getInstance().get(Gson.class)))
                    .build()
                    .create(VpnClient.Api.class);
        }
        return new VpnClient(context, api, config.getCarrierId(), deviceId, authenticator, executor);
    }
}
