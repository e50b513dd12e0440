/*
 * A PreferenceStore over the SharedPreferences it is handed, adding nothing of its own.
 */
package unified.vpn.sdk;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class Settings extends PreferenceStore {
    public Settings(@NonNull final SharedPreferences preferences) {
        super(preferences);
    }
}
