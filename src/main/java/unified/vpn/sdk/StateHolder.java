/*
 * Empty marker interface that StateMachine implements.
 */
package unified.vpn.sdk;

public interface StateHolder {
}
