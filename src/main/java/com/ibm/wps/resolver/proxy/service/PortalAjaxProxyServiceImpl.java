/*
 * Bundles one AjaxProxyService with the servlet request and response of a single call, so callers
 * get both the connection factory and the HTTP context from one PortalAjaxProxyService object. The
 * wrapped service makes the connections, while the request and response are only stored and handed
 * back. All three fields are final and set once in the constructor, so each instance belongs to
 * the request it was built for.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortalAjaxProxyServiceImpl implements PortalAjaxProxyService {
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright IBM Corp. 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** This classes-name */
	private static final String LOG_CLASS = PortalAjaxProxyServiceImpl.class
			.getName();

	/** Log level */
	private static final Level LOG_LEVEL = Level.FINER;

	/** Default Logger */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Gets every createConnection call unchanged.
	 */
	private final AjaxProxyService delegate;
	private final HttpServletRequest request;
	private final HttpServletResponse response;

	/**
	 * Constructs an implementation of the PortalAjaxProxyService.
	 * 
	 * @param aDelegate
	 *            The base AjaxProxyService
	 * @param aRequest
	 *            The current HttpServletRequest
	 * @param aResponse
	 *            The current HttpServletResponse
	 */
	public PortalAjaxProxyServiceImpl(final AjaxProxyService aDelegate,
			final HttpServletRequest aRequest, final HttpServletResponse aResponse) {
		super();
		// These checks run only when assertions are enabled; with them off, a null argument is
		// stored as given.
		assert (aDelegate != null);
		assert (aRequest != null);
		assert (aResponse != null);

		// The level test is done once and reused for both the entering and exiting trace calls.
		// Only the classes of the request and response are logged, not the objects themselves.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) {
			LOGGER.entering(LOG_CLASS,
					"PortalAjaxProxyServiceImpl(aDelegate, aRequest, aResponse)",
					new Object[] { aDelegate, aRequest.getClass(),
							aResponse.getClass() });
		}
		this.delegate = aDelegate;
		this.request = aRequest;
		this.response = aResponse;

		if (loggable) {
			LOGGER.exiting(LOG_CLASS,
					"PortalAjaxProxyServiceImpl(aDelegate, aRequest, aResponse)");
		}
	}

	/**
	 * @see com.ibm.mashups.proxy.AjaxProxyService#createConnection(java.net.URL)
	 */
	public HttpURLConnection createConnection(URL url) throws IOException {
		// No checks or changes happen here: the URL goes in, and the connection or any IOException
		// comes out, exactly as the wrapped service gives them.
		return delegate.createConnection(url);
	}

	/**
	 * @see com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService#getRequest()
	 */
	public HttpServletRequest getRequest() {
		// Returns the same request object passed to the constructor.
		return request;
	}

	/**
	 * @see com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService#getResponse()
	 */
	public HttpServletResponse getResponse() {
		return response;
	}

}
