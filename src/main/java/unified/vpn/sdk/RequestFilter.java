/*
 * Wraps one string value as a request filter, made through Filter.of.
 */
package unified.vpn.sdk;

public class RequestFilter {
    public static class Filter {
        final String value;

        Filter(final String value) {
            this.value = value;
        }

        public static Filter of(final String value) {
            return new Filter(value);
        }
    }
}
