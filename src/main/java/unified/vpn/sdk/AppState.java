/*
 * Empty marker type that Sdk.start registers as a shared service.
 */
package unified.vpn.sdk;

public class AppState {
}
