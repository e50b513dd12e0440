/*
 * Holds the ComponentRegistry as a public final field, which tests reach through a session's
 * backend.
 */
package unified.vpn.sdk;

public class StateMachine implements StateHolder {
    public final ComponentRegistry registry;

    public StateMachine(final RequestFactory requestFactory, final ComponentRegistry registry) {
        this.registry = registry;
    }
}
