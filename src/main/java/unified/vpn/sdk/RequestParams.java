/*
 * Holds one key-value pair for a request, made through Param.of; both values are kept as given,
 * with no checks.
 */
package unified.vpn.sdk;

public class RequestParams {
    public static class Param {
        final String key;
        final String value;

        Param(final String key, final String value) {
            this.key = key;
            this.value = value;
        }

        public static Param of(final String key, final String value) {
            return new Param(key, value);
        }
    }
}
