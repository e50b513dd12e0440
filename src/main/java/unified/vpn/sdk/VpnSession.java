/*
 * Builds and owns the per-carrier pieces of an SDK session: a backend client, a VPN controller, a
 * service store and a state machine. They are wired from services fetched out of the
 * ServiceLocator, plus the passed config and environment. The constructor subscribes to the event
 * bus. Events for this carrier either reset the component registry's update time or, when a
 * CONNECTED event meets an IDLE current status, reload the network session and push it to the
 * controller. clear() cancels that subscription and releases the controller. Device ids are read
 * from client storage on a background task and returned through a callback.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import bolts.Task;

public class VpnSession implements SdkSession {

    @NonNull
    public final StateHolder backend;
    @NonNull
    public final VpnStore serviceStore;
    @NonNull
    public final VpnClient vpnClient;
    @NonNull
    public final VpnController controller;

    @NonNull
    public final ClientConfig clientConfig;

    @NonNull
    public final StorageFactory storageFactory;
    @NonNull
    public final EventBus.Subscription subscription;
    public final EventBus eventBus;

    public VpnSession(@NonNull final ClientConfig clientConfig,
            @NonNull final Environment environment) {

        this.clientConfig = clientConfig;
        // Shared collaborators come from the ServiceLocator rather than from parameters; only
        // clientConfig and environment are passed in.
        PreferenceStore vpnPreferences = ServiceLocator.getInstance().get(PreferenceStore.class);
        Settings settings = ServiceLocator.getInstance().get(
                Settings.class);
        AppState appState = ServiceLocator.getInstance().get(
                AppState.class);
        storageFactory = ServiceLocator.getInstance().get(StorageFactory.class);
        eventBus = ServiceLocator.getInstance().get(EventBus.class);

        Context context = Sdk.getContext();
        String deviceId = ClientIdProvider.get(Sdk.getContext());
        ConfigSource configSource = ServiceLocator.getInstance().get(ConfigSource.class);

        // The client and the controller each get their own scheduler, both wrapping the
        // environment's executor.
        vpnClient = ClientFactory.create(
                context,
                clientConfig,
                "4.0.0",
                deviceId,
                new ClientAuthenticator(settings, "client", configSource),
                Schedulers.from(environment.getExecutor())
        );
        controller = new VpnController(
                Sdk.getContext(),
                configSource,
                new ServiceProvider(vpnClient),
                clientConfig,
                settings,
                eventBus,
                appState, Schedulers.from(environment.getExecutor()));

        Gson converter = ServiceLocator.getInstance().get(Gson.class);

        // The store gets the carrier id, a dedicated single-thread executor and a further
        // scheduler on the environment's executor.
        serviceStore = new VpnStore(
                converter,
                vpnPreferences,
                clientConfig.getCarrierId(),
                eventBus,
                Executors.newSingleThreadExecutor(),
                Schedulers.from(environment.getExecutor())
        );

        Request r = new Request.RequestBuilder()
                .setName("ip")
                .addFilter(RequestFilter.Filter.of("test"))
                .addParam(RequestParams.Param.of(
                        "test", "1"))
                .build();

        Logger.create("GSON")
                .debug(converter.toJson(r));
        // The registry is created with this map, which holds the client config under "client" and
        // the backend client under "backend".
        Map<String, Object> map = new HashMap<>();
        map.put("client", clientConfig);
        map.put("backend", vpnClient);
        ComponentRegistry componentRegistry = ServiceLocator.getInstance()
                .create(ComponentRegistry.class, map);
        BackendSession sessionProvider = ServiceLocator.getInstance().get(BackendSession.class);

        RequestFactory requestFactory =
                new RequestFactory(converter, sessionProvider, clientConfig.getCarrierId());

        // The state machine is built from the request factory and the registry; getSession returns
        // it.
        backend = new StateMachine(requestFactory, componentRegistry);
        // The lambda captures the local registry, which is not kept in a field, so after
        // construction only event handling can reach it.
        subscription = eventBus.subscribe(
                event -> handleEvent(clientConfig, componentRegistry, event));
    }

    public static VpnController getController(VpnSession session) {
        return session.controller;
    }

    private void handleEvent(
            ClientConfig clientConfig,
            ComponentRegistry componentRegistry,
            Object event) {

        // Server events for other carriers are ignored. A match, such as an event whose carrier id
        // equals clientConfig's carrier id, sets the registry's last-update time to 0.
        if (event instanceof ServerEvent && ((ServerEvent) event).getCarrierId()
                .equals(clientConfig.getCarrierId())) {
            componentRegistry.setLastUpdate(0L);
        }

        if (event instanceof StateChangeEvent) {
            StateChangeEvent stateChanged = (StateChangeEvent) event;

            // getState() is a pair: first is the status the event reports, and second carries the
            // carrier id. State changes for other carriers end the handler here.
            if (!stateChanged.getState().second.getCarrierId()
                    .equals(clientConfig.getCarrierId())) {
                return;
            }

            // The current status is read asynchronously. Errors are dropped, so if the read fails
            // no reload happens.
            Threads.getStatus(new Callback<ConnectionStatus>() {
                @Override
                public void failure(@NonNull VpnException e) {
                    // ignore error
                }

                @Override
                public void success(@NonNull ConnectionStatus status) {
                    // The session is reloaded only when the event reports CONNECTED while the
                    // current status is IDLE. An event with CONNECTED read back as CONNECTED, or
                    // any other event state, does nothing.
                    if (stateChanged.getState().first == ConnectionStatus.CONNECTED &&
                            status == ConnectionStatus.IDLE) {
                        Sdk.getInstance().vpn.loadSession()
                                .continueWith(t -> {
                                    // A null session leaves nothing to push. Otherwise it is
                                    // tagged with the reason "a_network" and handed to this
                                    // session's controller with an empty priority.
                                    NetworkSession networkSession = t.getResult();
                                    if (networkSession != null) {
                                        networkSession.setReason("a_network");
                                        getController(VpnSession.this).updateSession(networkSession,
                                                ConnectionPriority.EMPTY);
                                    }
                                    return null;
                                });
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public String getClientId() {
        // The reported client id is the carrier id, which also selects the storage entry read in
        // fetchDeviceId.
        return clientConfig.getCarrierId();
    }

    @NonNull
    @Override
    public StateHolder getSession() {
        return backend;
    }

    @NonNull
    @Override
    public VpnClient getVpnClient() {
        return vpnClient;
    }

    @Override
    public void clear() {
        // Cancelling first stops new events from being handled while the controller is released.
        subscription.cancel();
        controller.release();
    }

    @Override
    public void requestDeviceId(@NonNull final Callback<DeviceIdResult> callback) {
        // Runs on a bolts background thread, and the callback is invoked from there. If reading
        // storage throws, the task faults and the callback is never called.
        Task.callInBackground(() -> fetchDeviceId(callback));
    }

    private Object fetchDeviceId(@NonNull final Callback<DeviceIdResult> callback)
            throws Exception {
        // Reads this carrier's stored map and casts its "device_id" entry to String.
        String deviceId = (String) ClientStorage.open(Sdk.getContext(), storageFactory)
                .read(getClientId())
                .get("device_id");
        // A missing id is still reported through success, with an empty string rather than a
        // failure.
        if (deviceId != null) {
            callback.success(new DeviceIdResult(deviceId));
        } else {
            callback.success(new DeviceIdResult(""));
        }
        return null;
    }

    @NonNull
    @Override
    public Store getServiceStore() {
        return serviceStore;
    }

    @NonNull
    @Override
    public Controller getControllerApi() {
        return controller;
    }
}
