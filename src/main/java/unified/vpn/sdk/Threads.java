/*
 * Reads the Vpn status on a Bolts background thread and hands it to the callback on that thread,
 * not on the caller's.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import bolts.Task;

public class Threads {
    /** Answers the Vpn's status on a background thread. */
    public static void getStatus(@NonNull final Callback<ConnectionStatus> callback) {
        Task.callInBackground(() -> {
            callback.success(Sdk.getInstance().vpn.status);
            return null;
        });
    }
}
