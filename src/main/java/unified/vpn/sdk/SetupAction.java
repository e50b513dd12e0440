/*
 * Hook the Vpn calls before it connects, handing over a ConnectionPriority whose completion lets
 * the connect go ahead.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

/** Runs before a connection; it must complete the priority for the connection to go on. */
public interface SetupAction {
    void setup(Context context, Session session, ConnectionPriority connectionPriority, Bundle bundle);
}
