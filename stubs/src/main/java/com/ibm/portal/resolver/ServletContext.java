package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the portal host's resolver context of a servlet request.
 */
public interface ServletContext extends Context {
    /** @return The current request. */
    public HttpServletRequest getRequest();

    /** @return The current response. */
    public HttpServletResponse getResponse();
}
