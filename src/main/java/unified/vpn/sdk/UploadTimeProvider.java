/*
 * Reads and writes one upload time as a long; the tests show UploadTimeStore keeping one per
 * suffix.
 */
package unified.vpn.sdk;

public interface UploadTimeProvider {
    void setUploadTime(long uploadTime);

    long getUploadTime();
}
