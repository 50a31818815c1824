package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * Stand-in for the portal host's resolver context of a portlet request.
 */
public interface PortletContext extends Context {
    /** @return The current request. */
    public PortletRequest getRequest();

    /** @return The current response. */
    public PortletResponse getResponse();
}
