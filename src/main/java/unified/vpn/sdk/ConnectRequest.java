/*
 * Empty class with no fields or methods.
 */
package unified.vpn.sdk;

public class ConnectRequest {
}
