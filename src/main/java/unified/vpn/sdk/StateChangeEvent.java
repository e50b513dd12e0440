/*
 * Event carrying a status as the Pair's first value and its client config as the second; Vpn posts
 * one on the EventBus at each status change.
 */
package unified.vpn.sdk;

import android.util.Pair;

import androidx.annotation.NonNull;

public class StateChangeEvent {
    private final Pair<ConnectionStatus, ClientConfig> state;

    public StateChangeEvent(@NonNull final Pair<ConnectionStatus, ClientConfig> state) {
        this.state = state;
    }

    @NonNull
    public Pair<ConnectionStatus, ClientConfig> getState() {
        return state;
    }
}
