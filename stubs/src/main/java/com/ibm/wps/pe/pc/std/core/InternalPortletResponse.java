package com.ibm.wps.pe.pc.std.core;

import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the portlet container's own portlet response.
 */
public interface InternalPortletResponse extends PortletResponse {
    /** @return The servlet response under this portlet response. */
    public HttpServletResponse getHttpServletResponse();
}
