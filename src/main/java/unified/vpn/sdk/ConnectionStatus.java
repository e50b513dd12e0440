/*
 * The two connection states, idle and connected.
 */
package unified.vpn.sdk;

public enum ConnectionStatus {
    IDLE, CONNECTED
}
