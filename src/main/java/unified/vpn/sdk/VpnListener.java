/*
 * The receiving side of config application, implemented by Vpn; the tests show that a transport
 * and setup action that did not change keep their instances.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/** Takes the parts that VpnConfigController builds from the stored config. */
public interface VpnListener {
    void setConfigSection(@NonNull ConfigSection configSection);

    void setTransport(@NonNull Transport transport, @NonNull NetworkProbeFactory networkProbeFactory);

    void setSetupAction(@NonNull SetupAction setupAction);
}
