/*
 * Turns a portlet request and response into a PortletAjaxProxyService. getAjaxProxyService unwraps
 * both into the container's internal request and response, then reads the portlet window from the
 * internal request. It fetches a base AjaxProxyService through the inherited two-argument
 * getAjaxProxyService, passing a two-entry map. Finally it wraps that base service with the
 * window's ObjectID and the original portlet objects. The extension tracker given to the
 * constructor is handed straight to the superclass.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.portletmodel.PortletWindow;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.pe.pc.std.core.InternalPortletRequest;
import com.ibm.wps.pe.pc.std.core.InternalPortletResponse;
import com.ibm.wps.pe.pc.std.core.PortletUtils;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.utils.collections.Collections;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * AjaxProxyServiceHome implementation based on a particular request and
 * response.
 */
public class PortletAjaxProxyServiceHomeImpl extends
		AbstractRequestAjaxProxyServiceHome implements
		PortletAjaxProxyServiceHome {
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright IBM Corp. 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** This classes-name */
	private static final String LOG_CLASS = PortletAjaxProxyServiceHomeImpl.class
			.getName();

	/** Log level */
	private static final Level LOG_LEVEL = Level.FINER;

	/** Default Logger */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Constructs a PortletAjaxProxyServiceHomeImpl with the specified
	 * extensionTracker.
	 * 
	 * @param aExtensionTracker
	 *            The extension tracker to use.
	 */
	public PortletAjaxProxyServiceHomeImpl(
			final ExtensionTracker<AjaxProxyServiceHome> aExtensionTracker) {
		super(aExtensionTracker);
	}

	/**
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome#getAjaxProxyService(javax.portlet.PortletRequest,
	 *      javax.portlet.PortletResponse)
	 */
	public PortletAjaxProxyService getAjaxProxyService(
			final PortletRequest aRequest, final PortletResponse aResponse)
			throws AjaxProxyServiceHomeException {
		// Like the other assertions in this method, these checks only run when assertions are
		// enabled.
		assert (aRequest != null);
		assert (aResponse != null);

		// The level is checked once so that the entering and exiting calls stay paired. Only the
		// argument classes are logged.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) {
			LOGGER.entering(LOG_CLASS,
					"getAjaxProxyService(request, response)", new Object[] {
							aRequest.getClass(), aResponse.getClass() });
		}
		// PortletUtils maps the public portlet objects to the container's internal ones, and the
		// internal request is what exposes the portlet window used below.
		final InternalPortletRequest internalRequest = PortletUtils
				.getInternalRequest(aRequest);
		final InternalPortletResponse internalResponse = PortletUtils
				.getInternalResponse(aResponse);

		assert (internalRequest != null);
		assert (internalResponse != null);

		final HttpServletRequest httpServletRequest = internalRequest
				.getHttpServletRequest();
		final HttpServletResponse httpServletResponse = internalResponse
				.getHttpServletResponse();

		assert (httpServletRequest != null);
		assert (httpServletResponse != null);

		// The window's ObjectID becomes the value that the returned service gives from
		// getObjectID.
		final PortletWindow portletWindow = internalRequest.getPortletWindow();
		assert (portletWindow != null);
		// The base service is looked up with the original portlet request and response, not the
		// internal ones, and the same two objects are stored in the result. Any
		// AjaxProxyServiceHomeException from the lookup leaves before the exiting trace call.
		final PortletAjaxProxyService result = new PortletAjaxProxyServiceImpl(
				this.internalGetAjaxProxyService(aRequest, aResponse),
				portletWindow.getObjectID(), aRequest, aResponse);

		// This line is skipped when the lookup throws, so a trace may show an entry without a
		// matching exit.
		if (loggable) {
			LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(request, response)");
		}
		return result;
	}

	/**
	 * Retrieves the ajax proxy service.
	 * 
	 * @param aRequest
	 *            The request to map
	 * @param aResponse
	 *            The response to map
	 * @return The AjaxProxyService associated with the specified request and
	 *         response.
	 * @throws AjaxProxyServiceHomeException
	 */
	protected AjaxProxyService internalGetAjaxProxyService(
			final PortletRequest aRequest, final PortletResponse aResponse)
			throws AjaxProxyServiceHomeException {
		// A capacity of two matches the two entries. KEY_REQUEST and KEY_RESPONSE are inherited
		// constants, not defined in this class.
		final Map args = Collections.newHashMap(2);
		args.put(KEY_REQUEST, aRequest);
		args.put(KEY_RESPONSE, aResponse);
		// The first argument is null and the map is the second; whatever the inherited method
		// returns or throws is passed back unchanged.
		return this.getAjaxProxyService(null, args);
	}
}
