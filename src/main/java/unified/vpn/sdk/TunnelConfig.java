/*
 * Empty type with no state or behavior.
 */
package unified.vpn.sdk;

public class TunnelConfig {
}
