/*
 * Turns a connect request into a tunnel config, that config into an optional file descriptor, and
 * reports an integer state.
 */
package unified.vpn.sdk;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Tunnel {

    @NonNull
    TunnelConfig establish(@NonNull ConnectRequest request);

    @Nullable
    ParcelFileDescriptor getDescriptor(@NonNull TunnelConfig config) throws VpnException;

    int getState() throws WrongStateException;
}
