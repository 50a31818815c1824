package com.ibm.wps.pe.pc.std.core;

import com.ibm.portal.portletmodel.PortletWindow;

import javax.portlet.PortletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the portlet container's own portlet request.
 */
public interface InternalPortletRequest extends PortletRequest {
    /** @return The servlet request under this portlet request. */
    public HttpServletRequest getHttpServletRequest();

    /** @return The window of the portlet. */
    public PortletWindow getPortletWindow();
}
