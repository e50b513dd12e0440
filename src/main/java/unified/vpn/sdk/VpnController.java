/*
 * Connects by asking the CredentialsSource for a location's servers and then starting the Vpn with
 * a new session marked "manual". A credentials failure goes straight to the callback. Every method
 * reaches the Vpn through the Sdk singleton at call time, so all of them act on whichever Vpn Sdk
 * holds.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Starts the Vpn with servers for a location from the CredentialsSource, and stops it. */
public class VpnController implements Controller {
    private final CredentialsSource credentialsSource;

    public VpnController(final Context context, final ConfigSource configSource,
            @NonNull final CredentialsSource credentialsSource, final ClientConfig clientConfig,
            final Settings settings, final EventBus eventBus, final AppState appState,
            final Executor executor) {
        this.credentialsSource = credentialsSource;
    }

    @Override
    public void start(@NonNull final String location, @NonNull final CompletableCallback callback) {
        credentialsSource.credentials(location, new Callback<ServerList>() {
            @Override
            public void success(@NonNull ServerList servers) {
                vpn().start(new NetworkSession(location, "manual"), servers, callback);
            }

            @Override
            public void failure(@NonNull VpnException e) {
                callback.error(e);
            }
        });
    }

    @Override
    public void stop(@NonNull final CompletableCallback callback) {
        vpn().stop();
        // Completes on the caller's thread once Vpn.stop has returned.
        callback.complete();
    }

    public void updateSession(@NonNull final NetworkSession session, @NonNull final ConnectionPriority priority) {
        vpn().session = session;
        // The session is replaced first, and only then does completing the priority let the
        // waiting step go on.
        priority.complete();
    }

    /** Stops the Vpn when it runs. */
    public void release() {
        // Skipped while idle, so releasing with no connection changes nothing.
        if (vpn().status == ConnectionStatus.CONNECTED) {
            vpn().stop();
        }
    }

    private static Vpn vpn() {
        return Sdk.getInstance().vpn;
    }
}
