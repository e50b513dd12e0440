/*
 * Records a last-update time; Sdk.start registers its constructor as the ServiceLocator factory
 * for this type.
 */
package unified.vpn.sdk;

import java.util.Map;

public class ComponentRegistry {
    public long lastUpdate;

    public ComponentRegistry(final Map<String, Object> components) {
    }

    public void setLastUpdate(final long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
