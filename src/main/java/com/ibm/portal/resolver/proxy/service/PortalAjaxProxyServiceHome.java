package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gives the Ajax proxy service that serves a servlet request and response.
 */
public interface PortalAjaxProxyServiceHome {
    /** The key of the current request in the map handed to the delegate home. */
    public static final String KEY_REQUEST = "request";

    /** The key of the current response in the map handed to the delegate home. */
    public static final String KEY_RESPONSE = "response";

    /** The key of the servlet context in the map handed to the delegate home. */
    public static final String KEY_SERVLET_CONTEXT = "servletContext";

    /**
     * Returns a service bound to the given request and response.
     * @param request Current request.
     * @param response Current response.
     * @return A PortalAjaxProxyService for the HTTP request/response.
     * @exception AjaxProxyServiceHomeException Unable to create the AjaxProxyService.
     */
    public PortalAjaxProxyService getAjaxProxyService(HttpServletRequest request, HttpServletResponse response) throws AjaxProxyServiceHomeException;

    /**
     * Returns a service bound to the given request and response.
     * @param request Current request.
     * @param response Current response.
     * @param mappingPath Mapping path.
     * @param servletContext Servlet context, may be <code>null</code>.
     * @return A PortalAjaxProxyService for the HTTP request/response.
     * @exception AjaxProxyServiceHomeException Unable to create the AjaxProxyService.
     */
    public PortalAjaxProxyService getAjaxProxyService(HttpServletRequest request, HttpServletResponse response, String mappingPath, ServletContext servletContext) throws AjaxProxyServiceHomeException;
}
