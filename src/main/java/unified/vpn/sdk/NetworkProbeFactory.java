/*
 * Marker interface with no methods, implemented by DefaultNetworkProbeFactory.
 */
package unified.vpn.sdk;

public interface NetworkProbeFactory {
}
