package unified.vpn.sdk;

import com.google.gson.Gson;

import java.util.concurrent.Executor;

public class VpnStore implements Store {
    public final Gson gson;
    public final PreferenceStore preferences;
    public final String carrierId;
    public final EventBus eventBus;
    public final Executor executor;
    public final Executor callbackExecutor;

    public VpnStore(final Gson gson, final PreferenceStore preferences, final String carrierId,
            final EventBus eventBus, final Executor executor, final Executor callbackExecutor) {
        this.gson = gson;
        this.preferences = preferences;
        this.carrierId = carrierId;
        this.eventBus = eventBus;
        this.executor = executor;
        this.callbackExecutor = callbackExecutor;
    }
}
