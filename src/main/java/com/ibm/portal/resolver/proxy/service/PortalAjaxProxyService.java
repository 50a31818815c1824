package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An AjaxProxyService bound to one servlet request and response.
 */
public interface PortalAjaxProxyService extends AjaxProxyService {
    /** @return The request this service serves. */
    public HttpServletRequest getRequest();

    /** @return The response this service serves. */
    public HttpServletResponse getResponse();
}
