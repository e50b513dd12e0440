/*
 * Delivers an asynchronous result either as a value to success or as a VpnException to failure.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface Callback<T> {
    void success(@NonNull T result);

    void failure(@NonNull VpnException e);
}
