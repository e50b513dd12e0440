/*
 * Takes a Gson, a BackendSession and a carrier id when constructed.
 */
package unified.vpn.sdk;

import com.google.gson.Gson;

public class RequestFactory {
    public RequestFactory(final Gson gson, final BackendSession session, final String carrierId) {
    }
}
