package unified.vpn.sdk;

import com.google.gson.Gson;

public class RequestFactory {
    public final Gson gson;
    public final BackendSession session;
    public final String carrierId;

    public RequestFactory(final Gson gson, final BackendSession session, final String carrierId) {
        this.gson = gson;
        this.session = session;
        this.carrierId = carrierId;
    }
}
