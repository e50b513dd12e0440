/*
 * Empty type that Sdk.start registers and RequestFactory takes as an argument.
 */
package unified.vpn.sdk;

public class BackendSession {
}
