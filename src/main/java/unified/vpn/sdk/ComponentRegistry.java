package unified.vpn.sdk;

import java.util.Map;

public class ComponentRegistry {
    public final Map<String, Object> components;
    public long lastUpdate;

    public ComponentRegistry(final Map<String, Object> components) {
        this.components = components;
    }

    public void setLastUpdate(final long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
