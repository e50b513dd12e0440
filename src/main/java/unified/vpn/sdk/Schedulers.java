/*
 * Returns the given executor unchanged, with no wrapping.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class Schedulers {
    @NonNull
    public static Executor from(@NonNull final Executor executor) {
        return executor;
    }
}
