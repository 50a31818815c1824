package com.ibm.wps.resolver.proxy.data;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.CookieContext;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.wps.resolver.helper.MapHelper;
import com.ibm.wps.resolver.impl.url.AbstractHttpURLConnectionDataSource;
import com.ibm.wps.state.accessors.url.Constants;
import com.ibm.wps.state.logging.DebugParserBase;
import com.ibm.wps.state.logging.DisposableLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.ParseException;
import javax.servlet.http.Cookie;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * <p>
 * An implementation of the <tt>com.ibm.portal.resolver.data.DataSource</tt>
 * interface that gets content from an Ajax-based proxy server. </p>
 * <p>
 * This class represents data returned from the proxied remote endpoint. It can
 * handle only one instance of data from only a single remote endpoint per
 * object instance. However, it can be reused by being reset with a new URI,
 * headers, and request body reference. </p>
 * <p>
 * The data is returned in binary via the communications stream returned from
 * <tt>getInputStream()</tt>. </p>
 */
public class AjaxProxyHttpDataSource extends AbstractHttpURLConnectionDataSource implements ByteDataSource, Constants
{
    /** The copyright disclaimer. */
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright "
            + "Examplesoft 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with Examplesoft.";
    /** The name of the class. */
    private static final String LOG_CLASS = AjaxProxyHttpDataSource.class.getName();

    /** The logging level constant for all messages from this class. */
    private static final Level LOG_LEVEL = Level.FINER;

    /** The logger for all messages from this class. */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /** The prefixes for an HTTP-based URL connection. */
    private static final String PREFIX1 = "http://";
    private static final String PREFIX2 = "http:/";
    private static final String PREFIX3 = "http:";

    /**
     * The service used by the ajax proxy.
     */
    private AjaxProxyService ajaxProxyService;

    /** <tt>true</tt> if the log level was enabled at the last reset. */
    private boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

    /** The Ajax proxy delegating http connection */
    private HttpURLConnection connection;

    /** An service providing access to the Ajax proxying */
    private final CorAjaxProxyServiceHome corAjaxProxyServiceHome;

    /** The request cookies */
    private Cookie[] requestCookies;

    /**
     * The Data Source dependencies.
     */
    public interface Dependencies
    {
        /**
         * Returns the <tt>CorAjaxProxyServiceHome</tt> to be used with the data source.
         * 
         * @return the <tt>CorAjaxProxyServiceHome</tt> to be used with the data source.
         */
        public CorAjaxProxyServiceHome getCorAjaxProxyServiceHome();
    }

    /**
     * Creates an empty instance.
     * 
     * @param dependencies the data source dependencies
     */
    public AjaxProxyHttpDataSource(Dependencies dependencies)
    {
        super();

        assert dependencies != null;
        // The home is fetched once and kept for all resets. The proxy service itself is fetched
        // again on each reset, for that reset's context.
        this.corAjaxProxyServiceHome = dependencies.getCorAjaxProxyServiceHome();
        assert this.corAjaxProxyServiceHome != null;
    }

