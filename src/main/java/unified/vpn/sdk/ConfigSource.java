/*
 * Empty type that Sdk.start registers and ClientAuthenticator takes as an argument.
 */
package unified.vpn.sdk;

public class ConfigSource {
}
