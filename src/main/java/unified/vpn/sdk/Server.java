/*
 * One server entry with id, address, port and location; only the id has a getter.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class Server {
    String id;
    String address;
    int port;
    String location;

    @NonNull
    public String getId() {
        return id;
    }
}
