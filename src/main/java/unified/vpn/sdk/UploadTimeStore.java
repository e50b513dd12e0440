/*
 * Persists one upload timestamp in a preference store. The key is a fixed prefix plus a
 * per-instance suffix, so instances with different suffixes keep separate values.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class UploadTimeStore implements UploadTimeProvider {
    @NonNull
    public static final String UPLOAD_TIME_KEY = "anchorfree:ucr:pref:upload-time";

    @NonNull
    public final PreferenceStore preferences;
    @NonNull
    public final String suffix;

    public UploadTimeStore(@NonNull PreferenceStore preferences,
            @NonNull String suffix) {
        this.preferences = preferences;
        this.suffix = suffix;
    }

    @Override
    public void setUploadTime(long uploadTime) {
        // Reading and writing must build the key the same way (prefix then suffix), or they would
        // address different entries.
        preferences.edit()
                .putLong(UPLOAD_TIME_KEY + suffix, uploadTime)
                .apply();
    }

    @Override
    public long getUploadTime() {
        // Returns 0 when nothing has been stored yet for this suffix.
        return preferences.getLong(UPLOAD_TIME_KEY + suffix, 0L);
    }
}
