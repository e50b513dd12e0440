/*
 * Empty marker interface that VpnStore implements.
 */
package unified.vpn.sdk;

public interface Store {
}
