package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.portal.ObjectID;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * An AjaxProxyService bound to one portlet window and its request and response.
 */
public interface PortletAjaxProxyService extends AjaxProxyService {
    /** @return The ObjectID of the portlet window. */
    public ObjectID getObjectID();

    /** @return The request this service serves. */
    public PortletRequest getRequest();

    /** @return The response this service serves. */
    public PortletResponse getResponse();
}
