/*
 * Keeps the process-wide SDK state in statics: the Sdk instance made by start, the current session
 * and its ClientConfig, and, through Logger, the logging level. start must run before getContext,
 * update(NotificationConfig) or getStatus, since all three dereference instance.
 * getInstance(config, environment) replaces any earlier session. Transports are kept as JSON in
 * the PreferenceStore, not in memory.
 */
package unified.vpn.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Executors;

/** The SDK's static API. VpnConfigProvider starts it before the app's onCreate. */
public class Sdk {
    private static Sdk instance;
    static SdkSession session;
    static ClientConfig clientConfig;

    public final Context context;
    public final Vpn vpn;
    NotificationConfig notificationConfig;

    private Sdk(@NonNull final Context context) {
        this.context = context;
        this.vpn = new Vpn(context);
    }

    /** Registers what sessions ask ServiceLocator for, and makes the Vpn that VpnConfigController builds. */
    static void start(@NonNull final Context context) {
        ServiceLocator locator = ServiceLocator.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("vpn_sdk", Context.MODE_PRIVATE);
        locator.register(PreferenceStore.class, new PreferenceStore(preferences));
        locator.register(Settings.class, new Settings(preferences));
        locator.register(AppState.class, new AppState());
        locator.register(StorageFactory.class, new StorageFactory());
        locator.register(EventBus.class, new EventBus());
        locator.register(ConfigSource.class, new ConfigSource());
        locator.register(Gson.class, new Gson());
        locator.register(BackendSession.class, new BackendSession());
        // ComponentRegistry is registered as a factory, not a single object, so each
        // ServiceLocator.create call builds a new one from the map it is given.
        locator.registerFactory(ComponentRegistry.class, ComponentRegistry::new);
        // Every service is registered before the Sdk and its Vpn are made, so anything either one
        // looks up in ServiceLocator is already there.
        instance = new Sdk(context);
        new VpnConfigController(context, new AppLifecycle((Application) context.getApplicationContext()),
                Executors.newSingleThreadExecutor()).attachListener(instance.vpn);
    }

    public static Sdk getInstance() {
        return instance;
    }

    @NonNull
    public static Context getContext() {
        return instance.context;
    }

    /** Clears the session made before and returns a new one. */
    @NonNull
    public static synchronized SdkSession getInstance(@NonNull final ClientConfig config,
            @NonNull final Environment environment) {
        // The method lock makes clearing the old session and installing the new one a single step
        // for concurrent callers.
        if (session != null) {
            session.clear();
        }
        clientConfig = config;
        session = new VpnSession(config, environment);
        return session;
    }

    /** Stores the transports as JSON, where VpnConfigProvider reads them. */
    public static void update(@NonNull final List<TransportConfig> transports,
            @NonNull final CompletableCallback callback) {
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.get(PreferenceStore.class).edit()
                .putString(VpnConfigProvider.TRANSPORTS, locator.get(Gson.class).toJson(transports))
                .apply();
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // complete() runs synchronously and a read right after it sees the new value.
        callback.complete();
    }

    public static void update(@NonNull final NotificationConfig config) {
        instance.notificationConfig = config;
    }

    public static void setLoggingLevel(final int level) {
        // The level is static, so the new value applies to every Logger at once.
        Logger.level = level;
    }

    public static void getStatus(@NonNull final Callback<SessionInfo> callback) {
        // Answers synchronously, on the caller's thread, with the current status and session
        // fields of the Vpn.
        callback.success(new SessionInfo(instance.vpn.status, instance.vpn.session));
    }
}
