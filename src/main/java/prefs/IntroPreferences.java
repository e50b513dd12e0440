/*
 * Keeps a single first-launch flag in the private "intro" preferences. It reads true until
 * setFirstLaunch stores another value, which apply() writes asynchronously.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroPreferences {
    public final SharedPreferences preferences;

    public IntroPreferences(Context context) {
        preferences = context.getSharedPreferences("intro", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean("first_launch", firstLaunch).apply();
    }
}
