package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.wps.resolver.impl.ExtensionTracker;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of {@link PortalAjaxProxyServiceHome PortalAjaxProxyServiceHome}.
 * Each returned {@link PortalAjaxProxyService PortalAjaxProxyService} wraps the service
 * obtained for the given {@link HttpServletRequest HttpServletRequest} and
 * {@link HttpServletResponse HttpServletResponse}.
 */
public class PortalAjaxProxyServiceHomeImpl extends AbstractRequestAjaxProxyServiceHome implements PortalAjaxProxyServiceHome {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String LOG_CLASS = PortalAjaxProxyServiceHomeImpl.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    public PortalAjaxProxyServiceHomeImpl(final ExtensionTracker<AjaxProxyServiceHome> t) {
        super(t);
    }

    /**
     * Returns an AjaxProxyService that understands HTTP requests and
     * responses.
     * @param request Current request.
     * @param response Current response.
     * @return A PortalAjaxProxyService for the HTTP request/response.
     * @exception AjaxProxyServiceHomeException Unable to create the AjaxProxyService.
     */
    public PortalAjaxProxyService getAjaxProxyService(
            final HttpServletRequest request,
            final HttpServletResponse response) throws AjaxProxyServiceHomeException {
        // No mapping path and no servlet context are passed, so the map holds only request and
        // response.
        return getAjaxProxyService(request, response, null, null);
    }

    /**
     * Returns an AjaxProxyService that understands HTTP requests and
     * responses.
     * @param request Current request.
     * @param response Current response.
     * @param mappingPath Mapping path.
     * @param servletContext Servlet context, may be <code>null</code>.
     * @return A PortalAjaxProxyService for the HTTP request/response.
     * @exception AjaxProxyServiceHomeException Unable to create the AjaxProxyService.
     */
    public PortalAjaxProxyService getAjaxProxyService(final HttpServletRequest request, final HttpServletResponse response, final String mappingPath, final ServletContext servletContext) throws AjaxProxyServiceHomeException {
        // Request and response are required; mappingPath and servletContext may be null.
        assert request != null;
        assert response != null;
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getAjaxProxyService(request, response)", new Object[] { request.getClass(), response.getClass() });
        }

        // The delegate's service is obtained with the request map built by the parent class.
        final AjaxProxyService service = internalGetAjaxProxyService(request, response, mappingPath, servletContext);
        // A new wrapper is created on every call. It binds the service to this request and
        // response, so it is meant for one request only.
        final PortalAjaxProxyServiceImpl result = new PortalAjaxProxyServiceImpl(service, request, response);

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(request, response)");
        }

        return result;
    }
}
