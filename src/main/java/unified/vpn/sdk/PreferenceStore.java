/*
 * Thin pass-through to one SharedPreferences; Sdk.start wraps the private "vpn_sdk" file in it.
 */
package unified.vpn.sdk;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(@NonNull final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    public SharedPreferences.Editor edit() {
        // Each call returns a fresh editor, so changes must be chained on one editor and then
        // applied or committed to take effect.
        return preferences.edit();
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Nullable
    public String getString(@NonNull final String key, @Nullable final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
