package unified.vpn.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import bolts.Task;

import spec.ClassLoadException;
import spec.ClassSpec;
import spec.ClassSpecResolver;
import util.ObjectUtils;

/**
 * Controller that performs asynchronous loading and application of a {@link VpnConfig}.
 * Responsible for:
 * - Reading the current VPN configuration via {@link VpnConfigProvider}
 * - Instantiating transports, network probes and setup actions from class specs
 * - Applying those components and the config section to the attached VpnListener
 * <p>
 * It caches the last successfully-applied configuration and, if applying a configuration
 * fails, resets to the default configuration and tries again.
 */
public class VpnConfigController implements ConfigHandler {

    @NonNull
    public static final Logger LOG = Logger.create("VpnConfigController");

    /**
     * Application context used for ContentResolver queries.
     */
    @NonNull
    public final Context context;

    /**
     * Executor used for asynchronous configuration tasks.
     */
    @NonNull
    public final Executor executor;

    /**
     * The cached configuration that was most recently applied successfully.
     * Used to detect partial changes and avoid re-instantiating unchanged modules.
     */
    @Nullable
    public VpnConfig cachedConfig;

    /**
     * Optional listener that receives the configured components.
     */
    @Nullable
    public VpnListener listener;

    /**
     * Constructs a new controller.
     *
     * @param context      Application context.
     * @param appLifecycle Lifecycle notifier; its callback makes the controller reapply the config.
     * @param executor     Executor used to run async tasks.
     */
    public VpnConfigController(@NonNull final Context context,
            @NonNull final AppLifecycle appLifecycle,
            @NonNull final Executor executor) {
        this.context = context;
        this.executor = executor;
        // The lifecycle callback reapplies the config only while a listener is attached.
        appLifecycle.register(this::reapplyListener);
    }

    /**
     * Creates a {@link NetworkProbeFactory} instance based on the supplied config.
     * If no {@link ClassSpec} is present in the {@link VpnConfig}, a default factory is used.
     *
     * @param config VpnConfig containing a potential reference to a NetworkProbeFactory.
     * @return NetworkProbeFactory instance (never null).
     * @throws ClassLoadException if instantiating the class spec fails.
     */
    @NonNull
    public static NetworkProbeFactory createNetworkProbe(@NonNull final VpnConfig config)
            throws ClassLoadException {
        final ClassSpec<? extends NetworkProbeFactory> networkProbeFactorySpec = config.getNetworkProbeSpec();
        if (networkProbeFactorySpec != null) {
            return ClassSpecResolver.getInstance()
                    .create(networkProbeFactorySpec);
        }
        return new DefaultNetworkProbeFactory();
    }

    /**
     * Creates the Transport instance referenced by the given config.
     *
     * @param config VpnConfig containing the transport's {@link ClassSpec}.
     * @return instantiated Transport.
     * @throws ClassLoadException if the transport class cannot be loaded or instantiated.
     */
    @NonNull
    public static Transport createTransport(@NonNull final VpnConfig config) throws ClassLoadException {
        return ClassSpecResolver.getInstance()
                .create(config.getTransportSpec());
    }

    /**
     * Called by the lifecycle callback. Loads the configuration again and applies it
     * through the attached listener, if there is one.
     */
    private void reapplyListener() {
        // The field is read once into a local, so a clearConfig between the check and the call
        // cannot pass null.
        final VpnListener listener = this.listener;
        if (listener != null) {
            // false marks this as a first attempt, so a failure may still reset to the default
            // config.
            applyConfigAsync(listener, false);
        }
    }

    /**
     * Loads the VPN configuration asynchronously.
     *
     * @return Task that resolves to a VpnConfig (or null if none found).
     */
    @NonNull
    public final Task<VpnConfig> loadConfigAsync() {
        return Task.call(this::loadVpnConfig, executor);
    }

