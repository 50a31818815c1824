/*
 * Builds one extension tracker over the ajaxProxyServiceHome extension point, wraps it in a
 * CorAjaxProxyServiceHomeImpl and publishes that home plus its portal and portlet sub-homes under
 * three portal JNDI names. CorAjaxProxyServiceHomeProxy looks up the cor name and only builds its
 * own home when that lookup fails. All three bound homes share the one tracker, so every lookup
 * through them reaches the same tracked extension. dispose reverses the constructor's work by
 * unbinding the three names and then disposing the tracker.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.portal.Disposable;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.jndi.portal.RootPortalJNDIContext;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.logging.DebugParser;
import com.ibm.wps.state.logging.DebugParserBase;
import com.ibm.wps.state.logging.DisposableLogger;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AjaxProxyBootstrapService implements Disposable, DebugParser {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String LOG_CLASS = AjaxProxyBootstrapService.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * The constructor reads only the extension registry from this; DefaultDependencies supplies
     * the platform registry or one taken from a parent dependency set.
     */
    public static interface Dependencies {
        public IExtensionRegistry getExtensionRegistry();
    }

    /**
     * Delegates with DefaultDependencies, whose constructor is where the IOException can come
     * from.
     */
    public AjaxProxyBootstrapService() throws NamingException, IOException, InvalidRegistryObjectException, CoreException {
        this(new DefaultDependencies());
    }

    public AjaxProxyBootstrapService(final Dependencies dependencies) throws NamingException, InvalidRegistryObjectException, CoreException {
        super();
        assert dependencies != null;

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "AjaxProxyBootstrapService()");
        }

        // Same extension point id and attribute name as the lazily built tracker in
        // AbstractAjaxProxyServiceHomeProxy, so a fallback home and this one follow the same
        // contributions.
        tracker = new ExtensionTracker("com.ibm.mm.proxy.common.ajaxProxyServiceHome", "class", dependencies.getExtensionRegistry());
        // The portal and portlet homes are taken from h rather than built here, because h already
        // created them over the same tracker t.
        final CorAjaxProxyServiceHomeImpl h = new CorAjaxProxyServiceHomeImpl(tracker);
        corAjaxProxyServiceHome = h;
        portalAjaxProxyServiceHome = h.getPortalAjaxProxyServiceHome();
        portletAjaxProxyServiceHome = h.getPortletAjaxProxyServiceHome();
        // These names must match the ones unbound in dispose; the cor name is the one
        // CorAjaxProxyServiceHomeProxy looks up.
        RootPortalJNDIContext.bindObject("portal:service/cor/ajaxproxy", corAjaxProxyServiceHome);
        RootPortalJNDIContext.bindObject("portal:service/portal/ajaxproxy", portalAjaxProxyServiceHome);
        RootPortalJNDIContext.bindObject("portal:service/portlet/ajaxproxy", portletAjaxProxyServiceHome);

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "AjaxProxyBootstrapService()");
        }
    }

    /**
     * Cleanup the resources and unregister the services.
     */
    public void dispose() {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "dispose()");
            // Disposal is recorded only when FINER logging is enabled.
            DisposableLogger.logDispose();
        }

        try {
            // Unbinds in the reverse of the binding order; a NamingException from any unbind skips
            // the remaining unbinds and the tracker dispose, and is only logged, and only at
            // FINER.
            RootPortalJNDIContext.unbindObject("portal:service/portlet/ajaxproxy");
            RootPortalJNDIContext.unbindObject("portal:service/portal/ajaxproxy");
            RootPortalJNDIContext.unbindObject("portal:service/cor/ajaxproxy");
            tracker.dispose();
        } catch (NamingException exception) {
            if (loggable) {
                LOGGER.log(LOG_LEVEL, "Unable to unregister the services.", exception);
            }
        }

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "dispose()");
        }
    }

    /**
     * The homes and the tracker are kept as fields so dispose and the dump reader can reach them
     * after construction.
     */
    private final PortalAjaxProxyServiceHome portalAjaxProxyServiceHome;

    private final PortletAjaxProxyServiceHome portletAjaxProxyServiceHome;

    private final CorAjaxProxyServiceHome corAjaxProxyServiceHome;

    private final ExtensionTracker<AjaxProxyServiceHome> tracker;

    // implemented helper methods inherited from DebugParser interface

    /**
     * Returns a parser that is able to parse a dump of the state
     * of this class. The original string form of the state can be
     * produced with the {@link #toString()} method and DebugParser.
     * DebugParser can also be applied to dump readers and build
     * other dump readers.
     *
     * @param args
     *            A map where the keys are {@link String}s and
     *            the values {@link Object}. It can be used to
     *            pass objects to the reader causing it to
     *            produce output beeing aware of these objects.
     */
    public XMLReader getDumpReader(final Map args) {
        // The dump lists the three homes and then the shared tracker.
        return new DebugParserBase(this, args) {
                public void dump(final Object self) throws SAXException, IOException {
                    dumpObject("portalAjaxProxyServiceHome", portalAjaxProxyServiceHome);
                    dumpObject("portletAjaxProxyServiceHome", portletAjaxProxyServiceHome);
                    dumpObject("corAjaxProxyServiceHome", corAjaxProxyServiceHome);
                    dumpObject("tracker", tracker);
                }
            };
    }

    // implement #toString() method

    /**
     * {@inheritDoc}
     */
    public String toString() {
        // Uses the shared logging helper, which pairs with getDumpReader to render this object's
        // state.
        return com.ibm.wps.state.logging.Helper.toString(this);
    }
}
