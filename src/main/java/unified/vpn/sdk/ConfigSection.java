/*
 * Holds a list of transport configs and checks that every class they name can be loaded. Sections
 * are compared by the string form of their lists.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

import spec.ClassLoadException;
import spec.ClassSpecResolver;

public class ConfigSection {
    final List<TransportConfig> transports;

    ConfigSection(@NonNull final List<TransportConfig> transports) {
        this.transports = transports;
    }

    /** Throws ClassLoadException when a transport or credentials class named here does not load. */
    public void validate() throws ClassLoadException {
        for (TransportConfig config : transports) {
            // Stops at the first class that fails to load, so transports after it go unchecked.
            ClassSpecResolver.load(config.getTransportSpec());
            ClassSpecResolver.load(config.getCredentialsSpec());
        }
    }

    @Override
    public boolean equals(Object o) {
        // TransportConfig.toString names every field, so equal strings mean equal lists.
        return o instanceof ConfigSection
                && transports.toString().equals(((ConfigSection) o).transports.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal sections get equal hashes.
        return transports.toString().hashCode();
    }
}
