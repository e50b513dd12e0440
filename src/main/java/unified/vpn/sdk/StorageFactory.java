/*
 * Opens app-private SharedPreferences by name; calls with the same name share one preferences
 * file.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class StorageFactory {
    @NonNull
    public SharedPreferences create(@NonNull final Context context, @NonNull final String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
