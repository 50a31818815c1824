package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

import javax.servlet.http.Cookie;

/**
 * Stand-in for the portal host's resolver context that carries the cookies of a request.
 */
public interface CookieContext extends Context {
    /** @return The cookies to forward, may be <code>null</code>. */
    public Cookie[] getCookies();
}
