// Stand-in for the LINE SDK's LineAuthenticationParams: the stand-in's login needs nothing from the
// scopes asked for, so the builder answers a params object whatever it is given.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public class LineAuthenticationParams {

    private LineAuthenticationParams() {
    }

    public static final class Builder {

        public Builder scopes(List<Scope> scopes) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams();
        }
    }
}
