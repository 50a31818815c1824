package com.ibm.wps.resolver.proxy.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.PortletContext;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.logging.DebugParserBase;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Routes a content operations Context to the portal or portlet home by its type. The tracker
 * passed in is shared with both homes.
 */
public class CorAjaxProxyServiceHomeImpl extends AbstractRequestAjaxProxyServiceHome implements CorAjaxProxyServiceHome {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String LOG_CLASS = CorAjaxProxyServiceHomeImpl.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    public CorAjaxProxyServiceHomeImpl(final ExtensionTracker<AjaxProxyServiceHome> t) {
        super(t);

        // Both homes get the same tracker, so all three resolve the same delegate extension.
        portalHome = new PortalAjaxProxyServiceHomeImpl(t);
        portletHome = new PortletAjaxProxyServiceHomeImpl(t);
    }

    /**
     * Returns an AjaxProxyService for the given Context object. Servlet and portlet
     * contexts are dispatched to the portal and portlet homes, any other context
     * gets the default service.
     * @return An AjaxProxyService for the Portlet or Portal request.
     */
    public AjaxProxyService getAjaxProxyService(final Context ctx) throws AjaxProxyServiceHomeException {
        // ctx must not be null; only its class is logged.
        assert ctx != null;
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getAjaxProxyService(ctx)", new Object[] { ctx.getClass() });
        }

        final AjaxProxyService result;

        // ServletContext here is the resolver type from com.ibm.portal.resolver, not
        // javax.servlet.ServletContext.
        if (ctx instanceof ServletContext) {
            final ServletContext sc = (ServletContext) ctx;
            // Servlet contexts go to the portal home's two-argument form, so the service gets no
            // mapping path and no servlet context.
            result = getAjaxProxyService(sc.getRequest(), sc.getResponse());
        } else if (ctx instanceof PortletContext) {
            final PortletContext pc = (PortletContext) ctx;
            // Portlet contexts go to the portlet home with the portlet request and response.
            result = getAjaxProxyService(pc.getRequest(), pc.getResponse());
        } else {
            // Any other context type gets the delegate's default service, with no request-specific
            // parameters.
            result = getAjaxProxyService();
        }

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(ctx)", result.getClass());
        }

        return result;
    }

    /**
     * Returns an AjaxProxyService that understands HTTP requests and
     * responses.
     * @return An AjaxProxyService for the HTTP request/response.
     */
    protected AjaxProxyService getAjaxProxyService(final HttpServletRequest request, final HttpServletResponse response) throws AjaxProxyServiceHomeException {
        // Chosen by the static types of the arguments. Servlet requests always go through the
        // portal home, never through this class's own map building.
        return portalHome.getAjaxProxyService(request, response);
    }

    /**
     * Returns an AjaxProxyService that understands Portlet requests and
     * responses.
     * @return An AjaxProxyService for the Portlet request/response.
     */
    protected AjaxProxyService getAjaxProxyService(final PortletRequest request, final PortletResponse response) throws AjaxProxyServiceHomeException {
        return portletHome.getAjaxProxyService(request, response);
    }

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
        // Chains the parent's dump reader, so the tracker is dumped alongside the two homes.
        return new DebugParserBase(this, args, super.getDumpReader(args)) {
                public void dump(final Object self) throws SAXException, IOException {
                    dumpObject("portalHome", portalHome);
                    dumpObject("portletHome", portletHome);
                }
            };
    }

    private final PortalAjaxProxyServiceHome portalHome;

    private final PortletAjaxProxyServiceHome portletHome;

    /**
     * AjaxProxyBootstrapService binds the instance returned here, so the bound portal home is the
     * one this home dispatches to.
     */
    public PortalAjaxProxyServiceHome getPortalAjaxProxyServiceHome() {
        return portalHome;
    }

    public PortletAjaxProxyServiceHome getPortletAjaxProxyServiceHome() {
        return portletHome;
    }
}
