/*
 * Supplies the executor a session runs its work on. Every build() makes a new Environment and
 * therefore a new cached thread pool, which adds threads on demand and drops idle ones.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Environment {
    @NonNull
    private final Executor executor = Executors.newCachedThreadPool();

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public Executor getExecutor() {
        return executor;
    }

    public static class Builder {
        @NonNull
        public Environment build() {
            return new Environment();
        }
    }
}