    /**
     * Performs the actual blocking load of {@link VpnConfig} from {@link VpnConfigProvider}.
     * This executes on the background executor.
     *
     * @return VpnConfig loaded from provider or null.
     * @throws Exception on ContentResolver failures.
     */
    private VpnConfig loadVpnConfig() throws Exception {
        final Uri uri = VpnConfigProvider.getUri(context);
        final Bundle extras = ObjectUtils.requireNonNull(
                context
                        .getContentResolver()
                        .call(uri, "get_vpn_config", null, null));
        // Unparcelling VpnConfig needs a class loader that can see its class; the Bundle's default
        // loader may not.
        extras.setClassLoader(getClass().getClassLoader());
        return extras.getParcelable("vpn_config");
    }

    /**
     * Applies a loaded configuration to the listener. If the loaded config is null, falls back
     * to the default configuration.
     *
     * @param listener          Listener to receive configured components.
     * @param isFallbackAttempt True if this is a fallback attempt after a failure.
     * @param task              Completed Task containing the loaded VpnConfig.
     * @return null (task API).
     * @throws Exception on failures while applying config.
     */
    private Void applyLoadedConfig(final VpnListener listener,
            final boolean isFallbackAttempt, final Task<VpnConfig> task) throws Exception {
        VpnConfig vpnConfig = task.getResult();

        // A missing stored config is replaced by the default, so applyConfigOrFallback never
        // receives null from here.
        if (vpnConfig == null) {
            vpnConfig = VpnConfigProvider.getDefaultConfig(this.context);
        }

        applyConfigOrFallback(listener, vpnConfig, isFallbackAttempt);
        return null;
    }

    /**
     * Instantiates components declared by the given config and notifies the listener.
     * If components do not change compared to cached config, skip re-creating that part.
     *
     * @param listener Listener to notify about components or sections.
     * @param config   The newly loaded VpnConfig.
     * @param previous The previously-applied cached VpnConfig, or null.
     * @throws ClassLoadException if creating or loading any class fails.
     */
    public final void applyConfig(final VpnListener listener,
            final VpnConfig config,
            @Nullable final VpnConfig previous) throws ClassLoadException {
        ConfigSection configSection = null;
        Transport transport = null;
        NetworkProbeFactory networkProbeFactory = null;
        SetupAction setupAction = null;

        // The transport and probe factory are rebuilt together when either spec changes, because
        // setTransport takes both.
        if (previous == null
                || !ObjectUtils.equals(previous.getTransportSpec(), config.getTransportSpec())
                || !ObjectUtils.equals(previous.getNetworkProbeSpec(), config.getNetworkProbeSpec())) {
            transport = createTransport(config);
            networkProbeFactory = createNetworkProbe(config);
        }
        if (previous == null
                || !ObjectUtils.equals(previous.getSetupActionSpec(), config.getSetupActionSpec())) {
            setupAction = createSetupAction(config);
        }
        if (previous == null
                || !ObjectUtils.equals(previous.getConfigSection(), config.getConfigSection())) {
            configSection = config.getConfigSection();
            configSection.validate();
        }

        // All creation and validation happen before the first listener call. A ClassLoadException
        // from a create call therefore leaves the listener untouched. A null part means unchanged,
        // so the listener keeps what it already had.
        if (configSection != null) {
            listener.setConfigSection(configSection);
        }
        if (transport != null && networkProbeFactory != null) {
            listener.setTransport(transport, networkProbeFactory);
        }
        if (setupAction != null) {
            listener.setSetupAction(setupAction);
        }
    }

    /**
     * Creates a {@link SetupAction} for a config, using a provided class spec if present.
     * If no spec is present, a setup action that completes immediately is returned.
     *
     * @param config VpnConfig containing optional setup logic spec.
     * @return SetupAction instance (never null).
     * @throws ClassLoadException if instantiating class spec fails.
     */
    @NonNull
    public final SetupAction createSetupAction(@NonNull final VpnConfig config)
            throws ClassLoadException {
        final ClassSpec<? extends SetupAction> setupActionSpec = config.getSetupActionSpec();
        if (setupActionSpec == null) {
            // The method reference matches SetupAction's signature and completes the priority at
            // once.
            return VpnConfigController::completeSetup;
        }
        return ClassSpecResolver.getInstance()
                .create(setupActionSpec);
    }

    @Override
    public void clearConfig() {
        // Tasks already running are not cancelled, and they can still call the old listener and
        // set cachedConfig. A cleared cache makes the next apply rebuild every part.
        try {
            this.listener = null;
            this.cachedConfig = null;
        } catch (Throwable t) {
            LOG.warning(t);
        }
    }

