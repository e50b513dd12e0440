/*
 * Contract for turning a ServerList into an ordered list of servers.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public interface ConfigSorter {
    @NonNull
    List<Server> sortServers(@NonNull ServerList serverList);
}
