/*
 * Eclipse executable extension factory that returns the cor AJAX proxy home bound in JNDI by
 * AjaxProxyBootstrapService, or builds a new local home when that name is not bound.
 */
package com.ibm.wps.resolver.proxy.service;

import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;

public class CorAjaxProxyServiceHomeProxy extends AbstractAjaxProxyServiceHomeProxy {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * {@inheritDoc}
     */
    public Object create() throws CoreException {
        try {
            return create("portal:service/cor/ajaxproxy");
        } catch (NamingException exception) {
            return new CorAjaxProxyServiceHomeImpl(createExtensionTracker());
        }
    }
}