    /**
     * Attaches a {@link VpnListener} and immediately triggers an asynchronous application of the
     * current stored configuration.
     *
     * @param listener Listener to attach; applied configuration is pushed to it.
     */
    @Override
    public void attachListener(@NonNull final VpnListener listener) {
        // cachedConfig is not reset here, so a newly attached listener receives only the parts
        // that differ from the last applied config.
        this.listener = listener;
        applyConfigAsync(listener, false);
    }

    /**
     * Default setup action used when a config does not declare a setup action class.
     * Completes the provided priority immediately.
     *
     * @param context            context (unused)
     * @param session            session (unused)
     * @param connectionPriority priority to complete
     * @param bundle             bundle (unused)
     */
    public static void completeSetup(final Context context,
            final Session session,
            final ConnectionPriority connectionPriority,
            final Bundle bundle) {
        connectionPriority.complete();
    }

    /**
     * Applies configuration to the provided listener and caches it on success.
     * If application fails with {@link ClassLoadException}, attempts to reset to default config
     * (unless this is already a fallback) and then retries application once.
     *
     * @param listener          Listener to receive applied components.
     * @param vpnConfig         The configuration to apply.
     * @param isFallbackAttempt True if this attempt is the fallback after a previous failure.
     */
    public final void applyConfigOrFallback(final VpnListener listener,
            final VpnConfig vpnConfig,
            final boolean isFallbackAttempt) {
        try {
            applyConfig(listener, vpnConfig, cachedConfig);
            // The config is cached only after applyConfig returns without throwing. A failed apply
            // keeps the previous cache for the next diff.
            cachedConfig = vpnConfig;
        } catch (ClassLoadException e) {
            LOG.error(e);
            // A fallback that fails again is rethrown instead of resetting once more, so reset and
            // reapply cannot loop.
            if (isFallbackAttempt) {
                throw new RuntimeException(e);
            }
            // After the reset, the config is reloaded with the flag set to true, so a second
            // ClassLoadException ends in a RuntimeException.
            resetConfigAsync().continueWithTask(task -> reapplyAfterFailure(listener, task));
        }
    }

    /**
     * Called when reset-to-default task completes after a previous application failure.
     * Retries applying the default configuration (as fallback).
     *
     * @param listener Listener to apply configuration to.
     * @param task     Completed reset task (unused).
     * @return task for chaining.
     * @throws Exception on application failure.
     */
    private Task reapplyAfterFailure(final VpnListener listener, final Task task)
            throws Exception {
        return applyConfigAsync(listener, true);
    }

    /**
     * Asynchronously asks {@link VpnConfigProvider} to reset the stored configuration to the
     * default one.
     *
     * @return Task<Void> that completes when reset has been performed (or fails).
     */
    public final Task<Void> resetConfigAsync() {
        return Task.call(this::resetToDefaultConfig, executor);
    }

    /**
     * Invokes the {@link VpnConfigProvider} to reset the persisted configuration back to the
     * default.
     *
     * @return null (task API).
     * @throws Exception if ContentResolver call fails.
     */
    @Nullable
    private Void resetToDefaultConfig() throws Exception {
        Uri uri = VpnConfigProvider.getUri(context);
        context
                .getContentResolver()
                .call(uri, "reset_to_default_vpn_config", null, null);
        return null;
    }

    /**
     * Loads and applies the stored VPN configuration asynchronously. If {@code isRetryAttempt} is
     * true, a failure to apply it is rethrown as a RuntimeException.
     *
     * @param listener       Listener to receive components and sections.
     * @param isRetryAttempt True if this is a retry attempt after failure.
     * @return Task<Void> which completes once configuration has been applied (or fails after
     * reset).
     */
    public final Task<Void> applyConfigAsync(final VpnListener listener, final boolean isRetryAttempt) {
        // isRetryAttempt is passed through as isFallbackAttempt. Loading and applying are both
        // given the same executor.
        return loadConfigAsync()
                .continueWith(task -> applyLoadedConfig(listener, isRetryAttempt, task), executor);
    }
}
