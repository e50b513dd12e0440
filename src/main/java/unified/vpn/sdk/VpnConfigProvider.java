/*
 * Serves the stored transport list as a VpnConfig through ContentProvider.call, not through
 * queries. The list is kept as JSON under TRANSPORTS in the PreferenceStore. call parses it and
 * builds the config with createConfig, where the first transport supplies the transport spec.
 * onCreate starts the SDK.
 */
package unified.vpn.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/** Serves what Sdk.update stores as a VpnConfig; Android creates it before the app, so it starts the SDK. */
public class VpnConfigProvider extends ContentProvider {
    /**
     * Preference key that holds the JSON list of TransportConfig.
     */
    static final String TRANSPORTS = "transports";

    @Override
    public boolean onCreate() {
        Sdk.start(getContext());
        return true;
    }

    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        PreferenceStore store = ServiceLocator.getInstance().get(PreferenceStore.class);
        if ("reset_to_default_vpn_config".equals(method)) {
            // json then reads as null below, so a reset answers with an empty Bundle.
            store.edit().remove(TRANSPORTS).apply();
        }
        String json = store.getString(TRANSPORTS, null);
        Bundle result = new Bundle();
        // Any other method name, or no stored list, also gets an empty Bundle.
        if ("get_vpn_config".equals(method) && json != null) {
            List<TransportConfig> transports = ServiceLocator.getInstance().get(Gson.class)
                    .fromJson(json, new TypeToken<List<TransportConfig>>() { }.getType());
            result.putParcelable("vpn_config", createConfig(transports));
        }
        return result;
    }

    @NonNull
    static VpnConfig createConfig(@NonNull final List<TransportConfig> transports) {
        // An empty list throws IndexOutOfBoundsException from get(0); the section keeps every
        // transport, while only the first supplies the spec.
        return new VpnConfig(transports.get(0).getTransportSpec(), new ConfigSection(transports));
    }

    @NonNull
    public static VpnConfig getDefaultConfig(@NonNull final Context context) {
        return createConfig(Collections.singletonList(DefaultTransportConfig.create()));
    }

    @NonNull
    public static Uri getUri(@NonNull final Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".vpnconfig");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table methods answer nothing; data leaves this provider only through call.
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
