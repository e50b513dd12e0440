/*
 * Empty marker type; SetupAction.setup receives the session under this type.
 */
package unified.vpn.sdk;

public interface Session {
}
