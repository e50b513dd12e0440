/*
 * Single-method completion hook; EMPTY does nothing when it is completed.
 */
package unified.vpn.sdk;

public interface ConnectionPriority {
    ConnectionPriority EMPTY = () -> {
    };

    void complete();
}
