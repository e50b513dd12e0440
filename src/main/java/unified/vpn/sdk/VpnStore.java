/*
 * Store implementation whose constructor takes its dependencies but keeps no state.
 */
package unified.vpn.sdk;

import com.google.gson.Gson;

import java.util.concurrent.Executor;

public class VpnStore implements Store {
    public VpnStore(final Gson gson, final PreferenceStore preferences, final String carrierId,
            final EventBus eventBus, final Executor executor, final Executor callbackExecutor) {
    }
}
