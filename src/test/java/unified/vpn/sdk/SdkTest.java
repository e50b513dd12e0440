/*
 * Exercises the SDK inside the app under AppRunner: session replacement, config loading and
 * fallback, upload times, device id, token refresh, response parsing and status events. Each test
 * starts a local Backend with two "de" servers and one "us" server and points the app at it with
 * carrier "acme". The Vpn, EventBus and PreferenceStore used here are the shared instances the SDK
 * registered.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.dratelio.hero_vpn_pro.AppRunner;
import com.dratelio.hero_vpn_pro.MainApplication;
import com.dratelio.hero_vpn_pro.Wait;
import com.dratelio.hero_vpn_pro.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.gson.GsonConverterFactory;
import backend.Backend;
import okhttp3.ResponseBody;

@RunWith(AppRunner.class)
public class SdkTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final Vpn vpn = Sdk.getInstance().vpn;
    private final EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
    private final PreferenceStore store = ServiceLocator.getInstance().get(PreferenceStore.class);
    private Backend backend;

    @Before
    public void start() throws IOException {
        backend = new Backend(new TreeMap<>(Map.of("de", 2, "us", 1)));
        app.saveHostAndCarrier(backend.url(), "acme");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private VpnConfigController controller() {
        // Runnable::run makes the controller's executor run work on the calling thread.
        return new VpnConfigController(app, new AppLifecycle(app), Runnable::run);
    }

    private void connect(SdkSession session, String location) throws InterruptedException {
        session.getControllerApi().start(location, CompletableCallback.EMPTY);
        // Connecting finishes on other threads, so the helper waits for the CONNECTED status.
        Wait.until(() -> vpn.status == ConnectionStatus.CONNECTED);
    }

    @Test
    public void savingHostAndCarrierReplacesAndClearsTheSession() throws Exception {
        VpnSession first = (VpnSession) app.vpn;
        assertEquals("acme", first.getClientId());
        connect(first, "us");

        // An empty host drops the stored host key and stops the running connection.
        app.saveHostAndCarrier("", "acme");
        assertFalse(app.getPreferences().contains("com.northghost.afvclient.STORED_HOST_KEY"));
        assertEquals(ConnectionStatus.IDLE, vpn.status);
        ComponentRegistry registry = ((StateMachine) first.backend).registry;
        // A marker value: the replaced session no longer handles ServerEvents, so the value stays
        // 5 where a live session would reset it to 0, as the last test shows.
        registry.setLastUpdate(5);
        bus.post(new ServerEvent("acme"));
        assertEquals(5, registry.lastUpdate);
        // The new session has no backend host, so even the countries call fails.
        assertEquals("No backend host", ((VpnException) Wait.answer(app.vpn.getVpnClient()::countries)).getMessage());
    }

    @Test
    public void theStoredConfigReachesTheVpnAndOnlyAChangedPartIsRebuilt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Once the main screen runs, the stored config with three transports reaches the Vpn.
        Wait.until(() -> vpn.configSection != null && vpn.configSection.transports.size() == 3);

        VpnConfigController controller = controller();
        controller.applyConfigOrFallback(vpn, controller.loadConfigAsync().getResult(), false);
        Transport transport = vpn.transport;
        SetupAction setupAction = vpn.setupAction;
        // Applying the default config keeps the transport and setup action instances, while the
        // section drops to one transport.
        controller.applyConfigOrFallback(vpn, VpnConfigProvider.getDefaultConfig(app), false);
        assertSame(transport, vpn.transport);
        assertSame(setupAction, vpn.setupAction);
        assertEquals(1, vpn.configSection.transports.size());
    }

    @Test
    public void aStoredClassThatDoesNotLoadIsResetToTheDefaultOnce() {
        // The transport class exists but the credentials type does not, so loading succeeds and
        // applying fails.
        store.edit().putString(VpnConfigProvider.TRANSPORTS, "[{\"name\":\"x\",\"transport\":{\"type\":\""
                + SocketTransport.class.getName() + "\"},\"credentials\":{\"type\":\"no.Such\"}}]").apply();
        VpnConfigController controller = controller();
        VpnConfig broken = controller.loadConfigAsync().getResult();
        Vpn listener = new Vpn(app);
        // The failed apply removes the stored list and applies the default config instead.
        controller.applyConfigAsync(listener, false);
        assertNull(store.getString(VpnConfigProvider.TRANSPORTS, null));
        assertEquals(VpnConfigProvider.getDefaultConfig(app).getConfigSection(), listener.configSection);
        // Applying the broken config again with true passed throws instead of falling back a
        // second time.
        assertThrows(RuntimeException.class, () -> controller.applyConfigOrFallback(listener, broken, true));
    }

    @Test
    public void uploadTimeIsKeptPerSuffix() {
        // Each suffix keeps its own time, and a suffix never set reads 0.
        new UploadTimeStore(store, "a").setUploadTime(42);
        assertEquals(42, new UploadTimeStore(store, "a").getUploadTime());
        assertEquals(0, new UploadTimeStore(store, "b").getUploadTime());
    }

    @Test
    public void theDeviceIdIsRecordedByTheFirstLogin() throws Exception {
        // Before any login, the recorded device id is empty.
        assertEquals("", ((DeviceIdResult) Wait.answer(app.vpn::requestDeviceId)).deviceId);
        // This call logs in, which records the device id under the carrier.
        assertEquals(List.of("de", "us"), Wait.answer(app.vpn.getVpnClient()::countries));
        assertEquals(ClientIdProvider.get(app), ((DeviceIdResult) Wait.answer(app.vpn::requestDeviceId)).deviceId);
    }

    @Test
    public void aRefusedTokenIsDroppedAndTheNextCallLogsInAgain() throws Exception {
        Settings settings = ServiceLocator.getInstance().get(Settings.class);
        // A token the backend refuses: the first call gets a 401 and fails, and the stored
        // "client" value is cleared.
        settings.edit().putString("client", "stale").apply();
        assertTrue(Wait.answer(app.vpn.getVpnClient()::countries) instanceof VpnException);
        assertNull(settings.getString("client", null));
        assertEquals(List.of("de", "us"), Wait.answer(app.vpn.getVpnClient()::countries));
    }

    @Test
    public void aBodyWithDataAfterItsValueIsRefused() {
        // The converter must reject a body holding a second JSON value after the first.
        assertThrows(Exception.class, () -> GsonConverterFactory.create(new Gson())
                .responseBodyConverter(Map.class, new Annotation[0], null)
                .convert(ResponseBody.create(null, "{\"a\":1} {}")));
    }

    @Test
    public void twoConnectsUseTheTwoServersOfALocationAndPostTheirStates() throws Exception {
        List<Object> states = new ArrayList<>();
        // Records the status of each posted StateChangeEvent, in order.
        bus.subscribe(event -> states.add(((StateChangeEvent) event).getState().first));
        for (int i = 0; i < 2; i++) {
            connect(app.vpn, "de");
            app.vpn.getControllerApi().stop(CompletableCallback.EMPTY);
        }
        // Two connects to "de" used both of its servers, which the sorter recorded as "de-0" and
        // "de-1".
        assertEquals(Set.of("de-0", "de-1"), ((SortByLastUsed) vpn.sorter).lastUsedTimes.keySet());
        assertEquals(List.of(ConnectionStatus.CONNECTED, ConnectionStatus.IDLE, ConnectionStatus.CONNECTED, ConnectionStatus.IDLE), states);
    }

    @Test
    public void aConnectedEventWhileIdleResyncsTheSessionOfItsCarrierOnly() throws Exception {
        VpnSession session = (VpnSession) app.vpn;
        NetworkSession network = new NetworkSession("de", "manual");
        vpn.session = network;
        bus.post(new StateChangeEvent(Pair.create(ConnectionStatus.CONNECTED, ClientConfig.newBuilder().carrierId("other").build())));
        // Nothing observable follows the ignored event, so a fixed sleep gives it time instead of
        // Wait.
        Thread.sleep(200);
        assertEquals("manual", network.reason);
        bus.post(new StateChangeEvent(Pair.create(ConnectionStatus.CONNECTED, session.clientConfig)));
        // A CONNECTED event for its own carrier makes the session resync, which sets the reason to
        // "a_network".
        Wait.until(() -> "a_network".equals(network.reason));

        ComponentRegistry registry = ((StateMachine) session.backend).registry;
        registry.setLastUpdate(5);
        // A ServerEvent for another carrier leaves the registry alone, while one for "acme" resets
        // its last update to 0.
        bus.post(new ServerEvent("other"));
        assertEquals(5, registry.lastUpdate);
        bus.post(new ServerEvent("acme"));
        assertEquals(0, registry.lastUpdate);
    }
}
