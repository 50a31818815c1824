package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.utils.collections.Collections;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Common logic to get an instance of {@link AjaxProxyService} configured to serve
 * the current request.
 * The map built by {@link #internalGetAjaxProxyService(HttpServletRequest, HttpServletResponse, String, ServletContext)}
 * for {@link AbstractAjaxProxyServiceHome#getAjaxProxyService(String, Map)} contains the following entries:
 * <ul>
 * <li>
 * {@link #KEY_REQUEST}, the value of the entry is the current request.
 * </li>
 * <li>
 * {@link #KEY_RESPONSE}, the value of the entry is the current response.
 * </li>
 * <li>
 * {@link #KEY_SERVLET_CONTEXT}, the value of the entry is the servlet context, if one is given.
 * </li>
 * </ul>
 */
public class AbstractRequestAjaxProxyServiceHome extends AbstractAjaxProxyServiceHome {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Keys are taken from PortalAjaxProxyServiceHome so the map entries always match its public
     * constants.
     */
    private static final String KEY_REQUEST = PortalAjaxProxyServiceHome.KEY_REQUEST;

    private static final String KEY_RESPONSE = PortalAjaxProxyServiceHome.KEY_RESPONSE;

    private static final String KEY_SERVLET_CONTEXT = PortalAjaxProxyServiceHome.KEY_SERVLET_CONTEXT;

    private static final String LOG_CLASS = AbstractRequestAjaxProxyServiceHome.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    protected AbstractRequestAjaxProxyServiceHome(final ExtensionTracker<AjaxProxyServiceHome> t) {
        super(t);
    }

    /**
     * Common code to get the correct instance of {@link AjaxProxyService}
     * given the request, response, mapping path and the servlet context.
     * @param request Current request.
     * @param response Current response.
     * @param mappingPath Mapping path.
     * @param servletContext Servlet context, may be <code>null</code>.
     * @return Service to make AJAX requests.
     */
    protected AjaxProxyService internalGetAjaxProxyService(
            final HttpServletRequest request,
            final HttpServletResponse response,
            final String mappingPath,
            final ServletContext servletContext
    ) throws AjaxProxyServiceHomeException {
        // Request and response are required; servletContext and mappingPath are optional.
        assert request != null;
        assert response != null;
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            // Only the classes of request and response are logged, not their contents.
            LOGGER.entering(
                    LOG_CLASS,
                    "internalGetAjaxProxyService(request, response, mappingPath, servletContext)",
                    new Object[] { request.getClass(), response.getClass(), mappingPath, servletContext });
        }

        // A new map is built per call, so request, response and context are never shared between
        // calls.
        final Map<String,Object> map = Collections.newHashMap(2);
        map.put(KEY_REQUEST, request);
        map.put(KEY_RESPONSE, response);
        // A null context is left out rather than stored, so the key is present only when a context
        // exists.
        if (servletContext != null) {
            map.put(KEY_SERVLET_CONTEXT, servletContext);
        }

        // mappingPath is passed on as given, null included.
        final AjaxProxyService result = getAjaxProxyService(mappingPath, map);

        if (loggable) {
            LOGGER.exiting(
                    LOG_CLASS,
                    "internalGetAjaxProxyService(request, response, mappingPath, servletContext)",
                    result
            );
        }

        return result;
    }
}
