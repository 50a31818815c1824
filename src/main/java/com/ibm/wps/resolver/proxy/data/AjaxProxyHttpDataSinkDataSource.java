package com.ibm.wps.resolver.proxy.data;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.wps.resolver.helper.MapHelper;
import com.ibm.wps.resolver.streams.StreamUtil;
import com.ibm.wps.state.logging.DisposableLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.ParseException;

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
public class AjaxProxyHttpDataSinkDataSource extends AjaxProxyHttpDataSource
{
    /** The copyright disclaimer. */
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright "
            + "Examplesoft 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with Examplesoft.";
    /**
     * The default stream processing buffer size.
     * 
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /** The name of the class. */
    private static final String LOG_CLASS = AjaxProxyHttpDataSinkDataSource.class.getName();

    /** The logging level constant for all messages from this class. */
    private static final Level LOG_LEVEL = Level.FINER;

    /** The logger for all messages from this class. */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /** <tt>true</tt> if the log level was enabled at the last reset. */
    private boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

    /** The request content type */
    private String contentType;

    /** The input stream for the request data */
    private InputStream inputStream;

    /*
     * --------------------------------------------------------- Constructors
     * ---------------------------------------------------------
     */

    /**
     * Creates an empty instance.
     * 
     * @param dependencies the data source dependencies
     */
    public AjaxProxyHttpDataSinkDataSource(Dependencies dependencies)
    {
        super(dependencies);
    }

    /**
     * Releases the request body references and the underlying connection.
     */
    public void dispose()
    {
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "dispose()");
            DisposableLogger.logDispose();
        }

        // The body fields are cleared before super.dispose(), which disconnects the underlying
        // connection.
        inputStream = null;
        contentType = null;
        super.dispose();

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "dispose()");
        }
    }

    /**
     * Initializes the request body.
     * 
     * @param connection The MIME HTTP connection
     * @throws IOException if there is an underlying processing error
     */
    protected void initRequestBody(HttpURLConnection connection) throws IOException
    {
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "initRequestBody(connection)", new Object[] {connection});
        }

        // setDoOutput and the Content-Type header below must come before getOutputStream(), which
        // connects the request. HttpURLConnection rejects both once it is connected.
        super.initRequestBody(connection);

        // Perform a POST
        connection.setDoOutput(true);

        // Set the request content type
        connection.setRequestProperty("Content-Type", contentType);

        // Stream the request body into the connection
        OutputStream out = connection.getOutputStream();

        // Copies through a buffer of DEFAULT_BUFFER_SIZE (1024) bytes that is allocated anew on
        // each call.
        try
        {
            StreamUtil.copyTo(out, inputStream, new byte[DEFAULT_BUFFER_SIZE]);
        }
        finally
        {
            // Closing the output stream ends the request body, also when the copy fails. This
            // method does not close inputStream.
            out.close();
        }

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "initRequestBody(connection)");
        }
    }

    /**
     * Resets this source with a new request body, content type, endpoint,
     * parameters and context.
     * 
     * @param is The request body stream
     * @param aMimeType The request content type
     * @param aURI The endpoint URI
     * @param aParams The request parameters
     * @param aCtx The request context
     * @throws ParseException if there is an error parsing the URI
     * @throws IOException if there is an underlying processing error
     * @throws AjaxProxyServiceHomeException if the proxy service cannot be obtained
     */
    public void reset(InputStream is, String aMimeType, URI aURI, Map<String, String[]> aParams, Context aCtx)
        throws ParseException, IOException, AjaxProxyServiceHomeException
    {
        // The body stream must be non-null. aCtx must be non-null too, because the logging call
        // below dereferences it. Body and content type are stored before the inherited reset,
        // which obtains the service and creates the connection. If that reset throws, these fields
        // already hold the new values.
        assert is != null;

        // The logging flag is refreshed on every reset, so dispose() uses the level seen at the
        // last reset.
        bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "reset(is, mimeType, aURI, aParams, aCtx)", new Object[] {is, aMimeType, aURI, MapHelper.toString(aParams), aCtx.getClass()});
        }

        // Initialize the request body stream
        inputStream = is;

        // Initialize the request content type
        contentType = aMimeType;

        // Initialize the http source
        reset(aURI, aParams, aCtx);

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "reset(is, mimeType, aURI, aParams, aCtx)");
        }
    }
}
