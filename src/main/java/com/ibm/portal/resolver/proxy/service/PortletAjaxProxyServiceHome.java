package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * Gives the Ajax proxy service that serves a portlet request and response.
 */
public interface PortletAjaxProxyServiceHome {
    /** The key of the current request; the same as the portal home's, as both reach one delegate. */
    public static final String KEY_REQUEST = PortalAjaxProxyServiceHome.KEY_REQUEST;

    /** The key of the current response; the same as the portal home's. */
    public static final String KEY_RESPONSE = PortalAjaxProxyServiceHome.KEY_RESPONSE;

    /**
     * Returns a service bound to the given request and response.
     * @param request Current request.
     * @param response Current response.
     * @return A PortletAjaxProxyService for the portlet request/response.
     * @exception AjaxProxyServiceHomeException Unable to create the AjaxProxyService.
     */
    public PortletAjaxProxyService getAjaxProxyService(PortletRequest request, PortletResponse response) throws AjaxProxyServiceHomeException;
}
