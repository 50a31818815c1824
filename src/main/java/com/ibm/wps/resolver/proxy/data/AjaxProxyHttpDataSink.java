package com.ibm.wps.resolver.proxy.data;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.data.ByteDataSink;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.wps.resolver.servlet.exceptions.ParseIOException;
import com.ibm.wps.resolver.xml.IOWithCauseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.ParseException;

/**
 * <p>
 * An implementation of the <tt>com.ibm.portal.resolver.data.ByteDataSink</tt>
 * interface that sends content to an Ajax-based proxy server. </p>
 * <p>
 * This implementation can handle multiple requests. It returns the response
 * as an instance of
 * <tt>com.ibm.wps.resolver.proxy.data.AjaxProxyHttpDataSinkDataSource</tt>
 * that can also be reset for multiple reuse. </p>
 * <p>
 * The data is sent in binary via the communications stream passed into the
 * <tt>read()</tt> method. </p>
 */
public class AjaxProxyHttpDataSink implements ByteDataSink
{
    /** The copyright disclaimer. */
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright "
            + "Examplesoft 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with Examplesoft.";
    /** The name of the class. */
    private static final String LOG_CLASS = AjaxProxyHttpDataSink.class.getName();

    /** The logging level constant for all messages from this class. */
    private static final Level LOG_LEVEL = Level.FINER;

    /** The logger for all messages from this class. */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /** <tt>true</tt> if the log level was enabled at the last reset. */
    private boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

    /** The remote endpoint URI. */
    private URI uri;

    /** The request parameters */
    private Map<String, String[]> params;

    /** A transient context reference to be used by nested DataSource objects */
    private Context ctx;

    /**
     * This is shared by every data source this sink creates, because read() hands it to each new
     * instance.
     */
    private final Dependencies dependencies;

    /**
     * The dependencies.
     */
    public interface Dependencies extends AjaxProxyHttpDataSource.Dependencies
    {
    }

    /**
     * Creates an empty instance.
     * 
     */
    public AjaxProxyHttpDataSink(Dependencies dependencies)
    {
        super();
        this.dependencies = dependencies;
    }

    /**
     * Releases the references held by this sink.
     */
    public void dispose()
    {
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "dispose()");
        }

        // These clear the values from the last reset. A read() after this passes a null URI on to
        // the data source, so reset again before reading.
        uri = null;
        params = null;
        ctx = null;

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "dispose()");
        }
    }

    /**
     * Returns the <em>source</em> view of this <tt>DataSink</tt> for
     * processing, sending the stream data to the remote endpoint.
     * 
     * @param in The input stream
     * @param mimeType The mime type of the stream data
     * @return The source view of this data sink
     * @throws IOException if there is a processing error
     */
    public DataSource read(InputStream in, String mimeType) throws IOException
    {
        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "read(in, mimeType)", new Object[] {in, mimeType});
        }

        AjaxProxyHttpDataSinkDataSource ds;

        try
        {
            // Each read() builds a new data source from the values of the last reset, so one sink
            // can serve several requests. The sink keeps no reference to the returned source, so
            // the caller owns it.
            ds = new AjaxProxyHttpDataSinkDataSource(dependencies);
            ds.reset(in, mimeType, uri, params, ctx);
        }
        catch (AjaxProxyServiceHomeException e)
        {
            // Both checked failures are wrapped so that only IOException leaves read(). Parse
            // errors keep their own IOException subtype.
            throw new IOWithCauseException(e);
        }
        catch (ParseException e)
        {
            throw new ParseIOException(e);
        }

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "read(in, mimeType)");
        }

        return ds;
    }

    /**
     * Resets this sink with a new endpoint, parameters and context.
     * 
     * @param aURI The endpoint URI
     * @param aParams The request parameters
     * @param aCtx The request context
     */
    public void reset(URI aURI, Map<String, String[]> aParams, Context aCtx)
    {
        // aParams is not checked here, but the data source reset asserts it is non-null. With
        // assertions enabled, a null map therefore fails at read() instead.
        assert aURI != null;
        assert aCtx != null;

        // The logging flag is refreshed only here, so a level change affects read() and dispose()
        // only from the next reset on.
        bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

        if (bIsLogging)
        {
            LOGGER.entering(LOG_CLASS, "reset(aURI, aParams, aCtx)", new Object[] {aURI, aParams, aCtx.getClass()});
        }

        // Initialize elements from the specified URI
        uri = aURI;

        // Save the remaining elements
        params = aParams;
        // The context is held only until dispose() or the next reset.
        ctx = aCtx;

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "reset(aURI, aParams, aCtx)");
        }
    }
}
