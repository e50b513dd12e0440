/*
 * Makes the backend calls on the given executor. call runs the request with the token from
 * token(), which logs in when the authenticator holds no token and records the device id. It then
 * turns the response into a success or a VpnException failure on the callback. A 401 makes the
 * authenticator drop its token: that call still fails, and the next one logs in again. A null Api
 * stands for a missing backend host, and every call then fails.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The backend's calls. Each logs in first when no token is kept, and answers on the session's executor. */
public class VpnClient {
    public interface Api {
        @POST("user/login")
        Call<Map<String, String>> login(@Body Map<String, String> body);

        @GET("user/countries")
        Call<List<String>> countries(@Header("Authorization") String token);

        @GET("user/provide")
        Call<ServerList> provide(@Header("Authorization") String token, @Query("country") String country);
    }

    private final Context context;
    private final Api api;
    private final String carrierId;
    private final String deviceId;
    private final ClientAuthenticator authenticator;
    private final Executor executor;

    VpnClient(@NonNull final Context context, @Nullable final Api api, @NonNull final String carrierId,
            @NonNull final String deviceId, @NonNull final ClientAuthenticator authenticator,
            @NonNull final Executor executor) {
        this.context = context;
        // May be null; call then fails every request with "No backend host" before any token is
        // sought.
        this.api = api;
        this.carrierId = carrierId;
        this.deviceId = deviceId;
        this.authenticator = authenticator;
        this.executor = executor;
    }

    public void countries(@NonNull final Callback<List<String>> callback) {
        call(callback, token -> api.countries(token));
    }

    public void credentials(@NonNull final String location, @NonNull final Callback<ServerList> callback) {
        call(callback, token -> api.provide(token, location));
    }

    private <T> void call(final Callback<T> callback, final Function<String, Call<T>> request) {
        executor.execute(() -> {
            try {
                if (api == null) {
                    throw new VpnException("No backend host");
                }
                // token() runs before the request is built, so any login happens on this executor
                // thread too.
                Response<T> response = request.apply(token()).execute();
                if (response.code() == 401) {
                    authenticator.reset();
                }
                if (!response.isSuccessful()) {
                    // Any non-2xx code fails, e.g. a 500 gives "Backend answered HTTP 500"; a 401
                    // also ends here, after the reset above.
                    throw new VpnException("Backend answered HTTP " + response.code());
                }
                callback.success(response.body());
            } catch (IOException e) {
                callback.failure(new VpnException(e));
            } catch (VpnException e) {
                callback.failure(e);
            }
        });
    }

    private String token() throws IOException, VpnException {
        String token = authenticator.getToken();
        if (token == null) {
            token = authenticator.login(api, carrierId, deviceId);
            // Runs only after a fresh login; while a token is held, the device id is not written
            // again.
            ClientStorage.open(context, ServiceLocator.getInstance().get(StorageFactory.class))
                    .write(carrierId, Collections.singletonMap("device_id", deviceId));
        }
        return token;
    }
}
