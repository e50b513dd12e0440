/*
 * Returns a random UUID kept in the private "client_id" preferences. The first call creates and
 * stores it, so later calls return the same value.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.UUID;

public class ClientIdProvider {
    @NonNull
    public static synchronized String get(@NonNull final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("client_id", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        // The class-level lock keeps two first calls from each creating a different id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }
}
