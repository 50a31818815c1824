package com.ibm.wps.resolver.proxy.data;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.wps.resolver.servlet.exceptions.ParseIOException;
import com.ibm.wps.resolver.xml.IOWithCauseException;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.ParseException;

/**
 * The factory for content providers handling remote endpoints via Ajax Proxy Service.
 */
public class AjaxProxyHttpDataSourceFactory implements DataSourceFactoryEx
{
    /** The copyright disclaimer. */
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright " +
         "Examplesoft 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
         "by GSA ADP Schedule Contract with Examplesoft.";

    /** The name of the class. */
    private static final String LOG_CLASS = AjaxProxyHttpDataSourceFactory.class.getName();

    /** The logging level constant for all messages from this class. */
    private static final Level LOG_LEVEL = Level.FINER;

    /** The logger for all messages from this class. */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    /**
     * Passed unchanged to every data source this factory creates.
     */
    private final Dependencies dependencies;

    /**
     * Interface specified here used for dependency injection.
     */
    public static interface Dependencies extends AjaxProxyHttpDataSource.Dependencies
    {
    }

    /**
     * Creates an empty instance.
     *
     * @throws IOException if there is a processing error
     */
    public AjaxProxyHttpDataSourceFactory() throws IOException
    {
        // Any IOException comes from building the default dependencies.
        this(new AjaxProxyHttpDataSourceFactoryDependencies());
    }

    /**
     * Creates an empty instance.
     * 
     * @param cord The content operations registry dependencies
     */
    public AjaxProxyHttpDataSourceFactory(ContentOperationsRegistryDependencies cord)
    {
        // The proxy service home is taken from cord instead of the platform.
        this(new AjaxProxyHttpDataSourceFactoryDependencies(cord));
    }

    /**
     * Creates an empty instance.
     *
     * @param dependencies the data source dependencies
     *
     */
    public AjaxProxyHttpDataSourceFactory(Dependencies dependencies)
    {
        super();
        this.dependencies = dependencies;
    }

    /**
     * Returns a new DataSource object for the specified endpoint.
     *
     * @param uri The endpoint URI
     * @param mode The DataSource mode
     * @param params The DataSource instantiation parameters
     * @param ctx The request context
     * @return The new DataSource
     *
     * @throws IOException if there is a processing error
     */
    public DataSource newSource(URI uri, String mode, Map<String, String[]> params, Context ctx) throws IOException
    {
        // The level is read on each call, so a change applies to the next source created.
        final boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

        if (bIsLogging)
        {
            // ctx must be non-null here whenever logging is enabled. mode is only logged.
            LOGGER.entering(LOG_CLASS, "newSource(uri, mode, params, ctx)", new Object[] {uri, mode, params, ctx.getClass()});
        }

        AjaxProxyHttpDataSource dataSource;

        try
        {
            // A new source is built on each call. The caller owns it and disposes it to disconnect
            // its connection.
            dataSource = new AjaxProxyHttpDataSource(dependencies);
            dataSource.reset(uri, params, ctx);
        }
        catch (ParseException e)
        {
            // Checked failures are converted so that only IOException leaves newSource. Parse
            // errors keep their own IOException subtype.
            throw new ParseIOException(e);
        }
        catch (AjaxProxyServiceHomeException e)
        {
            throw new IOWithCauseException(e);
        }

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "newSource(uri, mode, params, ctx)");
        }

        return dataSource;
    }
}
