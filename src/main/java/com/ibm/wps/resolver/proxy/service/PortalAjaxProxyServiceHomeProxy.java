/*
 * Creates the portal-level ajax proxy service home. The inherited create(String) is tried first
 * with the portal ajax proxy name, and if it throws a NamingException a local
 * PortalAjaxProxyServiceHomeImpl is built instead, using a fresh extension tracker.
 */
package com.ibm.wps.resolver.proxy.service;

import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;

public class PortalAjaxProxyServiceHomeProxy extends AbstractAjaxProxyServiceHomeProxy {
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright IBM Corp. 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public PortalAjaxProxyServiceHomeProxy() {
		super();
	}

	public Object create() throws CoreException {
		try {
			// The NamingException is caught rather than rethrown, so a failed lookup never reaches
			// the caller; only a CoreException can escape.
			return create("portal:service/portal/ajaxproxy");
		} catch (final NamingException e) {
			// OK: use non-PE impl
			return new PortalAjaxProxyServiceHomeImpl(createExtensionTracker());
		}
	}
}
