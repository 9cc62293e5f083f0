// Stand-in for the LINE SDK's Scope: the permissions a login asks for.
package com.linecorp.linesdk;

public enum Scope {
    PROFILE,
    OPENID_CONNECT
}