    /**
     * Disconnects the underlying connection and releases the held references.
     */
    public void dispose()
    {
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "dispose()");
            DisposableLogger.logDispose();
        }

        // Ensure that the http connection object is disconnected
        super.dispose();
        // connection is set only by reset, so dispose() relies on a prior reset.
        connection.disconnect();
        connection = null;
        ajaxProxyService = null;

        // Clear the request cookies
        requestCookies = null;

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "dispose()");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.wps.resolver.impl.url.AbstractHttpURLConnectionDataSource#getDumpReader(java.util.Map)
     */
    @SuppressWarnings("synthetic-access")
    public XMLReader getDumpReader(Map params)
    {
        // Any Throwable from building the reader, checked ones included, is rethrown unwrapped.
        try
        {
            // Extends the superclass dump with the request cookies.
            return new DebugParserBase(this, params, super.getDumpReader(params))
            {

                /** Dumps processor-specific parameters. */
                public void dump(Object o) throws SAXException, IOException
                {
                    dumpList("requestCookies", requestCookies);
                }

            };
        }
        catch (Throwable t)
        {
            // Propagate checked exceptions unchanged without declaring them
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the HTTP URL for the specified target URI, normalizing the
     * <code>http:</code> scheme prefix to <code>http://</code>.
     * 
     * @param aTargetURI The target endpoint URI
     * @return The fully qualified URL
     * @throws MalformedURLException if the URL is not valid
     * @throws IllegalStateException if the URI is not an HTTP URI
     */
    protected URL getURL(URI aTargetURI) throws MalformedURLException
    {
        assert aTargetURI != null;

        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "getURL(uri)", new Object[] {aTargetURI});
        }

        final String uriAsString = aTargetURI.toString();

        URL url = null;

        if (uriAsString.startsWith(PREFIX1))
        {
            url = new URL(uriAsString);
        }
        else if (uriAsString.startsWith(PREFIX2))
        {
            url = new URL(PREFIX1 + uriAsString.substring(PREFIX2.length()));
        }
        else if(uriAsString.startsWith(PREFIX3))
        {
            url = new URL(PREFIX1 + uriAsString.substring(PREFIX3.length()));
        }
        else
        {
            throw new IllegalStateException();
        }
        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "getURL(uri)", url);
        }

        return url;
    }

    /**
     * Initializes the request cookies.
     * 
     * @param aCtx The request context to be obtained from
     */
    protected void initRequestCookies(Context aCtx)
    {
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "initRequestCookies(aCtx)", new Object[] {aCtx.getClass()});
        }

        // Cookies are forwarded only from a CookieContext. Otherwise, cookies from an earlier
        // reset are dropped.
        if (aCtx instanceof CookieContext)
        {
            requestCookies = ((CookieContext)aCtx).getCookies();

            if (bIsLogging)
            {
                LOGGER.log(LOG_LEVEL, "Initializing cookies from the context.");
            }
        }
        else
        {
            requestCookies = null;
        }

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "initRequestCookies(aCtx)", requestCookies);
        }
    }

    /**
     * Initializes the request headers for the tunneled connection, including
     * the request cookies.
     * 
     * @throws IOException if there is an underlying processing error
     */
    protected void initRequestHeaders() throws IOException
    {
        // Cookies are added after the superclass headers, using the cookies captured at the last
        // reset.
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "initRequestHeaders()");
        }

        // Delegate to the superclass to initialize headers
        super.initRequestHeaders();

        // Initialize the connection cookies
        initCookies(requestCookies);

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "initRequestHeaders()");
        }
    }

    /**
     * Resets this <tt>AjaxProxyHttpDataSource</tt> enabling it to be reused for
     * additional requests.
     * 
     * @param aURI The endpoint URI
     * @param aParams The request parameters
     * @param aCtx The request context
     * @throws ParseException if there is an error parsing the URI as an
     *             absolute path
     * @throws IOException if there is an underlying processing error
     * @throws AjaxProxyServiceHomeException if the proxy service cannot be obtained
     */
    public void reset(URI aURI, Map<String, String[]> aParams, Context aCtx) throws ParseException, IOException, AjaxProxyServiceHomeException
    {
        // All three arguments must be non-null. The context also selects the proxy service.
        assert aURI != null;
        assert aParams != null;
        assert aCtx != null;

        // The logging flag is refreshed only on reset, so getURL, dispose() and the header methods
        // log per the level seen here.
        bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "reset(aURI, aParams, aCtx)", new Object[] {aURI, MapHelper.toString(aParams), aCtx.getClass()});
        }

        // Initialize the service and connection
        ajaxProxyService = corAjaxProxyServiceHome.getAjaxProxyService(aCtx);
        assert ajaxProxyService != null;

        // A non-http URI throws IllegalStateException here, after the proxy service has already
        // been fetched.
        URL targetURL = getURL(aURI);
        connection = ajaxProxyService.createConnection(targetURL);

        // The superclass is reset with the proxied connection instead of opening one of its own.
        assert connection != null;

        // Initialize the request cookies
        initRequestCookies(aCtx);

        // Initialize the tunneled http source parameters
        super.reset(aURI, aParams, connection);

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "reset(aURI, aParams, aCtx)");
        }
    }

    /**
     * Casting to the inferred T lets a checked exception pass without a throws clause, because the
     * generic cast is not checked at run time. It never returns. The RuntimeException return type
     * lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }
}
