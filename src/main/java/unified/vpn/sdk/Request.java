/*
 * Describes a named request with filters and key-value params, which RequestBuilder collects in
 * the order they are added.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

public class Request {
    final String name;
    final List<RequestFilter.Filter> filters;
    final List<RequestParams.Param> params;

    Request(final String name, final List<RequestFilter.Filter> filters, final List<RequestParams.Param> params) {
        this.name = name;
        this.filters = filters;
        this.params = params;
    }

    public static class RequestBuilder {
        private String name;
        private final List<RequestFilter.Filter> filters = new ArrayList<>();
        private final List<RequestParams.Param> params = new ArrayList<>();

        public RequestBuilder setName(final String name) {
            this.name = name;
            return this;
        }

        public RequestBuilder addFilter(final RequestFilter.Filter filter) {
            filters.add(filter);
            return this;
        }

        public RequestBuilder addParam(final RequestParams.Param param) {
            params.add(param);
            return this;
        }

        public Request build() {
            // The builder passes its own lists into the Request, so adding to the builder after
            // build() also changes requests already built; a name that was never set stays null.
            return new Request(name, filters, params);
        }
    }
}
