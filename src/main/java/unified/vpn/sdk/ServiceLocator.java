/*
 * Backed by concurrent maps, so registration and lookup can happen from any thread. A later
 * register or registerFactory for the same class replaces the earlier entry.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** The SDK's shared parts by type, and factories for the parts made per session. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<Class<?>, Function<Map<String, Object>, ?>> factories = new ConcurrentHashMap<>();

    @NonNull
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> void register(@NonNull final Class<T> type, @NonNull final T service) {
        // ConcurrentHashMap rejects null, so registering a null service throws
        // NullPointerException.
        services.put(type, service);
    }

    public <T> void registerFactory(@NonNull final Class<T> type,
            @NonNull final Function<Map<String, Object>, T> factory) {
        factories.put(type, factory);
    }

    public <T> T get(@NonNull final Class<T> type) {
        // An unregistered type yields null, not an error.
        return type.cast(services.get(type));
    }

    public <T> T create(@NonNull final Class<T> type, @NonNull final Map<String, Object> args) {
        // Throws NullPointerException when no factory is registered for the type. For example,
        // after Sdk.start, create(ComponentRegistry.class, args) returns new
        // ComponentRegistry(args).
        return type.cast(factories.get(type).apply(args));
    }
}
