/*
 * Empty implementation of the NetworkProbeFactory marker interface.
 */
package unified.vpn.sdk;

public class DefaultNetworkProbeFactory implements NetworkProbeFactory {
}
