/*
 * Keeps one JSON-encoded map per carrier id in the "client_storage" preferences that
 * StorageFactory creates, using the Gson registered in ServiceLocator.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ClientStorage {
    private final SharedPreferences preferences;

    private ClientStorage(@NonNull final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    public static ClientStorage open(@NonNull final Context context, @NonNull final StorageFactory storageFactory) {
        return new ClientStorage(storageFactory.create(context, "client_storage"));
    }

    @NonNull
    public Map<String, Object> read(@NonNull final String carrierId) {
        // A missing key reads as "{}", which gives an empty map. Gson returns JSON numbers in an
        // Object-typed map as Double, so a stored 5 reads back as 5.0.
        return ServiceLocator.getInstance().get(Gson.class).fromJson(preferences.getString(carrierId, "{}"),
                new TypeToken<Map<String, Object>>() { }.getType());
    }

    public void write(@NonNull final String carrierId, @NonNull final Map<String, Object> data) {
        // Replaces the carrier's whole map; nothing is merged with what was stored before.
        preferences.edit().putString(carrierId, ServiceLocator.getInstance().get(Gson.class).toJson(data)).apply();
    }
}
