package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.wps.resolver.impl.ExtensionTracker;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.InvalidRegistryObjectException;

/**
 * A helper implementation detail of the {@link CorAjaxProxyServiceHomeProxy} class.
 * This class collects the logic required to retrieve a {@link AjaxProxyServiceHome}.
 * Subclasses query the JNDI name space passing their specific JNDI name.
 */
public abstract class AbstractAjaxProxyServiceHomeProxy implements IExecutableExtensionFactory {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String LOG_CLASS = AbstractAjaxProxyServiceHomeProxy.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Create the instance requested by this proxy.
     * @param jndiName The JNDI name.
     * @return The requested service implementation.
     * @exception CoreException
     * @exception NamingException
     */
    protected Object create(final String jndiName) throws CoreException, NamingException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "create(jndiName)", new Object[] { jndiName });
        }

        // Each call builds a new InitialContext and closes it after the lookup. A name that is not
        // bound raises NamingException, which subclasses treat as the signal to build a local home.
        final InitialContext ctx = new InitialContext();
        final Object result;
        try {
            result = ctx.lookup(jndiName);
        } finally {
            ctx.close();
        }

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "create(jndiName)", result);
        }

        return result;
    }

    /**
     * Lazily creates the shared extension tracker.
     * @return The shared extension tracker.
     * @exception InvalidRegistryObjectException
     * @exception CoreException
     */
    private final static synchronized ExtensionTracker<AjaxProxyServiceHome> internalGetExtensionTracker() throws InvalidRegistryObjectException, CoreException {
        // Synchronized on the class, so concurrent callers create at most one tracker. The tracker
        // is kept for the life of the class and is not disposed here.
        if (tracker == null) {
            // Same extension point id and attribute as AjaxProxyBootstrapService, so a locally
            // built home resolves the same extension as the bound one.
            tracker = new ExtensionTracker("com.ibm.mm.proxy.common.ajaxProxyServiceHome", "class", Platform.getExtensionRegistry());
        }
        return tracker;
    }

    /**
     * Helper that dispatches to {@link #internalGetExtensionTracker()}.
     * @return The shared extension tracker.
     * @exception InvalidRegistryObjectException
     * @exception CoreException
     */
    protected ExtensionTracker<AjaxProxyServiceHome> createExtensionTracker() throws InvalidRegistryObjectException, CoreException {
        // Instance hook over the static method, so every proxy subclass gets the one shared
        // tracker.
        return internalGetExtensionTracker();
    }

    /**
     * The extension tracker for the delegate.
     */
    private static ExtensionTracker<AjaxProxyServiceHome> tracker;
}
