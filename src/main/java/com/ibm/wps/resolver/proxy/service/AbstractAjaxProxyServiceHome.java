package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.logging.DebugParser;
import com.ibm.wps.state.logging.DebugParserBase;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A helper implementation detail of the {@link AjaxProxyServiceHome} class.
 * This class collects the logic required to manage a {@link AjaxProxyServiceHome}.
 */
public class AbstractAjaxProxyServiceHome implements DebugParser {
    /** copyright statement. */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Vendor 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String LOG_CLASS = AbstractAjaxProxyServiceHome.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * The tracker is passed in rather than created, so several homes can share one tracker; the
     * Cor home hands its tracker to the portal and portlet homes it builds. It must not be null.
     */
    protected AbstractAjaxProxyServiceHome(final ExtensionTracker<AjaxProxyServiceHome> t) {
        super();
        assert t != null;
        tracker = t;
    }

    /**
     * Delegate the job to the AJAX proxy service home.
     * @return The requested instance.
     */
    protected AjaxProxyService getAjaxProxyService() throws AjaxProxyServiceHomeException {
        // The delegate is fetched from the tracker on every call and never cached in this class.
        return getAjaxProxyServiceHome().getAjaxProxyService();
    }

    /**
     * Delegate the job to the AJAX proxy service home.
     * @return The requested instance.
     */
    protected AjaxProxyService getAjaxProxyService(
            final String mappingPath, final Map<String,Object> params) throws AjaxProxyServiceHomeException {
                assert params != null;
                // The level is checked once so the entering and exiting entries of one call stay
                // paired.
                final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
                if (loggable) {
                    LOGGER.entering(LOG_CLASS,
                            "getAjaxProxyService(mappingPath, params)",
                            new Object[] { mappingPath, params });
                }

                // params must not be null. mappingPath is passed through unchecked and may be
                // null; the two-argument portal call passes null.
                final AjaxProxyService result = getAjaxProxyServiceHome().getAjaxProxyService(mappingPath, params);

                if (loggable) {
                    LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(mappingPath, params)", result);
                }

                return result;
    }

    /**
     * Invoke the delegate.
     * @return The delegate.
     */
    private AjaxProxyServiceHome getAjaxProxyServiceHome() {
        // The tracked extension must implement AjaxProxyServiceHome; if it does not, every lookup
        // fails with a ClassCastException.
        return tracker.getExtension();
    }

    /**
     * The extension tracker for the delegate.
     */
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
        return new DebugParserBase(this, args) {
            public void dump(final Object self) throws SAXException, IOException {
                // Only the tracker is dumped; the delegate is not resolved while dumping.
                dumpObject("tracker", tracker);
            }
        };
    }

    // implement #toString() method

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return com.ibm.wps.state.logging.Helper.toString(this);
    }
}
