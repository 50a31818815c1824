/*
 * Bundles one AjaxProxyService with a portlet window's ObjectID and the portlet request and
 * response of a single call, forming a PortletAjaxProxyService. Only createConnection does work,
 * by delegating to the wrapped service; the other getters return what the constructor stored. All
 * four fields are final and set once, so an instance is fixed to one window and one request.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.portal.ObjectID;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

public class PortletAjaxProxyServiceImpl implements PortletAjaxProxyService {
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright IBM Corp. 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** This classes-name */
	private static final String LOG_CLASS = PortletAjaxProxyServiceImpl.class
			.getName();

	/** Log level */
	private static final Level LOG_LEVEL = Level.FINER;

	/** Default Logger */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * The only collaborator that does work; every createConnection call goes to it.
	 */
	private final AjaxProxyService delegate;
	/**
	 * Identifies the portlet window this service was made for and is returned unchanged by
	 * getObjectID.
	 */
	private final ObjectID portletWindowID;
	private final PortletRequest request;
	private final PortletResponse response;

	/**
	 * Constructs an implementation of the PortletAjaxProxyService.
	 * 
	 * @param aDelegate
	 *            The base AjaxProxyService
	 * @param aPortletWindowID
	 *            The ObjectID of the current portlet window
	 * @param aRequest
	 *            The current PortletRequest
	 * @param aResponse
	 *            The current PortletResponse
	 */
	public PortletAjaxProxyServiceImpl(final AjaxProxyService aDelegate,
			final ObjectID aPortletWindowID, final PortletRequest aRequest,
			final PortletResponse aResponse) {
		super();
		// These null checks run only with assertions enabled; otherwise nulls are stored silently.
		assert (aDelegate != null);
		assert (aPortletWindowID != null);
		assert (aRequest != null);
		assert (aResponse != null);

		// The logging test is done once and covers both trace calls. The delegate and window ID
		// are logged as objects, but the request and response only by their classes.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) {
			LOGGER
					.entering(
							LOG_CLASS,
							"PortletAjaxProxyServiceImpl(aDelegate, aPortletWindowID, aRequest, aResponse)",
							new Object[] { aDelegate, aPortletWindowID,
									aRequest.getClass(), aResponse.getClass() });
		}
		this.delegate = aDelegate;
		this.request = aRequest;
		this.response = aResponse;
		// The assignment order has no effect, since the fields are independent and none is read in
		// the constructor.
		this.portletWindowID = aPortletWindowID;
		if (loggable) {
			LOGGER
					.exiting(LOG_CLASS,
							"PortletAjaxProxyServiceImpl(aDelegate, aPortletWindowID, aRequest, aResponse)");
		}
	}

	/**
	 * @see com.ibm.mashups.proxy.AjaxProxyService#createConnection(java.net.URL)
	 */
	public HttpURLConnection createConnection(URL url) throws IOException {
		// The URL and any IOException pass through untouched.
		return delegate.createConnection(url);
	}

	/**
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService#getObjectID()
	 */
	public ObjectID getObjectID() {
		// Returns the same ObjectID reference given to the constructor.
		return portletWindowID;
	}

	/**
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService#getRequest()
	 */
	public PortletRequest getRequest() {
		return request;
	}

	/**
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService#getResponse()
	 */
	public PortletResponse getResponse() {
		return response;
	}

}
