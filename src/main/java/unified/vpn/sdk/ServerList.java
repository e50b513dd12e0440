/*
 * Wraps the servers that CredentialsSource delivers and ConfigSorter orders.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public class ServerList {
    List<Server> servers;

    @NonNull
    public List<Server> getServers() {
        return servers;
    }
}
