/*
 * Checked error that the SDK reports through callbacks; with the cause form, the message is the
 * cause's toString().
 */
package unified.vpn.sdk;

public class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }

    public VpnException(Throwable cause) {
        super(cause);
    }
}
