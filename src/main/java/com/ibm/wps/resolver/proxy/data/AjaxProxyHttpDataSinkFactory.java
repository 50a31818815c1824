package com.ibm.wps.resolver.proxy.data;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.wps.resolver.helper.MapHelper;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The factory for content providers handling remote endpoints via Ajax Proxy Service.
 */
public class AjaxProxyHttpDataSinkFactory implements DataSinkFactoryEx
{
    /** The copyright disclaimer. */
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright " +
         "Examplesoft 2001, 2007 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
         "by GSA ADP Schedule Contract with Examplesoft.";

    /** The name of the class. */
    private static final String LOG_CLASS = AjaxProxyHttpDataSinkFactory.class.getName();

    /** The logging level constant for all messages from this class. */
    private static final Level LOG_LEVEL = Level.FINER;

    /** The logger for all messages from this class. */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    /**
     * Passed unchanged to every sink this factory creates.
     */
    private final Dependencies dependencies;

    /**
     * The dependencies.
     */
    public interface Dependencies extends AjaxProxyHttpDataSink.Dependencies
    {
    }

    /**
     * Creates an empty instance.
     *
     * @throws IOException if there is a processing error
     */
    public AjaxProxyHttpDataSinkFactory() throws IOException
    {
        // Any IOException comes from building the default dependencies.
        this(new AjaxProxyHttpDataSourceFactoryDependencies());
    }

    /**
     * Creates an empty instance.
     * 
     * @param cord The content operations registry dependencies
     */
    public AjaxProxyHttpDataSinkFactory(ContentOperationsRegistryDependencies cord)
    {
        // The proxy service home is taken from cord instead of the platform.
        this(new AjaxProxyHttpDataSourceFactoryDependencies(cord));
    }

    /**
     * Creates an empty instance.
     *
     * @param dependencies the sink dependencies
     *
     */
    public AjaxProxyHttpDataSinkFactory(Dependencies dependencies)
    {
        super();
        this.dependencies = dependencies;
    }

    /**
     * Returns a new sink for the specified endpoint.
     *
     * @param uri The endpoint URI
     * @param mode The DataSink mode
     * @param params The DataSink instantiation parameters
     * @param mimeType The mimeType of the data to be stored
     * @param ctx The request context
     * @return The new DataSink
     *
     * @throws IOException if there is a processing error
     */
    public DataSink newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context ctx) throws IOException
    {
        // The level is read on each call, so a change applies to the next sink created.
        final boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

        if (bIsLogging)
        {
            // ctx must be non-null here whenever logging is enabled.
            LOGGER.entering(LOG_CLASS, "newSink(uri, mode, params, mimeType, ctx)", new Object[] {uri, mode, MapHelper.toString(params), mimeType, ctx.getClass()});
        }

        // mode and mimeType are only logged, because the body type arrives later through read(in,
        // mimeType). A new sink is built on each call, so sinks are never shared between requests.
        AjaxProxyHttpDataSink dataSink = new AjaxProxyHttpDataSink(dependencies);
        dataSink.reset(uri, params, ctx);

        if (bIsLogging)
        {
            LOGGER.exiting(LOG_CLASS, "newSink(uri, mode, params, mimeType, ctx)");
        }

        return dataSink;
    }
}
