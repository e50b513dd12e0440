/*
 * Checked exception with no message or cause of its own.
 */
package unified.vpn.sdk;

public class WrongStateException extends Exception {
}
