/*
 * Holds the single connection state and drives connect and disconnect. VpnConfigController pushes
 * in the section, transport and setup action through the VpnListener methods. start picks a server
 * and runs the setup action, whose completion calls connect; connect opens the transport, records
 * the session, posts CONNECTED and shows a notification, and stop undoes this and posts IDLE.
 * status and session are volatile because other threads read them, such as Threads.getStatus.
 */
package unified.vpn.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import bolts.Task;

/** The one VPN: it takes its parts from VpnConfigController and connects through its Transport. */
public class Vpn implements VpnListener {
    /**
     * Shared by notify in connect and cancel in stop, so a second connect replaces the
     * notification and stop removes it.
     */
    static final int NOTIFICATION_ID = 1;

    final Context context;
    /**
     * The tests show that two connects to a location with two servers use each server once.
     */
    final ConfigSorter sorter = new SortByLastUsed();
    Transport transport;
    NetworkProbeFactory networkProbeFactory;
    SetupAction setupAction;
    ConfigSection configSection;
    volatile ConnectionStatus status = ConnectionStatus.IDLE;
    volatile NetworkSession session;

    Vpn(@NonNull final Context context) {
        this.context = context;
    }

    @Override
    public void setConfigSection(@NonNull final ConfigSection configSection) {
        this.configSection = configSection;
    }

    @Override
    public void setTransport(@NonNull final Transport transport, @NonNull final NetworkProbeFactory networkProbeFactory) {
        this.transport = transport;
        this.networkProbeFactory = networkProbeFactory;
    }

    @Override
    public void setSetupAction(@NonNull final SetupAction setupAction) {
        this.setupAction = setupAction;
    }

    @NonNull
    public Task<NetworkSession> loadSession() {
        return Task.forResult(session);
    }

    /** Runs the setup action, which connects to the first of the sorted servers when it completes. */
    public void start(@NonNull final NetworkSession session, @NonNull final ServerList servers,
            @NonNull final CompletableCallback callback) {
        try {
            // An empty list makes get(0) throw IndexOutOfBoundsException; the catch below wraps
            // it, so the message becomes "java.lang.IndexOutOfBoundsException: Index: 0, Size: 0".
            final Server server = sorter.sortServers(servers).get(0);
            // connect runs only when the setup action completes the priority; if it does so on
            // this thread, a runtime error from connect also lands in this catch.
            setupAction.setup(context, session, () -> connect(session, server, callback), new Bundle());
        } catch (RuntimeException e) {
            callback.error(new VpnException(e));
        }
    }

    private void connect(final NetworkSession session, final Server server, final CompletableCallback callback) {
        try {
            transport.connect(server);
        } catch (VpnException e) {
            callback.error(e);
            return;
        }
        // Reached only after the transport connected, so a failed connect leaves status, session
        // and notification as they were.
        session.location = server.location;
        this.session = session;
        // Set before the callback completes, so the caller already sees CONNECTED when complete
        // runs.
        setStatus(ConnectionStatus.CONNECTED);
        NotificationConfig config = Sdk.getInstance().notificationConfig;
        notificationManager().notify(NOTIFICATION_ID, new Notification.Builder(context, config.channelId)
                .setContentTitle(config.title)
                .setContentText(server.location)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .build());
        callback.complete();
    }

    public void stop() {
        notificationManager().cancel(NOTIFICATION_ID);
        transport.disconnect();
        // The session field is kept; only the status returns to IDLE.
        setStatus(ConnectionStatus.IDLE);
    }

    private NotificationManager notificationManager() {
        return context.getSystemService(NotificationManager.class);
    }

    private void setStatus(final ConnectionStatus status) {
        this.status = status;
        ServiceLocator.getInstance().get(EventBus.class)
                .post(new StateChangeEvent(Pair.create(status, Sdk.clientConfig)));
    }
}
